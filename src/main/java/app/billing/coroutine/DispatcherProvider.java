package app.billing.coroutine;

import com.google.android.gms.internal.play_billing.m0_2;

import coroutines.context.CoroutineContext;

import app.media2.CoroutineScope;
import coroutines.ExceptionHandler;
import app.media2.IoDispatcher;
import coroutines.Job;

/**
 * Builds a fresh context on each call. Kind 0 takes the first branch. Every other value, including
 * negatives, adds the background dispatcher and an ExceptionHandler.
 */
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
                    kotlinx.coroutines.scheduling.d_2 defaultScheduler = IoDispatcher.defaultScheduler;
                    return job.plus(kotlinx.coroutines.internal.m_2.a);
                }
            default:
                return m0_2.a().plus(IoDispatcher.backgroundDispatcher).plus(new ExceptionHandler());
        }
    }
}
