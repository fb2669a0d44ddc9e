/*
 * Keeps store, items, mutex, result and label for owner.resetItems across calls. i saves its
 * argument in result, sets the sign bit of label, and calls resetItems again with null for the
 * list and this object.
 */
package app.geocode;

import java.util.List;

import coroutines.context.d_2;
import kotlinx.coroutines.sync.Mutex;
import lf.c_2;

public final class MutexSyncContinuation extends c_2
{
    public MediaRepository store;

    public List items;

    public Mutex mutex;

    public Object result;


    public int label;

    public final MediaRepository owner;


    public MutexSyncContinuation(MediaRepository owner, d_2 completion) {

        super(completion);
        this.owner = owner;
    }


    @Override
    public final Object i(Object obj) {

        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.resetItems(null, this);
    }
}
