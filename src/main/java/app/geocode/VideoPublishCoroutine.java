/*
 * Passes the list held in items.o to owner.videoAlbumCache.process and returns that same list. a
 * builds a copy with the same owner and items and a new completion, and f makes that copy and runs
 * i with i_2.a.
 */
package app.geocode;

import com.google.android.gms.internal.play_billing.j1_2;

import app.cache.VideoMediaProcessor;
import kotlin.base.i_2;
import coroutines.context.d_2;
import lf.h_2;
import pf.p_2;
import qf.o_2;
import app.media2.x_2;

import java.util.List;

public final class VideoPublishCoroutine extends h_2 implements p_2
{
    public final MediaRepository owner;

    public final o_2 items;

    public VideoPublishCoroutine(MediaRepository owner, d_2 completion, o_2 items) {

        super(completion);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final d_2 a(Object p1, d_2 p2) {

        return new VideoPublishCoroutine(owner, p2, items);
    }

    @Override
    public final Object f(Object p1, Object p2) {

        return ((VideoPublishCoroutine) a((x_2) p1, (d_2) p2)).i(i_2.a);
    }

    @Override
    public final Object i(Object obj) {

        j1_2.v(obj);

        VideoMediaProcessor videoFavorite = owner.videoAlbumCache;
        // items.o is read when i runs, so process and the caller receive the same list object.
        List data = (List) (items.o);

        videoFavorite.process(data);

        return data;
    }
}
