package app.gallery.data;

import com.google.android.gms.internal.play_billing.j1_2;

import coroutines.context.Continuation;
import kotlin.base.Unit;
import lambdas.SuspendBlock;
import functions.SuspendFunction2;
import app.media2.CoroutineScope;

/**
 * Runs repository.refreshAll on whatever dispatcher launches it; MediaDataSource.refreshAll starts
 * it.
 */
public final class RefreshCoroutine extends SuspendBlock implements SuspendFunction2 {
    public final MediaDataSource owner;

    public RefreshCoroutine(MediaDataSource dataSource, Continuation completion) {
        super(completion);
        this.owner = dataSource;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RefreshCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshCoroutine coroutine = (RefreshCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body's result is discarded; invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        j1_2.v(result);
        this.owner.repository.refreshAll();
        return Unit.INSTANCE;
    }
}
