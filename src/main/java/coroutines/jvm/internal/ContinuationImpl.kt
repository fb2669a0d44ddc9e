package coroutines.jvm.internal

import coroutines.context.Continuation
import coroutines.context.CoroutineContext

/**
 * A continuation that runs in a given project [CoroutineContext]. Kotlin's side sees the context
 * of its [completion], the context the coroutine was started from.
 */
abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?,
) : BaseContinuationImpl(completion) {

    override val context: kotlin.coroutines.CoroutineContext
        get() = completion!!.context

    /** The project context this continuation was created with. */
    val coroutineContext: CoroutineContext
        get() = _context!!
}
