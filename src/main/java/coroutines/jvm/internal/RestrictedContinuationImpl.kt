package coroutines.jvm.internal

import coroutines.context.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** A continuation for restricted suspension: it always runs in the empty context. */
abstract class RestrictedContinuationImpl(
    completion: Continuation<Any?>?,
) : BaseContinuationImpl(completion) {

    override val context: kotlin.coroutines.CoroutineContext
        get() = EmptyCoroutineContext
}
