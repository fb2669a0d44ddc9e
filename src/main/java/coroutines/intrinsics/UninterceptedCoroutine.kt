/*
 * Adapts a suspend lambda with receiver into a continuation built on RestrictedContinuationImpl,
 * which is given only the completion and no context; label tracks the single suspension point.
 */
package coroutines.intrinsics

import coroutines.context.Continuation
import coroutines.jvm.internal.RestrictedContinuationImpl

// Starts the block on the first resume; the second resume only hands back its result.
class UninterceptedCoroutine<out R, T>(
    private val receiver: R,
    completion: Continuation<T>,
    private val block: suspend R.() -> T,
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

    /**
     * 0 before the start, 1 while the block runs, 2 once it is done; any later resume fails.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
