/*
 * Calls the repository's mediaStoreSource.geocodeMediaItems inside a coroutine scope, with an
 * empty list as the first argument and the given items as the second. invoke builds a fresh
 * instance, runs the body synchronously and always returns Unit, whatever the body produced.
 */
package app.geocode;

import app.media2.CoroutineScope;
import kotlin.base.Unit;
import collections.EmptyList;
import coroutines.ContinuationImpl;
import coroutines.context.Continuation;
import com.google.android.gms.internal.play_billing.j1_2;
import function.SuspendFunction2;
import java.util.List;

public final class ScheduleRefreshCoroutine extends ContinuationImpl implements SuspendFunction2 {
    public final MediaRepository repository;
    public final List items;

    public ScheduleRefreshCoroutine(MediaRepository mediaRepository, List list, Continuation continuation) {
        super(continuation);
        this.repository = mediaRepository;
        this.items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored. The repository and list are copied into a new instance,
        // so each invocation runs with its own continuation.
        return new ScheduleRefreshCoroutine(this.repository, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScheduleRefreshCoroutine scheduleRefreshCoroutine = (ScheduleRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scheduleRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j1_2.v(obj);
        this.repository.mediaStoreSource.geocodeMediaItems(EmptyList.INSTANCE, this.items);
        return Unit.INSTANCE;
    }
}
