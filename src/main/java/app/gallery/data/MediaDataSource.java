/*
 * Builds the app's Room media database with five registered migrations and passes its DAO into one
 * process-wide MediaRepository held by MediaRepositoryProvider. At construction it also caches
 * column sizes for each span count in SpanCalculator's static map. As a GeocodeCallback it
 * forwards removals, batch updates, deletions and refreshes to that shared repository. Its query
 * methods start from the repository's sorted image and video lists and turn them into timeline
 * rows, album lists with pinned albums first, time or place groups, favourites and search results.
 * None of the query methods cache: each call reads and sorts the lists again.
 */
package app.gallery.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvaro.photos.gallery.data.db.AppMediaDatabase;

import gallery.photomanager.photogallery.hidepictures.R;

import adjust.ConnectionCheck;

import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.GalleryItem;
import app.album.MediaItem;
import app.album.TimeLineGroupItem;
import app.album.VideoItem;
import app.billing.coroutine.DispatcherProvider;
import app.geocode.GeocodeCallback;
import app.geocode.ListStore;
import app.geocode.MediaRepository;
import app.media.dao.AppDatabase;
import app.security.SecurePrefs;
import app.sort.SortManager;
import app.support.TrashedMediaHelper;

import android.text.TextUtils;
import android.util.SparseArray;

import jobs.ColorFilterUtils;

import editor.EditorLauncher;

import media.SpanCalculator;

import migrations.DatabaseMigration;

import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.play_billing.m0_2;

import com.google.android.gms.internal.ads.pk;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import model.AlbumSummary;
import java.util.Map;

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
        // Created once when the class loads, so every construction registers these same five
        // migration objects with its Room builder.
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
        // The database file is named cgallery-db; Room runs the registered migrations when an
        // existing file is at an older schema version than AppMediaDatabase declares.
        RoomDatabase.Builder<AppMediaDatabase> builder = Room.databaseBuilder(appContext, AppMediaDatabase.class, "cgallery-db");
        int one = 1;
        builder.addMigrations(migration1);
        builder.addMigrations(migration2);
        builder.addMigrations(migration3);
        builder.addMigrations(migration4);
        builder.addMigrations(migration5);
        // A fresh Room database object is built on every construction, but its DAO reaches a
        // repository only when the provider below does not exist yet.
        AppDatabase database = builder.build().getMediaDao();
        m0_2.f(database);
        TrashedMediaHelper helper = new TrashedMediaHelper();
        MediaRepositoryProvider provider;
        // Locking on the provider's static lock means concurrent constructions create only one
        // MediaRepositoryProvider; later instances reuse the first one's repository whatever
        // context and DAO they brought.
        synchronized (MediaRepositoryProvider.lock) {
            if (MediaRepositoryProvider.instance == null) {
                MediaRepositoryProvider.instance = new MediaRepositoryProvider(appContext, contentResolver, database, helper);
            }
            provider = MediaRepositoryProvider.instance;
            m0_2.f(provider);
        }
        // Every MediaDataSource therefore shares one repository, and all the forwarding methods
        // below act on it.
        this.repository = provider.repository;
        LinkedHashMap sizes = SpanCalculator.sizeMap;
        // Set before the size map is filled; the value is static, so it is shared by every user of
        // SpanCalculator.
        SpanCalculator.itemSpacing = appContext.getResources().getDimensionPixelSize(R.dimen.item_media_spacing);
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        Resources resources = Resources.getSystem();
        // The system display metrics cover the whole screen in pixels; taking the larger side
        // makes the cache independent of orientation, e.g. 1080 by 2400 gives 2400.
        int maxDimension = Math.max(resources.getDisplayMetrics().widthPixels, heightPixels);
        int editorMode = EditorLauncher.mode;
        // special is 1 only for EditorLauncher modes 3 and 6.
        int special = editorMode != 3 && editorMode != 6 ? 0 : one;
        // Cache the larger screen side divided by the item size for each span count
        Map columnMap = SpanCalculator.sizeMap;
        int i = 2;
        // With special set, only spans 2, 3, 5 and 8 are stored; otherwise spans 2 to 8. The map
        // is static and never cleared here, so entries from an earlier construction in the other
        // mode stay. Integer division: an item size of 360 gives 2400 / 360 = 6, and a size of 0
        // would throw ArithmeticException.
        if (special != 0) {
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
        // Hands ColorFilterUtils.launch a RefreshCoroutine bound to this source and a new
        // DispatcherProvider; the coroutine's only work is repository.refreshAll().
        ColorFilterUtils.launch(new DispatcherProvider(1), null, new RefreshCoroutine(this, null), 3);
    }

    @Override
    public final void deleteBatch(List mediaItems) {
        m0_2.i(mediaItems, "mediaItems");
        this.repository.deleteBatch(mediaItems);
    }

    public final boolean isDataPreloading() {
        MediaRepository repository = this.repository;
        boolean preloading;
        // Preloading is reported false only when the repository is both dirty and done scanning
        // media; if either condition is missing it stays true.
        if (repository.isDirty() && repository.isMediaScanComplete()) {
            preloading = false;
        } else {
            preloading = true;
        }
        m0_2.i("dataPreloading: " + preloading, "msg");
        return preloading;
    }

    public final void applyChanges(List removeItems, List addItems) {
        m0_2.i(removeItems, "removeItems");
        m0_2.i(addItems, "addItems");
        // The remove and add lists go to the repository together in one replaceItems call.
        this.repository.replaceItems(removeItems, addItems);
    }

    /** The shared instance, built on first use. */
    public static MediaDataSource getInstance(Context context) {
        // Same lookup ProviderInstanceCoroutine performs, so both routes hand out whatever
        // ConnectionCheck keeps.
        return ConnectionCheck.getDataSource(context);
    }

    /** The visible media of a kind (1 all, 2 images, 4 videos), newest first. */
    private List<MediaItem> visibleMedia(int kind) {
        ArrayList<MediaItem> list = new ArrayList<>();
        // Kind 4 leaves out images and kind 2 leaves out videos; any other kind, such as 1, takes
        // both.
        if (kind != 4) {
            list.addAll(this.repository.getSortedImages());
        }
        if (kind != 2) {
            list.addAll(this.repository.getSortedVideos());
        }
        // The merged list is re-sorted with MediaItem.COMPARATOR so images and videos interleave
        // in one order instead of all images coming before all videos.
        Collections.sort(list, MediaItem.COMPARATOR);
        return list;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both the year and the day of year must match, so the same calendar day in two different
        // years is not the same day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The timeline: the visible media newest first, each day, month or year (timelineType 2, 1 or
     * any other value) led by its title row. Each item takes the key of its group.
     */
    public final List<DisplayItem> queryTask(int timelineType) {
        ArrayList<DisplayItem> rows = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Today and yesterday are fixed once at the start of the call and reused for every title
        // row.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // One Calendar is reused for every title's time instead of allocating one per title.
        Calendar taken = Calendar.getInstance();
        TimeLineGroupItem title = null;
        for (MediaItem item : visibleMedia(1)) {
            String key = item.getGroupKey(timelineType);
            // A title row starts whenever the key differs from the current title's, so only
            // adjacent items share a title; keys A, A, B give title A (count 2), two items, title
            // B (count 1), one item. TextUtils.equals treats two null keys as equal.
            if (title == null || !TextUtils.equals(key, title.groupKey)) {
                title = new TimeLineGroupItem();
                title.timeLineType = timelineType;
                title.groupKey = key;
                // Every title field comes from the first item of its run.
                title.dateTaken = item.dateTaken;
                title.mediaDay = item.mediaDay;
                title.mediaMonth = item.mediaMonth;
                title.mediaYear = item.mediaYear;
                title.mediaTimelineMonth = item.mediaTimelineMonth;
                title.dayTitle = item.mediaDay;
                title.monthTitle = item.mediaMonth;
                title.yearTitle = item.mediaYear;
                taken.setTimeInMillis(item.dateTaken);
                // The today and yesterday flags are set only for day timelines (type 2); other
                // types leave both false.
                title.isToday = timelineType == 2 && sameDay(taken, today);
                title.isYesterday = timelineType == 2 && sameDay(taken, yesterday);
                // the fast scroller's bubble shows the month of the row at its position
                title.section = item.mediaTimelineMonth;
                rows.add(title);
            }
            // Each item's own groupKey and section are overwritten with this timeline's values.
            item.groupKey = key;
            item.section = item.mediaTimelineMonth;
            title.count++;
            rows.add(item);
        }
        return rows;
    }

    /**
     * The albums: one per bucket holding visible media of the kind (1 all, 2 images, 4 videos),
     * its newest item as cover, sorted as sortManager says (modes 1 name, 2 size, 3 date, 4 item
     * count; order 1 ascending, 2 descending); without one, newest first. Every album mode lists
     * the same buckets.
     */
    public final List<AlbumItem> queryRange(int albumMode, int kind, SortManager sortManager) {
        // Albums are found by bucket id; the list keeps them in the order their first item
        // appears.
        SparseArray<AlbumItem> byBucket = new SparseArray<>();
        // Byte totals per album live in an identity map, keyed by the album object itself.
        final Map<AlbumItem, Long> sizes = new java.util.IdentityHashMap<>();
        ArrayList<AlbumItem> albums = new ArrayList<>();
        for (MediaItem item : visibleMedia(kind)) {
            AlbumItem album = byBucket.get(item.bucketId);
            if (album == null) {
                album = new AlbumItem(item);
                album.dateTaken = item.dateTaken;
                album.hidden = true; // a folder album can be selected, pinned, renamed and deleted
                byBucket.put(item.bucketId, album);
                albums.add(album);
                sizes.put(album, 0L);
            }
            if (item instanceof VideoItem) {
                album.videoCount.incrementAndGet();
            } else {
                album.imageCount.incrementAndGet();
            }
            // Item sizes are summed as longs; the 0L stored when the album was created means the
            // unboxing never meets null.
            sizes.put(album, sizes.get(album) + item.size);
        }
        if (sortManager != null) {
            // Mode 3 has no case of its own, so it falls to the cover's dateTaken, as does any
            // unknown mode.
            final int mode = sortManager.mAlbumSortMode;
            Comparator<AlbumItem> comparator = new Comparator<AlbumItem>() {
                @Override
                public int compare(AlbumItem a, AlbumItem b) {
                    switch (mode) {
                        case 1:
                            // String.valueOf turns a null name into the text null, so it is
                            // compared instead of throwing.
                            return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
                        case 2:
                            return Long.compare(sizes.get(a), sizes.get(b));
                        case 4:
                            return Integer.compare(a.getTotalCount(), b.getTotalCount());
                        default:
                            return Long.compare(a.cover.dateTaken, b.cover.dateTaken);
                    }
                }
            };
            // Order 1 sorts ascending; every other value reverses the comparator.
            Collections.sort(albums, sortManager.mAlbumSortOrder == 1 ? comparator : Collections.reverseOrder(comparator));
        }
        // Pinned albums (a row in the top-album table) lead, the last pinned first.
        final Map<AlbumItem, Long> pinnedAt = new java.util.IdentityHashMap<>();
        for (AlbumItem album : albums) {
            // One database lookup per album, by its type; a found row marks the album checked and
            // supplies its pin time.
            app.album.TopAlbumItem top = repository.getDatabase().findAlbumFlags(album.type);
            album.checked = top != null;
            pinnedAt.put(album, top != null ? top.time : -1L);
        }
        // Unpinned albums get -1, below any pin time of zero or more, so pinned ones come first
        // with the latest time first; Collections.sort is stable, so unpinned albums keep their
        // earlier order. Times 200 and 100 plus two unpinned give 200, 100, then the two in their
        // prior order.
        Collections.sort(albums, (a, b) -> Long.compare(pinnedAt.get(b), pinnedAt.get(a)));
        // Only modes 0 and 5 go through withSpecialAlbums; other modes return the folder albums as
        // sorted.
        return albumMode == 0 || albumMode == 5 ? withSpecialAlbums(albumMode, albums, kind) : albums;
    }

    /**
     * The album tab (mode 0): all images, videos and favourites, the folder albums in the media
     * store's own folders (DCIM, Pictures, Movies), the "more albums" cell standing for the other
     * folder albums, then the recycle bin, the vault and the cleaner. Mode 5 lists those others.
     */
    private List<AlbumItem> withSpecialAlbums(int albumMode, List<AlbumItem> folders, int kind) {
        ArrayList<AlbumItem> own = new ArrayList<>();
        ArrayList<AlbumItem> others = new ArrayList<>();
        // An album without a path always stays in own; otherwise the pk.s result on its directory
        // chooses own or others.
        for (AlbumItem album : folders) {
            (album.path == null || pk.s(new File(album.path), "", true) ? own : others).add(album);
        }
        // Mode 5 returns the other albums before any extra lists are loaded.
        if (albumMode == 5) {
            return others;
        }
        ArrayList<AlbumItem> result = new ArrayList<>();
        // Kind 4 skips the image list and kind 2 the video list, leaving those cells with zero
        // counts and no cover; each visibleMedia call reads and sorts the repository lists again.
        List<MediaItem> images = kind == 4 ? new ArrayList<MediaItem>() : visibleMedia(2);
        List<MediaItem> videos = kind == 2 ? new ArrayList<MediaItem>() : visibleMedia(4);
        List<MediaItem> favorites = loadResizedThumbnails(kind);
        // Favourites are split by type: 5 favourites with 2 videos give the favourites cell 3
        // images and 2 videos.
        int favoriteVideos = 0;
        for (MediaItem item : favorites) {
            favoriteVideos += item instanceof VideoItem ? 1 : 0;
        }
        result.add(specialAlbum(1, images, images.size(), 0));
        result.add(specialAlbum(2, videos, 0, videos.size()));
        result.add(specialAlbum(3, favorites, favorites.size() - favoriteVideos, favoriteVideos));
        result.addAll(own);
        // The more cell appears only when there are other albums; its previews are their covers,
        // and both its text and its badge give the number of albums, not of items.
        if (!others.isEmpty()) {
            AlbumSummary more = new AlbumSummary(null, null);
            for (AlbumItem album : others) {
                more.previewItems.add(album.cover);
            }
            more.countText = String.valueOf(others.size());
            more.badgeCount = others.size();
            result.add(more);
        }
        // Recycle bin items are loaded through the context and counted by type; that cell gets
        // counts but no cover.
        List<MediaItem> bin = app.billing.flows.LoadRecycleBinCoroutineKt.recycleBinItems(this.context);
        int binVideos = 0;
        for (MediaItem item : bin) {
            binVideos += item instanceof VideoItem ? 1 : 0;
        }
        result.add(specialAlbum(4, null, bin.size() - binVideos, binVideos));
        // Type 8 carries zero counts and no cover; type 18 closes the list with two zero counters.
        result.add(specialAlbum(8, null, 0, 0));
        result.add(new AlbumItem(18, "null", "null", new AtomicInteger(), new AtomicInteger()));
        return result;
    }

    private static AlbumItem specialAlbum(int type, List<MediaItem> media, int images, int videos) {
        AlbumItem album = new AlbumItem(type, null, null, new AtomicInteger(images), new AtomicInteger(videos));
        // The cover is the list's first item, or null when there is no list or it is empty.
        album.cover = media == null || media.isEmpty() ? null : media.get(0);
        return album;
    }

    /** Groups visible media under a key; media without a key are left out. Groups keep the media order. */
    private static List<GalleryItem> group(List<MediaItem> media, boolean byPlace, int timelineType) {
        // Unlike queryTask, items with the same key join one group wherever they appear;
        // LinkedHashMap keeps groups in the order their first item appears.
        LinkedHashMap<String, GalleryItem> groups = new LinkedHashMap<>();
        for (MediaItem item : media) {
            String key = byPlace ? placeOf(item) : item.getGroupKey(timelineType);
            // A null or empty key drops the item, so media with no place are absent from the place
            // groups.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            GalleryItem group = groups.get(key);
            if (group == null) {
                group = new GalleryItem();
                group.name = key;
                group.title = key;
                group.groupKey = key;
                // Cover and date come from the group's first item in list order.
                group.cover = item;
                group.dateTaken = item.dateTaken;
                groups.put(key, group);
            }
            group.items.add(item);
            group.count++;
            if (item instanceof VideoItem) {
                group.videoCount++;
            } else {
                group.imageCount++;
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** The place an item was taken: its locality, else its admin area, else its country. */
    private static String placeOf(MediaItem item) {
        if (!TextUtils.isEmpty(item.locality)) {
            return item.locality;
        }
        if (!TextUtils.isEmpty(item.admin)) {
            return item.admin;
        }
        // The country is returned even when null or empty; group then skips the item.
        return item.countryName;
    }

    /** The time groups: the visible media by day, month or year as the key-time-line-type setting says. */
    public final List<GalleryItem> loadDefaultList() {
        // Falls back to 1 when the setting has never been written.
        int timelineType = SecurePrefs.getInstance(this.context).defaultPrefs.getInt("key-time-line-type", 1);
        return group(visibleMedia(1), false, timelineType);
    }

    /** The place groups: the visible media that have a place, by place. */
    public final List<GalleryItem> loadAlternateList() {
        // The 0 is ignored because place keys come from placeOf, not getGroupKey.
        return group(visibleMedia(1), true, 0);
    }

    /** The place groups, for the search screen's places row. */
    public final List<GalleryItem> loadLiveData() {
        // Builds a fresh place grouping on each call, the same as loadAlternateList.
        return loadAlternateList();
    }

    /** The favourite media of a kind (1 all, 2 images, 4 videos), newest first. */
    public final List<MediaItem> loadResizedThumbnails(int kind) {
        ArrayList<MediaItem> favorites = new ArrayList<>();
        for (MediaItem item : visibleMedia(kind)) {
            // Only the favourite flag filters; the order from visibleMedia is kept.
            if (item.favorite) {
                favorites.add(item);
            }
        }
        return favorites;
    }

    /** The media the text finds by date, place or text, each once, newest first: the search's result grid. */
    public final List<MediaItem> searchMedia(String query) {
        MediaRepository repository = this.repository;
        java.util.LinkedHashSet<MediaItem> found = new java.util.LinkedHashSet<>();
        // j3_2 receives the repository's sorted images, videos and database, and e(query) yields
        // FolderItems whose items are merged here.
        for (app.album.FolderItem group : new j3_2(repository.getSortedImages(), repository.getSortedVideos(), repository.getDatabase()).e(query)) {
            // The LinkedHashSet keeps one entry for an item that appears in several groups, as
            // judged by MediaItem's equals and hashCode.
            found.addAll((List<MediaItem>) group.items);
        }
        ArrayList<MediaItem> media = new ArrayList<>(found);
        // Merging loses the groups' own order, so the result is re-sorted with
        // MediaItem.COMPARATOR.
        Collections.sort(media, MediaItem.COMPARATOR);
        return media;
    }
}
