/*
 * Acts as a coroutine scope whose context depends on the kind fixed at construction. Kind 0 joins
 * a job with the main dispatcher. Any other kind joins one with the IO dispatcher and an
 * ExceptionHandler.
 */
package app.billing.coroutine;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import coroutines.ExceptionHandler;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class DispatcherProvider implements CoroutineScope {
    public final int kind;

    public DispatcherProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        switch (this.kind) {
            case 0:
                {
                    Job job = m0_2.a();
                    CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                    return job.plus(Dispatchers.getMain());
                }
            // Every non-zero kind, negative ones included, gets this IO context.
            default:
                return m0_2.a().plus(Dispatchers.getIO()).plus(new ExceptionHandler());
        }
    }
}
