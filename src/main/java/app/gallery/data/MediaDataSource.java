package app.gallery.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import com.fenvaro.photos.gallery.data.db.AppMediaDatabase;

import gallery.photomanager.photogallery.hidepictures.R;

import app.album.MediaItem;
import app.billing.coroutine.DispatcherProvider;
import app.geocode.GeocodeCallback;
import app.geocode.ListStore;
import app.geocode.MediaRepository;
import app.media.dao.AppDatabase;
import app.sort.SortManager;
import app.support.TrashedMediaHelper;

import coroutines.context.Continuation;
import coroutines.intrinsics.CoroutineSingletons;

import utils.ColorFilterUtils;

import common.DatabaseFactory;
import common.EditorLauncher;

import database.DatabaseBuilder;

import files.FileNameUtils;

import media.MediaType;
import media.SpanCalculator;

import migrations.DatabaseMigration;

import app.media2.IoDispatcher;

import kotlin.base.Unit;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance per process, created through ProviderInstanceCoroutine. It forwards list changes to
 * the shared MediaRepository and fills the per-span map at construction.
 */
public final class MediaDataSource implements GeocodeCallback {
    public static final DatabaseMigration migration1;
    public static final DatabaseMigration migration2;
    public static final DatabaseMigration migration3;
    public static final DatabaseMigration migration4;
    public static final DatabaseMigration migration5;
    public static MediaDataSource instance;
    public final Context context;
    public final MediaRepository repository;

    static {
        migration1 = new DatabaseMigration(1);
        migration2 = new DatabaseMigration(2);
        migration3 = new DatabaseMigration(3);
        migration4 = new DatabaseMigration(4);
        migration5 = new DatabaseMigration(5);
    }

    public MediaDataSource(Context appContext) {
        this.context = appContext;
        ContentResolver contentResolver = appContext.getContentResolver();
        m0_2.h(contentResolver, "applicationContext.contentResolver");
        // All five migrations are added before build(), so the built database carries them.
        DatabaseBuilder builder = DatabaseFactory.builder(appContext, AppMediaDatabase.class, "cgallery-db");
        int one = 1;
        builder.addMigration(migration1);
        builder.addMigration(migration2);
        builder.addMigration(migration3);
        builder.addMigration(migration4);
        builder.addMigration(migration5);
        AppDatabase database = ((AppMediaDatabase) builder.build()).getMediaDao();
        m0_2.f(database);
        TrashedMediaHelper helper = new TrashedMediaHelper();
        MediaRepositoryProvider provider;
        // The repository is shared. If the provider already exists, the database and helper built
        // here are not passed to it.
        synchronized (MediaRepositoryProvider.lock) {
            if (MediaRepositoryProvider.instance == null) {
                MediaRepositoryProvider.instance = new MediaRepositoryProvider(appContext, contentResolver, database, helper);
            }
            provider = MediaRepositoryProvider.instance;
            m0_2.f(provider);
        }
        this.repository = provider.repository;
        LinkedHashMap sizes = SpanCalculator.sizeMap;
        SpanCalculator.itemSpacing = appContext.getResources().getDimensionPixelSize(R.dimen.item_media_spacing);
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        Resources resources = Resources.getSystem();
        // The larger side is used so the value holds in either orientation. Metrics come from the
        // system display, not this context.
        int maxDimension = Math.max(resources.getDisplayMetrics().widthPixels, heightPixels);
        int editorMode = EditorLauncher.mode;
        // Editor modes 3 and 6 fill only spans 2, 3, 5 and 8; any other mode fills every span from
        // 2 to 8.
        int special = editorMode != 3 && editorMode != 6 ? 0 : one;
        // Cache the larger screen side divided by the item size for each span count
        Map columnMap = SpanCalculator.sizeMap;
        int i = 2;
        if (special != 0) {
            // Integer division truncates. Example: 2400 px divided by an item size of 300 stores
            // 8.
            columnMap.put(2, maxDimension / SpanCalculator.itemSize(2, 0));
            columnMap.put(3, maxDimension / SpanCalculator.itemSize(3, 0));
            columnMap.put(5, maxDimension / SpanCalculator.itemSize(5, 0));
            columnMap.put(8, maxDimension / SpanCalculator.itemSize(8, 0));
        } else {
            for (; i < 9; i++) {
                int span = SpanCalculator.itemSize(i, 0);
                columnMap.put(i, maxDimension / span);
            }
        }
    }

    @Override
    public final void addToActiveSet(ArrayList list) {
    }

    @Override
    public final void removeFromActiveSet(List mediaItems) {
        m0_2.i(mediaItems, "mediaItems");
        this.repository.removeFromActiveSet(mediaItems);
    }

    @Override
    public final void updateBatch(ArrayList mediaList) {
        m0_2.i(mediaList, "mediaList");
        this.repository.updateBatch(mediaList);
    }

    @Override
    public final void refreshAll() {
        // The refresh is launched and not awaited, so this returns before the refresh finishes.
        ColorFilterUtils.launch(new DispatcherProvider(1), null, new RefreshCoroutine(this, null), 3);
    }

    @Override
    public final void deleteBatch(List mediaItems) {
        m0_2.i(mediaItems, "mediaItems");
        this.repository.deleteBatch(mediaItems);
    }

    public final Object preloadForItem(MediaItem item, Continuation completion) {
        boolean isVideo = m0_2.c(FileNameUtils.getMediaType(item.path, false), MediaType.VIDEO);
        Unit unit = Unit.INSTANCE;
        // Videos return at once without running the thumbnail task.
        if (isVideo) {
            return unit;
        }
        Object result = ColorFilterUtils.withContext(IoDispatcher.IO, new ThumbnailTask(this, item, null), completion);
        // COROUTINE_SUSPENDED must be passed up so the caller suspends; any other result means the
        // work finished and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return unit;
    }

    public final boolean isDataPreloading() {
        MediaRepository repository = this.repository;
        boolean preloading;
        // Preloading is false only when the repository is both dirty and done with the media scan.
        if (repository.isDirty && repository.isMediaScanComplete) {
            preloading = false;
        } else {
            preloading = true;
        }
        m0_2.i("dataPreloading: " + preloading, "msg");
        return preloading;
    }

    public final Object preloadItemsWith(List items, ListStore store, Continuation completion) {
        Object result = ColorFilterUtils.withContext(IoDispatcher.IO, new PersistItems(this, items, store, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object preloadItems(List items, Continuation completion) {
        Object result = ColorFilterUtils.withContext(IoDispatcher.IO, new ExternalDetailFragment(this, items, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object queryRange(int start, int end, SortManager sortManager, Continuation completion) {
        // Unlike the preload methods, this returns the task's own result to the caller.
        return ColorFilterUtils.withContext(IoDispatcher.IO, new ScreenUtils(this, start, end, sortManager, null), completion);
    }

    public final void applyChanges(List removeItems, List addItems) {
        m0_2.i(removeItems, "removeItems");
        m0_2.i(addItems, "addItems");
        this.repository.replaceItems(removeItems, addItems);
    }
}
