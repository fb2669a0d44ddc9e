package coroutines.context

/**
 * The project's continuation type. It is a [kotlin.coroutines.Continuation], so Java code can hand
 * it to Kotlin suspend functions as their continuation.
 */
interface Continuation<in T> : kotlin.coroutines.Continuation<T>
