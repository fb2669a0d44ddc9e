package app.gallery.data;

import android.content.Context;

import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import coroutines.context.Continuation;
import kotlin.base.Unit;
import lambdas.SuspendBlock;
import functions.SuspendFunction2;
import app.media2.CoroutineScope;

/**
 * Coroutine body that returns the process-wide MediaDataSource, creating it on first use.
 */
public final class ProviderInstanceCoroutine extends SuspendBlock implements SuspendFunction2 {
    public final Context context;

    public ProviderInstanceCoroutine(Context context, Continuation completion) {
        super(completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProviderInstanceCoroutine(this.context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh copy bound to the given completion and runs it at once.
        return ((ProviderInstanceCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        j1_2.v(result);
        // The unlocked check is a fast path; the second check under the class monitor stops two
        // threads from each constructing an instance.
        if (MediaDataSource.instance == null) {
            Class<MediaDataSource> clazz = MediaDataSource.class;
            Context appContext = this.context;
            synchronized (clazz) {
                if (MediaDataSource.instance == null) {
                    MediaDataSource.instance = new MediaDataSource(appContext);
                }
            }
        }
        MediaDataSource instance = MediaDataSource.instance;
        m0_2.f(instance);
        return instance;
    }
}
