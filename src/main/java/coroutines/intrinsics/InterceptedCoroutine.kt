/*
 * Adapts a suspend lambda with receiver into a continuation that runs with the given context and
 * reports to completion, tracking its single suspension point in label.
 */
package coroutines.intrinsics

import coroutines.context.Continuation
import coroutines.context.CoroutineContext
import coroutines.jvm.internal.ContinuationImpl

// Starts the block on the first resume; the second resume only hands back its result.
class InterceptedCoroutine<out R, T>(
    completion: Continuation<T>,
    context: CoroutineContext,
    private val block: suspend R.() -> T,
    private val receiver: R,
) : ContinuationImpl(completion as Continuation<Any?>, context) {

    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown here, so the block never
                // starts.
                result.getOrThrow()
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // Returns or rethrows the block's outcome.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
