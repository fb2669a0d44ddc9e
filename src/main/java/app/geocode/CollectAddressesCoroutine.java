/*
 * Copies every entry of the repository's recycleCache into the caller's items list, inside a
 * coroutine scope. invoke builds a fresh instance and returns the body's result directly. That
 * result is the Boolean from addAll, which is true only if items changed.
 */
package app.geocode;

import app.media2.CoroutineScope;
import kotlin.base.Unit;
import coroutines.ContinuationImpl;
import coroutines.context.Continuation;
import com.google.android.gms.internal.play_billing.j1_2;
import function.SuspendFunction2;
import java.util.ArrayList;
import java.util.List;

public final class CollectAddressesCoroutine extends ContinuationImpl implements SuspendFunction2 {
    public final MediaRepository repository;
    public final List items;

    public CollectAddressesCoroutine(MediaRepository mediaRepository, List list, Continuation continuation) {
        super(continuation);
        this.repository = mediaRepository;
        this.items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, so each call gets a new instance that shares the same
        // repository and target list.
        return new CollectAddressesCoroutine(this.repository, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectAddressesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j1_2.v(obj);
        List all = this.repository.recycleCache.getAll(new ArrayList());
        return this.items.addAll(all);
    }
}
