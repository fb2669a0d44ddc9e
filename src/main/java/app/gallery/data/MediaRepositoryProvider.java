/*
 * Wraps one MediaRepository built from a context, content resolver, DAO and trashed-media helper.
 * MediaDataSource's constructor creates it under the static lock and stores it in instance, so
 * every source shares that repository.
 */
package app.gallery.data;

import android.content.ContentResolver;
import android.content.Context;

import app.geocode.MediaRepository;
import app.media.dao.AppDatabase;
import app.support.TrashedMediaHelper;

public final class MediaRepositoryProvider {
    public static final Object lock = new Object();
    public static MediaRepositoryProvider instance;
    public final MediaRepository repository;

    public MediaRepositoryProvider(Context context, ContentResolver resolver, AppDatabase database, TrashedMediaHelper helper) {
        this.repository = new MediaRepository(context, resolver, database, helper);
    }
}
