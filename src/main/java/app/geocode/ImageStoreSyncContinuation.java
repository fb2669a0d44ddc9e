/*
 * Keeps result, mutex, result2 and label for owner.refreshOnLanguageChange between calls. i stores
 * its argument in result2, sets the sign bit of label, and calls refreshOnLanguageChange again
 * with this object.
 */
package app.geocode;

import coroutines.context.d_2;
import kotlinx.coroutines.sync.Mutex;
import lf.c_2;

public final class ImageStoreSyncContinuation extends c_2
{
    public Object result;

    public Mutex mutex;

    public Object result2;

    public int label;

    public final MediaRepository owner;

    public ImageStoreSyncContinuation(MediaRepository owner, d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object i(Object obj) {

        this.result2 = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.refreshOnLanguageChange(this);
    }
}
