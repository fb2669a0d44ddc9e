/*
 * Loads metadata for the list held in the items wrapper through the owner's albumSync loader, and
 * returns whatever the loader returns. a builds a copy with the same owner and items and a new
 * completion. f makes that copy and runs i on it with i_2.a, and i does the loading.
 */
package app.geocode;

import com.google.android.gms.internal.play_billing.j1_2;

import app.media.metadata.MetadataLoader;
import kotlin.base.i_2;
import coroutines.context.d_2;
import lf.h_2;
import pf.p_2;
import qf.o_2;
import app.media2.x_2;

import java.util.List;

public final class ImageFilterCoroutine extends h_2 implements p_2
{
    public final o_2 items;
    public final MediaRepository owner;

    public ImageFilterCoroutine(MediaRepository owner, d_2 completion, o_2 items) {

        super(completion);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final d_2 a(Object p1, d_2 p2) {

        return new ImageFilterCoroutine(owner, p2, items);
    }

    @Override
    public final Object f(Object p1, Object p2) {

        return ((ImageFilterCoroutine) a((x_2) p1, (d_2) p2)).i(i_2.a);
    }

    @Override
    public final Object i(Object obj) {

        j1_2.v(obj);

        MediaRepository this_ = owner;
        MetadataLoader albumSync = this_.albumSync;
        // The list is read from items.o when i runs, not when the object is built, so the value o
        // holds at that moment is what gets loaded.
        List items2 = (List) (items.o);

        return albumSync.loadMetadata(items2);
    }
}
