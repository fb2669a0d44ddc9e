package app.media;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.exifinterface.media.ExifInterface;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.w0_2;

import com.google.android.gms.internal.ads.ge1;
import com.google.android.gms.internal.ads.pk;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.da_2;
import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import dbutil.ColumnIndexUtil;

import menu.MenuItemWrapper;
import menu.MenuWrapper;

import room.RoomStatement;
import room.SystemIdInfoDao;

import app.geocode.GeocodeCallback;
import app.geocode.SyncGate;
import app.geocode.ListStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.album.AlbumItem;
import app.album.AlbumItemCreator;
import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.album.VideoItemMapper;

import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;

import editor.EditorLauncher;
import helpers.MediaUtils;
import helpers.StorageConfig;


import files.FileNameUtils;
import files.FileOps;


import util.MediaUtil;


import app.media.MediaType;

import ioutil.ColorFilterUtils;

import editor.core.EnumNames;

import util.ThemeHelper;

import providers.ScopedProvider;

import actionmode.ActionModeCallback;
import actionmode.ActionModeHandle;
import actionmode.ActionModeWrapper;

import connection.ConnectionCallback;

import activity.StartActivityForResult;

import dispatch.DispatcherProvider;

import config.ConfigManager;
import config.ConfigStore;

import reporting.AnalyticsRepo;

import guards.CallbackGuard;

import storage.FileHandler;
import storage.LegacyStorageHandler;
import storage.ModernStorageHandler;
import storage.StorageHandler;
import storage.StorageHandlers;

import promotion.exitdialog.PromoConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import runtime.AppLogger;
import runtime.AppRuntime;
import runtime.PrefsHolder;

/**
 * Each constructor decides what the four Object fields hold, and each method casts them to the
 * types its own constructor set. Calling a method on an instance built by another constructor
 * fails with ClassCastException.
 */
public final class MediaManager implements ActionModeCallback, ScopedProvider {
    public Object callbackOrList;
    public Object context;
    public Object itemsAdded;
    public Object repository;

    /**
     * Kinds 4, 5, 10, 11 and 14 set up the fields. Any other kind leaves all four null.
     */
    public MediaManager(int kind, int extra) {
        initForKind(kind, extra);
    }

    /**
     * Moves one media item into `file` at newPath and records the outcome. Needs the instance
     * built from a ContentResolver and an AppDatabase: context is cast to ContentResolver and
     * callbackOrList to MediaDao. Every path that records a result adds the new item to itemsAdded
     * and the old item to repository together, so the two lists always grow in step.
     */
    public static void moveMediaFile(MediaManager mediaManager, File file, MediaItem mediaItem, String newPath) throws FileNotFoundException {
        MediaItem sourceItem = mediaItem;
        mediaManager.getClass();
        String oldPath = mediaItem.path;
        if (oldPath == null) {
            return;
        }
        File sourceFile = new File(oldPath);
        MediaItem featuredItem;
        // For the extra kinds the argument is itself the featured record and the plain record is
        // looked up by the same id. For plain images and videos it works the other way round, and
        // the featured lookup may return null.
        if (mediaItem instanceof ExtraMediaItem) {
            sourceItem = ((MediaDao) mediaManager.callbackOrList).findImage(mediaItem.id);
            featuredItem = mediaItem;
        } else if (mediaItem instanceof ExtraFileItem) {
            sourceItem = ((MediaDao) mediaManager.callbackOrList).findVideo(mediaItem.id);
            featuredItem = mediaItem;
        } else if (mediaItem instanceof ImageItem) {
            featuredItem = ((MediaDao) mediaManager.callbackOrList).findFeaturedImage(mediaItem.id);
        } else if (mediaItem instanceof VideoItem) {
            featuredItem = ((MediaDao) mediaManager.callbackOrList).findFeaturedVideo(mediaItem.id);
        } else {
            featuredItem = null;
        }
        // When no plain record exists for the id, nothing is moved and neither list changes.
        if (sourceItem == null) {
            return;
        }
        // Work on a copy so sourceItem keeps its old path, bucket and id. sourceItem is what later
        // goes into the repository list as the before state.
        MediaItem copy = sourceItem.copy();
        File parentFile = file.getParentFile();
        copy.bucketDisplayName = parentFile != null ? parentFile.getName() : null;
        copy.displayName = file.getName();
        copy.path = newPath;
        ContentValues contentValues = copy.toContentValues();
        // Both ids are dropped so the provider assigns fresh ones on insert. bucket_id is read
        // back after the insert because the target folder decides it.
        contentValues.remove("_id");
        contentValues.remove("bucket_id");
        // Scoped storage branch: a new MediaStore row is created in the target folder and the
        // source bytes are streamed into it. The legacy branch below moves the file on disk
        // instead.
        if (MediaType.isScopedStorage()) {
            ContentValues insertValues = new ContentValues();
            boolean isImage = copy instanceof ImageItem;
            // When no relative path can be derived, no row is inserted and the item is skipped
            // silently, for images and videos alike.
            String relativePath = pk.p(file, "", isImage);
            if (isImage) {
                insertValues.put("datetaken", Long.valueOf(copy.dateTaken));
                insertValues.put("_display_name", copy.displayName);
                insertValues.put("title", copy.title);
                if (relativePath != null) {
                    insertValues.put("relative_path", relativePath);
                    Uri uri = ((ContentResolver) mediaManager.context).insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insertValues);
                    if (uri != null) {
                        InputStream inputStream = ((ContentResolver) mediaManager.context).openInputStream(copy.getUri());
                        try {
                            // Only when this returns true is the new row read back and recorded.
                            // Otherwise neither the DAO nor the lists change.
                            if (pk.v((ContentResolver) mediaManager.context, uri, inputStream)) {
                                ContentResolver contentResolver = (ContentResolver) mediaManager.context;
                                ImageItem.CREATOR.getClass();
                                Cursor query = contentResolver.query(uri, ImageItem.PROJECTION, null, null, null);
                                if (query != null && query.moveToFirst()) {
                                    ((MediaDao) mediaManager.callbackOrList).updateImage((ImageItem) sourceItem);
                                    ImageItem createdItem = AlbumItemCreator.createFromCursor(query, false);
                                    if (createdItem != null) {
                                        // MediaStore fills in only its own columns. The modified
                                        // date, the geocoded address fields and the mime type are
                                        // carried over from the copy so the new DAO record keeps
                                        // them.
                                        createdItem.dateModified = copy.dateModified;
                                        createdItem.address = copy.address;
                                        createdItem.admin = copy.admin;
                                        createdItem.locality = copy.locality;
                                        createdItem.thoroughfare = copy.thoroughfare;
                                        createdItem.countryName = copy.countryName;
                                        createdItem.mimeType = copy.mimeType;
                                        ((MediaDao) mediaManager.callbackOrList).insertImage(createdItem);
                                        ((ContentResolver) mediaManager.context).delete(sourceItem.getUri(), null, null);
                                        ((List) mediaManager.itemsAdded).add(createdItem);
                                        ((List) mediaManager.repository).add(sourceItem);
                                        // A featured record is carried over only when it is the
                                        // image-extra kind. It is updated first, and a new
                                        // featured record is inserted only when m0_2.c(extraPath,
                                        // createdItem.relativePath) holds.
                                        if (featuredItem != null && featuredItem instanceof ExtraMediaItem) {
                                            ((MediaDao) mediaManager.callbackOrList).updateFeaturedImage((ExtraMediaItem) featuredItem);
                                            String extraPath = ((ExtraMediaItem) featuredItem).extraPath;
                                            if (m0_2.c(extraPath, createdItem.relativePath)) {
                                                ExtraMediaItem extraMediaItem = new ExtraMediaItem(createdItem);
                                                extraMediaItem.extraPath = extraPath;
                                                ((MediaDao) mediaManager.callbackOrList).insertFeaturedImage(extraMediaItem);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(inputStream, th);
                            }
                        }
                        kotlin.io.CloseableKt.closeFinally(inputStream, null);
                    }
                }
            } else if (copy instanceof VideoItem) {
                insertValues.put("datetaken", Long.valueOf(copy.dateTaken));
                insertValues.put("_display_name", copy.displayName);
                insertValues.put("title", copy.title);
                if (relativePath != null) {
                    insertValues.put("relative_path", relativePath);
                    Uri uri = ((ContentResolver) mediaManager.context).insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insertValues);
                    if (uri != null) {
                        InputStream inputStream = ((ContentResolver) mediaManager.context).openInputStream(copy.getUri());
                        try {
                            if (pk.v((ContentResolver) mediaManager.context, uri, inputStream)) {
                                ContentResolver contentResolver = (ContentResolver) mediaManager.context;
                                VideoItem.CREATOR.getClass();
                                Cursor query = contentResolver.query(uri, VideoItem.PROJECTION, null, null, null);
                                // On a fresh cursor moveToNext lands on the first row, just like
                                // moveToFirst in the image branch.
                                if (query != null && query.moveToNext()) {
                                    VideoItem createdItem = VideoItemMapper.createFromCursor(query, false);
                                    if (createdItem != null) {
                                        createdItem.dateModified = copy.dateModified;
                                        createdItem.address = copy.address;
                                        createdItem.admin = copy.admin;
                                        createdItem.locality = copy.locality;
                                        createdItem.thoroughfare = copy.thoroughfare;
                                        createdItem.countryName = copy.countryName;
                                        createdItem.mimeType = copy.mimeType;
                                        ((MediaDao) mediaManager.callbackOrList).updateVideo((VideoItem) sourceItem);
                                        ((MediaDao) mediaManager.callbackOrList).insertVideo(createdItem);
                                        ((ContentResolver) mediaManager.context).delete(sourceItem.getUri(), null, null);
                                        ((List) mediaManager.itemsAdded).add(createdItem);
                                        ((List) mediaManager.repository).add(sourceItem);
                                        if (featuredItem != null && featuredItem instanceof ExtraFileItem) {
                                            ((MediaDao) mediaManager.callbackOrList).updateFeaturedVideo((ExtraFileItem) featuredItem);
                                            String extraName = ((ExtraFileItem) featuredItem).extraName;
                                            if (m0_2.c(extraName, createdItem.relativePath)) {
                                                ExtraFileItem extraFileItem = new ExtraFileItem(createdItem);
                                                extraFileItem.extraName = extraName;
                                                ((MediaDao) mediaManager.callbackOrList).insertFeaturedVideo(extraFileItem);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(inputStream, th);
                            }
                        }
                        kotlin.io.CloseableKt.closeFinally(inputStream, null);
                    }
                }
            }
        } else {
            try {
                // The Path-based move is tried only on API 30 and later. If it throws IOException,
                // and on every older release, the file is copied instead. The original is then
                // deleted further down once the new row is recorded.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        java.nio.file.Files.move(sourceFile.toPath(), file.toPath(), new CopyOption[0]);
                    } catch (IOException unused) {
                        FileOps.copy(sourceFile, file);
                    }
                } else {
                    FileOps.copy(sourceFile, file);
                }
                // A null Uri falls through to the update branch below, which rewrites the row at
                // the copy's current item URI instead of creating one.
                Uri uri = ((ContentResolver) mediaManager.context).insert(copy.getCollectionUri(), contentValues);
                if (uri != null) {
                    // The row id is narrowed to int. Ids above Integer.MAX_VALUE would wrap, so
                    // ids are assumed to stay in int range.
                    int parseId = (int) ContentUris.parseId(uri);
                    copy.id = parseId;
                    ContentResolver contentResolver = (ContentResolver) mediaManager.context;
                    Uri itemUri = copy.getUri();
                    m0_2.f(itemUri);
                    // bucket_id was stripped from the insert values, so it is read back to keep
                    // copy.bucketId in line with the new folder.
                    Cursor query = contentResolver.query(itemUri, new String[]{"bucket_id"}, null, null, null);
                    if (query != null && query.moveToFirst()) {
                        copy.bucketId = query.getInt(query.getColumnIndex("bucket_id"));
                        query.close();
                    }
                    // A different id means a new row: the old DAO record is updated and the copy
                    // inserted. If the provider hands back the source's own id, the DAO record for
                    // the copy is deleted instead.
                    if (parseId != sourceItem.id) {
                        if (sourceItem instanceof ImageItem) {
                            ((MediaDao) mediaManager.callbackOrList).updateImage((ImageItem) sourceItem);
                            ((MediaDao) mediaManager.callbackOrList).insertImage((ImageItem) copy);
                        } else if (sourceItem instanceof VideoItem) {
                            ((MediaDao) mediaManager.callbackOrList).updateVideo((VideoItem) sourceItem);
                            ((MediaDao) mediaManager.callbackOrList).insertVideo((VideoItem) copy);
                        }
                    } else if (sourceItem instanceof ImageItem) {
                        ((MediaDao) mediaManager.callbackOrList).deleteImage((ImageItem) copy);
                    } else if (sourceItem instanceof VideoItem) {
                        ((MediaDao) mediaManager.callbackOrList).deleteVideo((VideoItem) copy);
                    }
                    ((List) mediaManager.itemsAdded).add(copy);
                    ((List) mediaManager.repository).add(sourceItem);
                    // The old MediaStore row and the old file are removed only after the new row
                    // is recorded. When the move fell back to a copy, this delete is what
                    // completes the move.
                    ContentResolver deleteResolver = (ContentResolver) mediaManager.context;
                    Uri sourceUri = sourceItem.getUri();
                    m0_2.f(sourceUri);
                    deleteResolver.delete(sourceUri, null, null);
                    // After a successful move the source no longer exists, so this check skips the
                    // delete.
                    if (sourceFile.exists()) {
                        FileOps.delete(sourceFile);
                    }
                } else {
                    // A SQLiteConstraintException here is only logged, and the item then goes into
                    // neither list.
                    try {
                        ContentResolver updateResolver = (ContentResolver) mediaManager.context;
                        Uri itemUri = copy.getUri();
                        m0_2.f(itemUri);
                        updateResolver.update(itemUri, contentValues, null, null);
                        ContentResolver queryResolver = (ContentResolver) mediaManager.context;
                        Uri queryUri = copy.getUri();
                        m0_2.f(queryUri);
                        Cursor query = queryResolver.query(queryUri, new String[]{"bucket_id"}, null, null, null);
                        if (query != null && query.moveToFirst()) {
                            copy.bucketId = query.getInt(query.getColumnIndex("bucket_id"));
                            query.close();
                        }
                        if (sourceItem instanceof ImageItem) {
                            ((MediaDao) mediaManager.callbackOrList).deleteImage((ImageItem) copy);
                        } else if (sourceItem instanceof VideoItem) {
                            ((MediaDao) mediaManager.callbackOrList).deleteVideo((VideoItem) copy);
                        }
                        ((List) mediaManager.itemsAdded).add(copy);
                        ((List) mediaManager.repository).add(sourceItem);
                    } catch (SQLiteConstraintException e) {
                        e.printStackTrace();
                    }
                }
                // The featured record is carried over whichever insert branch ran above. The casts
                // rely on image-extra records pairing with image copies and file-extra records
                // with video copies, as the lookups above arrange.
                if (featuredItem != null) {
                    if (featuredItem instanceof ExtraMediaItem) {
                        String extraPath = ((ExtraMediaItem) featuredItem).extraPath;
                        ExtraMediaItem extraMediaItem = new ExtraMediaItem((ImageItem) copy);
                        extraMediaItem.extraPath = extraPath;
                        ((MediaDao) mediaManager.callbackOrList).updateFeaturedImage((ExtraMediaItem) featuredItem);
                        ((MediaDao) mediaManager.callbackOrList).insertFeaturedImage(extraMediaItem);
                    } else if (featuredItem instanceof ExtraFileItem) {
                        String extraName = ((ExtraFileItem) featuredItem).extraName;
                        ExtraFileItem extraFileItem = new ExtraFileItem((VideoItem) copy);
                        extraFileItem.extraName = extraName;
                        ((MediaDao) mediaManager.callbackOrList).updateFeaturedVideo((ExtraFileItem) featuredItem);
                        ((MediaDao) mediaManager.callbackOrList).insertFeaturedVideo(extraFileItem);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (file.exists()) {
                    FileOps.delete(file);
                }
            }
        }
    }

    /**
     * Evaluates the statements in order and returns the last result, or n_2.g when none are given.
     * Only o_2 and m_2 results go through evaluate.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluateRules(DetailCallback detailCallback, c3_2... statements) {
        com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.g;
        for (c3_2 statement : statements) {
            result = MediaUtils.convertValue(statement);
            CallbackGuard.check((DetailCallback) this.itemsAdded);
            if (result instanceof com.google.android.gms.internal.measurement.o_2
                    || result instanceof com.google.android.gms.internal.measurement.m_2) {
                result = ((SaturationAlgorithm) this.callbackOrList).evaluate(detailCallback, result);
            }
        }
        return result;
    }

    /**
     * Reads the Bundle stored under the callbackOrList key once and caches it in itemsAdded. The
     * format is a JSON array of {"n": name, "t": type, "v": value as string}, for example
     * [{"n":"count","t":"l","v":"3"}] becomes putLong("count", 3).
     */
    public final Bundle loadBundleFromPrefs() {
        if (((Bundle) this.itemsAdded) == null) {
            String string = ((PrefsHolder) this.repository).getPrefs().getString((String) this.callbackOrList, null);
            try {
                if (string != null) {
                    Bundle bundle = new Bundle();
                    JSONArray jSONArray = new JSONArray(string);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        try {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String name = jSONObject.getString("n");
                            String type = jSONObject.getString("t");
                            int kind = -1;
                            // A one-character string hashes to its char code: "d" is 100, "l" is
                            // 108 and "s" is 115. The equals checks keep longer strings whose
                            // hashes happen to collide out of these cases.
                            int hashCode = type.hashCode();
                            if (hashCode != 100) {
                                if (hashCode != 108) {
                                    if (hashCode == 115 && type.equals("s")) {
                                        kind = 0;
                                    }
                                } else if (type.equals("l")) {
                                    kind = 2;
                                }
                            } else if (type.equals("d")) {
                                kind = 1;
                            }
                            // Kind 0 is a String, 1 a Double and 2 a Long. Any other type is
                            // logged and dropped, and the remaining entries are still read.
                            if (kind == 0) {
                                bundle.putString(name, jSONObject.getString("v"));
                            } else if (kind != 1) {
                                if (kind != 2) {
                                    AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                                    AppRuntime.requireInitialized(appLogger);
                                    appLogger.sink.warn(type, "Unrecognized persisted bundle type. Type");
                                } else {
                                    bundle.putLong(name, Long.parseLong(jSONObject.getString("v")));
                                }
                            } else {
                                bundle.putDouble(name, Double.parseDouble(jSONObject.getString("v")));
                            }
                        } catch (JSONException | NumberFormatException unused) {
                            AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                            AppRuntime.requireInitialized(appLogger);
                            appLogger.sink.error("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // The Bundle is cached only after the whole array has been read, and entries
                    // that failed are simply absent from it.
                    this.itemsAdded = bundle;
                }
            } catch (JSONException unused) {
                AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                AppRuntime.requireInitialized(appLogger);
                appLogger.sink.error("Error loading bundle from SharedPreferences. Values will be lost");
            }
            // When nothing is stored or the array is malformed, the empty default Bundle from the
            // constructor is cached. Later calls therefore never retry the read and all share that
            // one instance.
            if (((Bundle) this.itemsAdded) == null) {
                this.itemsAdded = (Bundle) this.context;
            }
        }
        return (Bundle) this.itemsAdded;
    }

    /**
     * Writes the Bundle in the format loadBundleFromPrefs reads. A null Bundle is treated as
     * empty, and an empty one removes the key instead of writing "[]".
     */
    public final void saveBundleToPrefs(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        SharedPreferences.Editor edit = ((PrefsHolder) this.repository).getPrefs().edit();
        if (bundle.size() == 0) {
            edit.remove((String) this.callbackOrList);
        } else {
            String prefsKey = (String) this.callbackOrList;
            JSONArray jSONArray = new JSONArray();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("n", key);
                        // Values are stored as strings. Long.toString and Double.toString
                        // round-trip through Long.parseLong and Double.parseDouble on load.
                        jSONObject.put("v", value.toString());
                        if (value instanceof String) {
                            jSONObject.put("t", "s");
                        } else if (value instanceof Long) {
                            jSONObject.put("t", "l");
                        } else if (value instanceof Double) {
                            jSONObject.put("t", "d");
                        } else {
                            AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                            AppRuntime.requireInitialized(appLogger);
                            appLogger.sink.warn(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                            continue;
                        }
                        jSONArray.put(jSONObject);
                    } catch (JSONException e) {
                        AppLogger appLogger = ((AppRuntime) ((PrefsHolder) this.repository).runtime).logger;
                        AppRuntime.requireInitialized(appLogger);
                        appLogger.sink.warn(e, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            edit.putString(prefsKey, jSONArray.toString());
        }
        // apply() writes asynchronously, but the cache is updated right away, so the next load
        // returns this same Bundle instance without reading prefs.
        edit.apply();
        this.itemsAdded = bundle;
    }

    /**
     * These four adapters forward to the platform ActionMode.Callback. Wrappers are cached, so the
     * same handle and menu builder always give the same wrapper objects.
     */
    @Override // actionmode.ActionModeCallback
    public final boolean onActionItemClicked2(ActionModeHandle actionModeHandle, MenuItem menuItem) {
        return ((ActionMode.Callback) this.callbackOrList).onActionItemClicked(getActionModeWrapper(actionModeHandle), new MenuItemWrapper((Context) this.context, (h0.b_2) menuItem));
    }

    @Override // actionmode.ActionModeCallback
    public final boolean onPrepareActionMode2(ActionModeHandle actionModeHandle, j.o_2 menuBuilder) {
        return ((ActionMode.Callback) this.callbackOrList).onPrepareActionMode(getActionModeWrapper(actionModeHandle), getMenuWrapper(menuBuilder));
    }

    @Override // actionmode.ActionModeCallback
    public final void onDestroyActionMode2(ActionModeHandle actionModeHandle) {
        ((ActionMode.Callback) this.callbackOrList).onDestroyActionMode(getActionModeWrapper(actionModeHandle));
    }

    @Override // actionmode.ActionModeCallback
    public final boolean onCreateActionMode2(ActionModeHandle actionModeHandle, j.o_2 menuBuilder) {
        return ((ActionMode.Callback) this.callbackOrList).onCreateActionMode(getActionModeWrapper(actionModeHandle), getMenuWrapper(menuBuilder));
    }

    /**
     * Adding the same fragment twice throws IllegalStateException. The add uses the list's own
     * monitor, the same one getAddedFragments copies under.
     */
    public final void addFragment(androidx.fragment.app.b0_2 fragment) {
        if (((ArrayList) this.callbackOrList).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: ".concat(fragment.toString()));
        }
        synchronized (((ArrayList) this.callbackOrList)) {
            ((ArrayList) this.callbackOrList).add(fragment);
        }
        fragment.y = true;
    }

    /**
     * Purges the null entries removeFromActiveSet leaves behind.
     */
    public final void removeNullFragments() {
        ((HashMap) this.context).values().removeAll(Collections.singleton(null));
    }

    /**
     * Each call resolves all four providers and builds a new ConfigManager.
     */
    @Override // providers.ScopedProvider
    public final Object get() {
        Context context = (Context) ((ff.a_2) this.callbackOrList).g();
        DispatcherProvider dispatcherProvider = (DispatcherProvider) ((ff.a_2) this.context).g();
        ConfigStore configStore = (ConfigStore) ((ff.a_2) this.itemsAdded).g();
        AnalyticsRepo analyticsRepo = (AnalyticsRepo) ((ff.a_2) this.repository).g();
        return new ConfigManager(context, dispatcherProvider, configStore);
    }

    /**
     * Needs the instance built from a Context, an AppDatabase, a ContentResolver and a
     * GeocodeCallback. Images may first get coordinates from EXIF. Then any image or video with
     * both coordinates non-zero and no addressLine is reverse-geocoded.
     */
    public final void geocodeMediaItems(List imageItems, List videoItems) {
        m0_2.i(imageItems, "imageItems");
        m0_2.i(videoItems, "videoItems");
        ArrayList updatedImages = new ArrayList();
        ArrayList updatedItems = new ArrayList();
        boolean canReadLocation = true;
        for (ImageItem imageItem : (List<ImageItem>) imageItems) {
            // EXIF reading is attempted only on API 29 and later, and only while no
            // UnsupportedOperationException has been seen in this batch.
            if (Build.VERSION.SDK_INT >= 29 && canReadLocation && MediaUtil.isSupportedImage(imageItem.path)) {
                Uri itemUri = imageItem.getUri();
                if (itemUri != null) {
                    try {
                        // The original URI asks for unredacted location metadata. Opening it
                        // throws UnsupportedOperationException when the app lacks media-location
                        // access.
                        Uri requireOriginal = MediaStore.setRequireOriginal(itemUri);
                        m0_2.h(requireOriginal, "setRequireOriginal(it)");
                        InputStream inputStream = ((ContentResolver) this.itemsAdded).openInputStream(requireOriginal);
                        if (inputStream != null) {
                            try {
                                double[] latLong = new ExifInterface(inputStream, 0).getLatLong();
                                inputStream.close();
                                if (latLong != null) {
                                    // Index 0 holds the latitude and index 1 the longitude.
                                    imageItem.latitude = latLong[0];
                                    imageItem.longitude = latLong[1];
                                    ((MediaDao) ((AppDatabase) this.context)).updateImage(imageItem);
                                }
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(inputStream, th);
                                }
                            }
                            kotlin.io.CloseableKt.closeFinally(inputStream, null);
                        }
                    } catch (Exception e) {
                        // After the first such failure, EXIF is skipped for the rest of the list,
                        // and the remaining images are geocoded only from coordinates they already
                        // carry.
                        if (e instanceof UnsupportedOperationException) {
                            Log.i("GeoProcessor", "没有后台读取位置的权限");
                            canReadLocation = false;
                        }
                        y61.y("decode exception ", e.getMessage(), "msg");
                    }
                }
            }
            double latitude = imageItem.latitude;
            // Zero on either axis counts as no location. A point at latitude 0.0 and longitude
            // 12.5 is skipped, and so is anything on the equator or the prime meridian.
            if (latitude != 0.0) {
                double longitude = imageItem.longitude;
                if (longitude != 0.0 && imageItem.address == null) {
                    Address reverseGeocode = EditorLauncher.getAddress((Context) this.callbackOrList, latitude, longitude);
                    if (reverseGeocode != null) {
                        m0_2.h(reverseGeocode.toString(), "address.toString()");
                        imageItem.address = reverseGeocode.getAddressLine(0);
                        imageItem.admin = reverseGeocode.getAdminArea();
                        String locality = reverseGeocode.getLocality();
                        // Images fall back to adminArea when the geocoder gives no locality.
                        // Videos keep a null locality instead.
                        if (locality == null) {
                            locality = imageItem.admin;
                        }
                        imageItem.locality = locality;
                        imageItem.thoroughfare = reverseGeocode.getThoroughfare();
                        imageItem.countryName = reverseGeocode.getCountryName();
                        updatedImages.add(imageItem);
                    } else {
                        m0_2.i("Geocoder failed " + imageItem, "msg");
                    }
                }
            }
        }
        // The DAO is called once per non-empty batch. The callback receives images first, then
        // videos, and is not called when nothing changed.
        if (!updatedImages.isEmpty()) {
            ((MediaDao) ((AppDatabase) this.context)).updateImages(updatedImages);
            updatedItems.addAll(updatedImages);
        }
        ArrayList updatedVideos = new ArrayList();
        for (VideoItem videoItem : (List<VideoItem>) videoItems) {
            double latitude = videoItem.latitude;
            if (latitude != 0.0) {
                double longitude = videoItem.longitude;
                if (longitude != 0.0 && videoItem.address == null) {
                    Address reverseGeocode = EditorLauncher.getAddress((Context) this.callbackOrList, latitude, longitude);
                    if (reverseGeocode != null) {
                        m0_2.h(reverseGeocode.toString(), "address.toString()");
                        videoItem.address = reverseGeocode.getAddressLine(0);
                        videoItem.admin = reverseGeocode.getAdminArea();
                        videoItem.locality = reverseGeocode.getLocality();
                        videoItem.thoroughfare = reverseGeocode.getThoroughfare();
                        videoItem.countryName = reverseGeocode.getCountryName();
                        updatedVideos.add(videoItem);
                    } else {
                        m0_2.i("Geocoder failed " + videoItem, "msg");
                    }
                }
            }
        }
        if (!updatedVideos.isEmpty()) {
            ((MediaDao) ((AppDatabase) this.context)).updateVideos(updatedVideos);
            updatedItems.addAll(updatedVideos);
        }
        if (updatedItems.isEmpty()) {
            return;
        }
        ((GeocodeCallback) this.repository).updateBatch(updatedItems);
    }

    /**
     * Depth-first topological order. A node is appended only after all its dependencies, so for
     * A→B→C the result is [C, B, A]. Nodes already in result are skipped, so shared dependencies
     * appear once. visiting holds the current path, and meeting a node on it again means a cycle.
     */
    public final void visitDependency(Object node, ArrayList result, HashSet visiting) {
        if (result.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList dependencies = (ArrayList) ((r.i_2) this.context).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            int i = 0;
            while (i < size) {
                visitDependency(dependencies.get(i), result, visiting);
                i++;
            }
        }
        visiting.remove(node);
        result.add(node);
    }

    /**
     * Looks up by the active map key. Returns null when the key is unknown or its entry has been
     * nulled.
     */
    public final androidx.fragment.app.b0_2 findFragmentByTag(String who) {
        androidx.fragment.app.z0_2 stateManager = (androidx.fragment.app.z0_2) ((HashMap) this.context).get(who);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * The first match wins. Each active fragment is compared with who, and the search then
     * continues into the store reached through that fragment before moving to the next entry.
     */
    public final androidx.fragment.app.b0_2 findActiveFragmentByTag(String who) {
        for (androidx.fragment.app.z0_2 stateManager : (Collection<androidx.fragment.app.z0_2>) ((HashMap) this.context).values()) {
            if (stateManager != null) {
                androidx.fragment.app.b0_2 fragment = stateManager.c;
                if (!who.equals(fragment.s)) {
                    fragment = fragment.H.c.findActiveFragmentByTag(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Matches handles by identity. A handle not seen before gets a new wrapper that stays in the
     * list, so the list grows by one per distinct handle.
     */
    public final ActionModeWrapper getActionModeWrapper(ActionModeHandle actionModeHandle) {
        ArrayList wrappers = (ArrayList) this.itemsAdded;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) ((ArrayList) this.itemsAdded).get(i);
            if (actionModeWrapper != null && actionModeWrapper.handle == actionModeHandle) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.context, actionModeHandle);
        ((ArrayList) this.itemsAdded).add(newWrapper);
        return newWrapper;
    }

    /**
     * Null entries are left out, and the manager objects themselves are returned.
     */
    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (androidx.fragment.app.z0_2 stateManager : (Collection<androidx.fragment.app.z0_2>) ((HashMap) this.context).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Keeps one slot per map entry, with null for removed fragments, so its size equals the map's
     * size.
     */
    public final ArrayList getActiveFragmentStates() {
        ArrayList arrayList = new ArrayList();
        for (androidx.fragment.app.z0_2 stateManager : (Collection<androidx.fragment.app.z0_2>) ((HashMap) this.context).values()) {
            arrayList.add(stateManager != null ? stateManager.c : null);
        }
        return arrayList;
    }

    /**
     * Returns the immutable empty list when nothing is added, otherwise a copy taken under the
     * lock. Callers may change the copy but not the empty list.
     */
    public final List getAddedFragments() {
        if (((ArrayList) this.callbackOrList).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.callbackOrList)) {
            return new ArrayList((Collection) this.callbackOrList);
        }
    }

    /**
     * One MenuWrapper per menu builder, created on first use and reused afterwards.
     */
    public final Menu getMenuWrapper(j.o_2 menuBuilder) {
        Menu menu = (Menu) ((r.i_2) this.repository).getOrDefault(menuBuilder, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.context, menuBuilder);
            ((r.i_2) this.repository).put(menuBuilder, menu);
        }
        return menu;
    }

    /**
     * Binding indexes are 1-based. A null workSpecId binds NULL, and "work_spec_id=?" never
     * matches NULL in SQL. Returns the first row, or null when none matches.
     */
    public final ObserverWrapper querySystemIdInfo(PriorityTaskBuilder id) {
        m0_2.i(id, "id");
        RoomStatement statement = RoomStatement.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        String workSpecId = id.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(workSpecId, 1);
        }
        statement.bindLong(id.generation, 2);
        ((j1.z_2) this.callbackOrList).b();
        Cursor query = ColorFilterUtils.query((j1.z_2) this.callbackOrList, statement);
        try {
            int workSpecIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(query, "work_spec_id");
            int generationColumn = ColumnIndexUtil.getColumnIndexOrThrow(query, "generation");
            int systemIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(query, "system_id");
            ObserverWrapper observerWrapper = null;
            if (query.moveToFirst()) {
                String storedWorkSpecId = query.isNull(workSpecIdColumn) ? null : query.getString(workSpecIdColumn);
                int generation = query.getInt(generationColumn);
                int systemId = query.getInt(systemIdColumn);
                observerWrapper = new ObserverWrapper(storedWorkSpecId, generation, systemId);
            }
            return observerWrapper;
        } finally {
            query.close();
            statement.release();
        }
    }

    /**
     * The delete runs between c() and f(). q() is reached only when the delete does not throw, and
     * f() always runs.
     */
    public final void deleteSystemIdInfo(ObserverWrapper observerWrapper) {
        ((j1.z_2) this.callbackOrList).b();
        ((j1.z_2) this.callbackOrList).c();
        try {
            ((SystemIdInfoDao) this.context).delete(observerWrapper);
            ((j1.z_2) this.callbackOrList).q();
        } finally {
            ((j1.z_2) this.callbackOrList).f();
        }
    }

    /**
     * The first state manager registered under a key wins, and a later one is ignored. A key
     * nulled by removeFromActiveSet reads as absent, so re-adding it works.
     */
    public final void addToActiveSet(androidx.fragment.app.z0_2 stateManager) {
        androidx.fragment.app.b0_2 fragment = stateManager.c;
        if (((HashMap) this.context).get(fragment.s) != null) {
            return;
        }
        ((HashMap) this.context).put(fragment.s, stateManager);
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * Acts only when this exact manager is the one mapped. The entry is set to null rather than
     * removed, so the key stays until removeNullFragments runs.
     */
    public final void removeFromActiveSet(androidx.fragment.app.z0_2 stateManager) {
        androidx.fragment.app.b0_2 fragment = stateManager.c;
        if (fragment.O) {
            ((w0_2) this.repository).g(fragment);
        }
        if (((HashMap) this.context).get(fragment.s) != stateManager) {
            return;
        }
        if (((androidx.fragment.app.z0_2) ((HashMap) this.context).put(fragment.s, null)) == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Moves every item into albumItem and returns two halves: the repository list (items before)
     * and itemsAdded (items after), each item at the same index in both.
     */
    public final ArrayList updateMediaItems(List list, AlbumItem albumItem, ListStore listStore) {
        m0_2.i(list, "mUpdatedMediaItems");
        m0_2.i(albumItem, "mAlbumItem");
        ((List) this.itemsAdded).clear();
        ((List) this.repository).clear();
        if (!list.isEmpty()) {
            boolean legacyMode = SyncGate.suppressed;
            // legacyMode is true during the batch only on legacy storage. Afterwards it is set to
            // false in either case.
            SyncGate.suppressed = !MediaType.isScopedStorage();
            if (MediaType.isScopedStorage()) {
                // On scoped storage the caller's list is reversed in place, so the caller sees the
                // new order afterwards.
                Collections.reverse(list);
            }
            int size = list.size();
            if (listStore != null) {
                listStore.onStart(size);
            }
            try {
                // The first failing item stops the loop. Items before it stay moved and are still
                // returned.
                for (int i = 0; i < size; i++) {
                    try {
                        moveItemToAlbum(albumItem, (MediaItem) list.get(i));
                        if (listStore != null) {
                            listStore.onItemProcessed(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (Throwable th) {
                if (listStore != null) {
                    listStore.onFinish();
                }
                throw th;
            }
            if (listStore != null) {
                listStore.onFinish();
            }
        }
        if (!MediaType.isScopedStorage()) {
            SyncGate.suppressed = false;
        }
        return new ArrayList(Arrays.asList((List) this.repository, (List) this.itemsAdded));
    }

    public final void moveItemToAlbum(AlbumItem albumItem, MediaItem mediaItem) throws FileNotFoundException {
        // An item already in the target bucket is recorded unchanged in both lists, so the two
        // lists stay paired.
        if (albumItem.type == mediaItem.bucketId) {
            ((List) this.itemsAdded).add(mediaItem);
            ((List) this.repository).add(mediaItem);
            return;
        }
        String path = EnumNames.concat3(albumItem.path, File.separator, mediaItem.displayName);
        File file = new File(path);
        // On a name clash it tries "IMG(1).jpg", then "IMG(2).jpg" and so on until a free name is
        // found.
        if (file.exists()) {
            String displayName = mediaItem.displayName;
            int index = 1;
            do {
                String albumPath = albumItem.path;
                String separator = File.separator;
                String baseName = FileNameUtils.getBaseName(displayName);
                String extension = FileNameUtils.getExtension(displayName);
                path = EnumNames.appendTwoStrings(new StringBuilder().append(albumPath).append(separator).append(baseName).append("(").append(index), ").", extension);
                file = new File(path);
                index++;
            } while (file.exists());
        }
        moveMediaFile(this, file, mediaItem, path);
    }

    /**
     * Same batch rules as updateMediaItems, including in-place reversal on scoped storage,
     * stopping at the first failure and returning paired halves. Here legacyMode is reset only
     * when the list was not empty.
     */
    public final ArrayList copyMediaItems(ListStore listStore, String albumName, List list) {
        m0_2.i(list, "mUpdatedMediaItems");
        m0_2.i(albumName, "mAlbumName");
        ((List) this.itemsAdded).clear();
        ((List) this.repository).clear();
        if (!list.isEmpty()) {
            boolean legacyMode = SyncGate.suppressed;
            SyncGate.suppressed = !MediaType.isScopedStorage();
            if (MediaType.isScopedStorage()) {
                Collections.reverse(list);
            }
            int size = list.size();
            if (listStore != null) {
                listStore.onStart(size);
            }
            try {
                for (int i = 0; i < size; i++) {
                    try {
                        copyItemToAlbum((MediaItem) list.get(i), albumName);
                        if (listStore != null) {
                            listStore.onItemProcessed(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (Throwable th) {
                if (listStore != null) {
                    listStore.onFinish();
                }
                throw th;
            }
            if (listStore != null) {
                listStore.onFinish();
            }
            if (!MediaType.isScopedStorage()) {
                SyncGate.suppressed = false;
            }
        }
        return new ArrayList(Arrays.asList((List) this.repository, (List) this.itemsAdded));
    }

    /**
     * Goes through the same moveMediaFile as moveItemToAlbum. Only the target folder differs,
     * built from MediaType.rootDirectory and albumName, and there is no same-bucket shortcut.
     */
    public final void copyItemToAlbum(MediaItem mediaItem, String albumName) throws FileNotFoundException {
        String rootDirectory = MediaType.rootDirectory;
        String separator = File.separator;
        String path = rootDirectory + separator + albumName + separator + mediaItem.displayName;
        File file = new File(path);
        if (file.exists()) {
            String displayName = mediaItem.displayName;
            int index = 1;
            do {
                String root = MediaType.rootDirectory;
                String fileSeparator = File.separator;
                path = root + fileSeparator + albumName + fileSeparator + FileNameUtils.getBaseName(displayName) + "(" + index + ")." + FileNameUtils.getExtension(displayName);
                file = new File(path);
                index++;
            } while (file.exists());
        }
        moveMediaFile(this, file, mediaItem, path);
    }

    /**
     * A null bundle removes the key. Either way the previous value, or null, is returned.
     */
    public final Bundle putBundle(Bundle bundle, String key) {
        if (bundle != null) {
            return (Bundle) ((HashMap) this.itemsAdded).put(key, bundle);
        }
        return (Bundle) ((HashMap) this.itemsAdded).remove(key);
    }

    public MediaManager(ff.a_2 resultListenerHelper, ff.a_2 savedStateRegistry, StartActivityForResult startActivityForResult) {
        ThemeHelper themeHelper = j1_2.j;
        this.callbackOrList = resultListenerHelper;
        this.context = savedStateRegistry;
        this.itemsAdded = startActivityForResult;
        this.repository = themeHelper;
    }

    /**
     * The prefs key is "default_event_parameters". context holds the empty Bundle that is returned
     * when nothing is stored.
     */
    public MediaManager(PrefsHolder prefsHolder) {
        this.repository = prefsHolder;
        com.bumptech.glide.d_2.e("default_event_parameters");
        this.callbackOrList = "default_event_parameters";
        this.context = new Bundle();
    }

    /**
     * This is the instance moveMediaFile and the album batches need. itemsAdded collects the new
     * items and repository the source items.
     */
    public MediaManager(ContentResolver contentResolver, AppDatabase appDatabase) {
        this.callbackOrList = appDatabase;
        this.context = contentResolver;
        this.itemsAdded = new ArrayList();
        this.repository = new ArrayList();
    }

    public MediaManager(Context context, AppDatabase appDatabase, ContentResolver contentResolver, GeocodeCallback geocodeCallback) {
        m0_2.i(context, "context");
        m0_2.i(geocodeCallback, "dataSourceContract");
        this.callbackOrList = context;
        this.context = appDatabase;
        this.itemsAdded = contentResolver;
        this.repository = geocodeCallback;
    }

    public MediaManager(j1.z_2 roomDatabase) {
        this.callbackOrList = roomDatabase;
        this.context = new StatementAdapter(this, roomDatabase, 2);
        this.itemsAdded = new MediaAccessor(this, roomDatabase, 0);
        this.repository = new MediaAccessor(this, roomDatabase, 1);
    }

    /**
     * All handlers are built on the application context. ModernStorageHandler is used from API 24
     * on, LegacyStorageHandler before that.
     */
    public MediaManager(Context context, StorageConfig storageConfig) {
        m0_2.i(context, "context");
        Context applicationContext = context.getApplicationContext();
        m0_2.h(applicationContext, "context.applicationContext");
        FileHandler fileHandler = new FileHandler(applicationContext, storageConfig, 0);
        Context secondApplicationContext = context.getApplicationContext();
        m0_2.h(secondApplicationContext, "context.applicationContext");
        FileHandler fileHandler2 = new FileHandler(secondApplicationContext, storageConfig, 1);
        Context thirdApplicationContext = context.getApplicationContext();
        m0_2.h(thirdApplicationContext, "context.applicationContext");
        String tag = StorageHandlers.tag;
        StorageHandler storageHandler = Build.VERSION.SDK_INT >= 24 ? new ModernStorageHandler(thirdApplicationContext, storageConfig)
                : new LegacyStorageHandler(thirdApplicationContext, storageConfig);
        Context fourthApplicationContext = context.getApplicationContext();
        m0_2.h(fourthApplicationContext, "context.applicationContext");
        FileHandler fileHandler3 = new FileHandler(fourthApplicationContext, storageConfig, 2);
        this.callbackOrList = fileHandler;
        this.context = fileHandler2;
        this.itemsAdded = storageHandler;
        this.repository = fileHandler3;
    }

    public MediaManager(ge1 ge1Value, ConnectionCallback connectionCallback, ComponentName componentName, Context context) {
        this.repository = ge1Value;
        this.callbackOrList = connectionCallback;
        this.context = componentName;
        this.itemsAdded = context;
    }

    /**
     * Action mode adapter: itemsAdded caches the mode wrappers and repository the menu wrappers.
     */
    public MediaManager(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callbackOrList = callback;
        this.itemsAdded = new ArrayList();
        this.repository = new r.i_2();
    }

    public MediaManager(int dialogType) {
        initDialog(dialogType);
    }

    private void initForKind(int kind, int extra) {
        if (kind != 4) {
            if (kind != 5) {
                if (kind != 10) {
                    if (kind != 11) {
                        if (kind != 14) {
                            return;
                        }
                        initDialog(0);
                        return;
                    }
                    // Kind 11 sets up the evaluator that evaluateRules uses: callbackOrList holds
                    // the algorithm and itemsAdded the callback.
                    SaturationAlgorithm saturationAlgorithm = new SaturationAlgorithm(12, 0);
                    this.callbackOrList = saturationAlgorithm;
                    DetailCallback detailCallback = new DetailCallback(null, saturationAlgorithm);
                    this.itemsAdded = detailCallback;
                    this.context = detailCallback.getGlobals();
                    com.bumptech.glide.load.data.i_2 registry = new com.bumptech.glide.load.data.i_2(2);
                    this.repository = registry;
                    ((DetailCallback) this.itemsAdded).addFunction("require", new da_2(registry));
                    com.bumptech.glide.load.data.i_2 platformRegistry = (com.bumptech.glide.load.data.i_2) this.repository;
                    c1_2 platform = c1_2.a;
                    platformRegistry.a.put("internal.platform", platform);
                    ((DetailCallback) this.itemsAdded).addFunction("runtime.counter", new com.google.android.gms.internal.measurement.g_2(0.0));
                    return;
                }
                this.repository = Collections.emptyList();
                return;
            }
            // Kind 5: callbackOrList holds the added fragments, context the active map keyed by
            // fragment.s, and itemsAdded the saved Bundles used by putBundle.
            this.callbackOrList = new ArrayList();
            this.context = new HashMap();
            this.itemsAdded = new HashMap();
            return;
        }
        this.callbackOrList = new t.e_2(10, 1);
        this.context = new r.i_2();
        this.itemsAdded = new ArrayList();
        this.repository = new HashSet();
    }

    private void initDialog(int dialogType) {
        PromoConfig exitDialogConfig = new PromoConfig();
        this.callbackOrList = exitDialogConfig;
        exitDialogConfig.dialogType = dialogType;
    }
}
