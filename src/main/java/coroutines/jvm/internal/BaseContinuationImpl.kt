package coroutines.jvm.internal

import coroutines.context.Continuation
import java.io.Serializable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A continuation whose body is [invokeSuspend]. Resuming runs the body; unless the body suspends,
 * its outcome resumes [completion], looping up a chain of these continuations instead of recursing.
 */
abstract class BaseContinuationImpl(
    val completion: Continuation<Any?>?,
) : Continuation<Any?>, Serializable {

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val completion = current.completion!!
            val outcome: Result<Any?> =
                try {
                    val outcome = current.invokeSuspend(param)
                    if (outcome === COROUTINE_SUSPENDED) return
                    Result.success(outcome)
                } catch (exception: Throwable) {
                    Result.failure(exception)
                }
            if (completion is BaseContinuationImpl) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    /** Runs the body with the value or failure it resumes with; may return [COROUTINE_SUSPENDED]. */
    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun toString(): String = "Continuation at " + javaClass.name
}
