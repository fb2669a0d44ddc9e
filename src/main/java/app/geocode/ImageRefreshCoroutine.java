/*
 * Reloads metadata for the videos that the store reports as visible, and hands the loaded list to
 * the loader's callback. The loader is owner.albumSync, and its store is cast to MediaDao. a and f
 * copy and run the object as in the sibling classes, and i returns i_2.a.
 */
package app.geocode;

import com.google.android.gms.internal.play_billing.j1_2;

import app.media.dao.MediaDao;
import app.media.metadata.MetadataLoader;
import kotlin.base.i_2;
import coroutines.context.d_2;
import lf.h_2;
import pf.p_2;
import app.media2.x_2;

import java.util.ArrayList;
import java.util.List;

public final class ImageRefreshCoroutine extends h_2 implements p_2
{
    public final MediaRepository owner;

    public ImageRefreshCoroutine(MediaRepository owner, d_2 completion) {

        super(completion);
        this.owner = owner;
    }

    @Override
    public final d_2 a(Object p1, d_2 p2) {

        return new ImageRefreshCoroutine(owner, p2);
    }

    @Override
    public final Object f(Object p1, Object p2) {

        return ((ImageRefreshCoroutine) a((x_2) p1, (d_2) p2)).i(i_2.a);
    }

    @Override
    public final Object i(Object obj) {

        j1_2.v(obj);

        MetadataLoader videoAlbumSync = owner.albumSync;

        ArrayList items = new ArrayList();

        items.addAll(((MediaDao) videoAlbumSync.store).getVisibleVideos());

        List result = videoAlbumSync.loadMetadata(items);

        // The cast requires loadMetadata to return an ArrayList. Any other List type would throw
        // ClassCastException here.
        videoAlbumSync.callback.onLoaded((ArrayList) result);

        return i_2.a;
    }
}
