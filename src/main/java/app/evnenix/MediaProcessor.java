/*
 * Applies batch media operations (syncing, renaming, permanent deletion and moving into the
 * private folder) to both the system media store, through the ContentResolver, and the app's own
 * database. An image or video may have a featured row looked up by its id, and each operation
 * brings that row in step after the main change succeeds. While files and media-store entries
 * change, SyncGate.suppressed is raised. The batch methods report progress through the optional
 * ListStore as onStart with the list size, onItemProcessed per item and onFinish, and items whose
 * main change does not succeed are left out of the returned list.
 */
package app.evnenix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.internal.play_billing.m0_2;

import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;


import files.FileNames;
import files.FileOps;

import app.geocode.ListStore;
import app.geocode.SyncGate;

import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;

import app.media.MediaType;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public final class MediaProcessor {
    /**
     * Declared as AppDatabase but cast to MediaDao at every use, so the instance given to the
     * constructor must implement MediaDao.
     */
    public final AppDatabase appMediaDao;
    public final ContentResolver contentResolver;

    /**
     * Returns only the items whose syncWith call reports a change; each featured row is found
     * before the sync, so it still carries its earlier state when compared below.
     */
    public ArrayList<MediaItem> updateMediaInfo(List<? extends MediaItem> updatedMediaItems, ListStore callback) {
        m0_2.i(updatedMediaItems, "mUpdatedMediaItems");
        ArrayList result = new ArrayList();
        if (callback != null) {
            callback.onStart(updatedMediaItems.size());
        }

        boolean previous = SyncGate.suppressed;
        // Raised only outside scoped storage; with scoped storage the flag is set to false for the
        // run.
        SyncGate.suppressed = !MediaType.usesScopedStorage();
        int i = 0;

        for(int size = updatedMediaItems.size(); i < size; ++i) {
            MediaItem mediaItem = updatedMediaItems.get(i);
            MediaItem featuredItem;
            if (mediaItem instanceof ImageItem) {
                featuredItem = ((MediaDao)this.appMediaDao).findFeaturedImage(mediaItem.id);
            } else if (mediaItem instanceof VideoItem) {
                featuredItem = ((MediaDao)this.appMediaDao).findFeaturedVideo(mediaItem.id);
            } else {
                featuredItem = null;
            }

            // An item whose sync reports no change is skipped entirely, including its featured
            // row.
            if (mediaItem.syncWith(this.contentResolver, this.appMediaDao)) {
                result.add(mediaItem);
                if (featuredItem != null) {
                    // Different ids: the old featured row is updated, and a new one built from the
                    // synced item is inserted, carrying over the old row's extraPath or extraName.
                    if (featuredItem.id != mediaItem.id) {
                        MediaDao media;
                        if (featuredItem instanceof ExtraMediaItem) {
                            ExtraMediaItem newItem = new ExtraMediaItem((ImageItem)mediaItem);
                            newItem.extraPath = ((ExtraMediaItem)featuredItem).extraPath;
                            media = (MediaDao)this.appMediaDao;
                            media.updateFeaturedImage((ExtraMediaItem)featuredItem);
                            media.insertFeaturedImage(newItem);
                        } else if (featuredItem instanceof ExtraFileItem) {
                            ExtraFileItem newItem = new ExtraFileItem((VideoItem)mediaItem);
                            newItem.extraName = ((ExtraFileItem)featuredItem).extraName;
                            media = (MediaDao)this.appMediaDao;
                            media.updateFeaturedVideo((ExtraFileItem)featuredItem);
                            media.insertFeaturedVideo(newItem);
                        }
                    } else {
                        // Same id: the featured row takes the synced recycled and private flags,
                        // date and private path, and is then passed to the featured delete call.
                        featuredItem.isRecycled = mediaItem.isRecycled;
                        featuredItem.isPrivate = mediaItem.isPrivate;
                        featuredItem.dateModified = mediaItem.dateModified;
                        featuredItem.privatePath = mediaItem.privatePath;
                        if (featuredItem instanceof ExtraMediaItem) {
                            ((MediaDao)this.appMediaDao).deleteFeaturedImage((ExtraMediaItem)featuredItem);
                        } else if (featuredItem instanceof ExtraFileItem) {
                            ((MediaDao)this.appMediaDao).deleteFeaturedVideo((ExtraFileItem)featuredItem);
                        }
                    }
                }
            }

            if (callback != null) {
                // Receives the zero-based index here, while deleteMediaForever passes a one-based
                // count.
                callback.onItemProcessed(i);
            }
        }

        if (callback != null) {
            callback.onFinish();
        }

        // Trace: outside scoped storage the flag went true at the start and is lowered here; with
        // scoped storage it was already set false, so it ends false in both cases.
        if (!MediaType.usesScopedStorage()) {
            SyncGate.suppressed = false;
        }

        return result;
    }

    /**
     * Returns the renamed copy, or null when the main row is not found, has no path, the
     * media-store update touches no rows, or any exception is caught; a plain image or video
     * argument keeps its values, since the new ones go on a copy.
     */
    public final MediaItem renameItem(MediaItem mediaItem, String newName, String newPath) {
        m0_2.i(mediaItem, "mediaItem");
        m0_2.i(newName, "newName");
        m0_2.i(newPath, "newPath");
        MediaItem mediaItem2 = null;
        MediaItem item;
        MediaItem featuredItem;
        // An Extra item passed in is itself the featured row, so the main row is looked up by its
        // id; a plain image or video is the main row and its featured row is looked up instead.
        if (mediaItem instanceof ExtraMediaItem) {
            item = ((MediaDao)this.appMediaDao).findImage(mediaItem.id);
            featuredItem = mediaItem;
        } else if (!(mediaItem instanceof ExtraFileItem)) {
            if (mediaItem instanceof ImageItem) {
                featuredItem = ((MediaDao)this.appMediaDao).findFeaturedImage(mediaItem.id);
            } else if (mediaItem instanceof VideoItem) {
                featuredItem = ((MediaDao)this.appMediaDao).findFeaturedVideo(mediaItem.id);
            } else {
                featuredItem = null;
            }
            item = mediaItem;
        } else {
            item = ((MediaDao)this.appMediaDao).findVideo(mediaItem.id);
            featuredItem = mediaItem;
        }

        if (item != null) {
            String filePath = item.path;
            if (filePath != null) {
                File file = new File(filePath);
                File newFile = new File(newPath);
                MediaItem newItem = item.copy();
                m0_2.f(newItem);
                newItem.path = newPath;
                newItem.displayName = newName;
                // the media store's title of a file is its name without the extension
                newItem.title = FileNames.baseName(newName);
                ContentValues values = new ContentValues();
                if (newItem instanceof ImageItem) {
                    values.put("_display_name", newName);
                } else {
                    values.put("_display_name", newName);
                }

                // The _data column holds the file path and is written only outside scoped storage,
                // where the file is renamed directly.
                if (!MediaType.usesScopedStorage()) {
                    if (newItem instanceof ImageItem) {
                        values.put("_data", newPath);
                    } else {
                        values.put("_data", newPath);
                    }
                }

                // Raised across the update and rename, and lowered at the end whether or not an
                // exception was caught.
                SyncGate.suppressed = true;

                try {
                    ContentResolver cr = this.contentResolver;
                    Uri uri = newItem.getUri();
                    m0_2.f(uri);
                    // The media store is updated before the file is renamed. If renameTo fails
                    // outside scoped storage, the old name and path are written back and the
                    // thrown IOException lands in the catch, giving null; under scoped storage a
                    // false renameTo is not treated as a failure.
                    if (cr.update(uri, values, null, null) > 0) {
                        if (!file.renameTo(newFile) && !MediaType.usesScopedStorage()) {
                            values.put("_display_name", item.displayName);
                            values.put("_data", filePath);
                            cr.update(uri, values, null, null);
                            throw new IOException("file rename failed: " + filePath);
                        }
                        // The database method is chosen by the type of the argument, not of the
                        // copy.
                        if (mediaItem instanceof ImageItem) {
                            ((MediaDao)this.appMediaDao).updateImage((ImageItem)newItem);
                        } else if (mediaItem instanceof VideoItem) {
                            ((MediaDao)this.appMediaDao).updateVideo((VideoItem)newItem);
                        }

                        if (featuredItem != null) {
                            // The featured row takes the new path and name before it is passed to
                            // the featured delete call.
                            featuredItem.path = newItem.path;
                            featuredItem.displayName = newItem.displayName;
                            if (featuredItem instanceof ExtraMediaItem) {
                                ((MediaDao)this.appMediaDao).deleteFeaturedImage((ExtraMediaItem)featuredItem);
                            } else if (featuredItem instanceof ExtraFileItem) {
                                ((MediaDao)this.appMediaDao).deleteFeaturedVideo((ExtraFileItem)featuredItem);
                            }
                        }

                        mediaItem2 = newItem;
                    }
                } catch (Exception ex) {
                    // Every exception, including the IOException above, is only logged, and the
                    // method returns null.
                    Log.i("RenameItemProcessor", "renameItem " + ex.getMessage());
                }

                SyncGate.suppressed = false;
            }
        }

        return mediaItem2;
    }

    public MediaProcessor(ContentResolver contentResolver, AppDatabase appMediaDao) {
        this.appMediaDao = appMediaDao;
        this.contentResolver = contentResolver;
    }

    /**
     * Deletes each item through its own delete call and, on success, removes its database row and
     * updates its featured row; the deletes use the resolver argument instead of the field.
     */
    public final ArrayList<MediaItem> deleteMediaForever(List deletingMediaItems, ListStore callback, ContentResolver contentResolver) {
        m0_2.i(deletingMediaItems, "deletingMediaItems");
        m0_2.i(contentResolver, "contentResolver");
        ArrayList deletedItems = new ArrayList();
        if (callback != null) {
            callback.onStart(deletingMediaItems.size());
        }

        // The try wraps the whole loop, so a ConcurrentModificationException from the iterator
        // stops the remaining items, yet onFinish still runs and the items deleted so far are
        // returned.
        try {
            Iterator iterator = deletingMediaItems.iterator();
            int count = 0;
            while(iterator.hasNext()) {
                MediaItem deletingMediaItem = (MediaItem)iterator.next();
                MediaItem featuredItem = null;
                if (deletingMediaItem instanceof ImageItem) {
                    // Looked up before the delete, since the main row is removed on success.
                    featuredItem = ((MediaDao)this.appMediaDao).findFeaturedImage(deletingMediaItem.id);
                } else if (deletingMediaItem instanceof VideoItem) {
                    featuredItem = ((MediaDao)this.appMediaDao).findFeaturedVideo(deletingMediaItem.id);
                }

                // A false result leaves both database rows untouched and keeps the item out of the
                // result.
                if (deletingMediaItem.delete(contentResolver)) {
                    if (deletingMediaItem instanceof ImageItem) {
                        ((MediaDao)this.appMediaDao).deleteImage((ImageItem)deletingMediaItem);
                    } else if (deletingMediaItem instanceof VideoItem) {
                        ((MediaDao)this.appMediaDao).deleteVideo((VideoItem)deletingMediaItem);
                    }

                    if (featuredItem != null) {
                        if (featuredItem instanceof ExtraMediaItem) {
                            ((MediaDao)this.appMediaDao).updateFeaturedImage((ExtraMediaItem)featuredItem);
                        } else if (featuredItem instanceof ExtraFileItem) {
                            ((MediaDao)this.appMediaDao).updateFeaturedVideo((ExtraFileItem)featuredItem);
                        }
                    }

                    deletedItems.add(deletingMediaItem);
                }

                // Counted for every item, deleted or not, so progress reaches the list size on a
                // full run.
                ++count;
                if (callback != null) {
                    callback.onItemProcessed(count);
                }
            }
        } catch (ConcurrentModificationException e) {
            Log.e("DeleteProcessor", "deleteMediaForever: " + e);
        }

        if (callback != null) {
            callback.onFinish();
        }

        return deletedItems;
    }

    /**
     * Moves each item's file into MediaType.privateDir, marks it private and not recycled in the
     * database, and returns the moved items; main and featured rows are resolved as in renameItem,
     * but a plain item is changed in place.
     */
    public final ArrayList<MediaItem> moveMediaFiles(List<? extends MediaItem> updatedMediaItems, ListStore callback) {
        m0_2.i(updatedMediaItems, "mUpdatedMediaItems");
        ArrayList result = new ArrayList();
        if (callback != null) {
            callback.onStart(updatedMediaItems.size());
        }

        // Shared across the loop but reset to 1 after each name search, so every item's numbering
        // starts at (1).
        int suffix = 1;
        SyncGate.suppressed = true;
        int i = 0;

        for(int size = updatedMediaItems.size(); i < size; ++i) {
            MediaItem mediaItem = updatedMediaItems.get(i);
            MediaItem item;
            MediaItem featuredItem;
            if (mediaItem instanceof ExtraMediaItem) {
                item = ((MediaDao)this.appMediaDao).findImage(mediaItem.id);
                featuredItem = mediaItem;
            } else if (mediaItem instanceof ExtraFileItem) {
                item = ((MediaDao)this.appMediaDao).findVideo(mediaItem.id);
                featuredItem = mediaItem;
            } else {
                item = mediaItem;
                featuredItem = null;
                if (mediaItem instanceof ImageItem) {
                    featuredItem = ((MediaDao)this.appMediaDao).findFeaturedImage(mediaItem.id);
                } else if (mediaItem instanceof VideoItem) {
                    featuredItem = ((MediaDao)this.appMediaDao).findFeaturedVideo(mediaItem.id);
                }
            }

            if (item != null) {
                ContentResolver resolver = this.contentResolver;
                m0_2.i(resolver, "mContentResolver");
                m0_2.i(this.appMediaDao, "mAppMediaDao");
                String sourcePath;
                // A recycled item's file sits at its recycle-bin path, not its normal path.
                if (item.isRecycled) {
                    sourcePath = item.recycleBinPath;
                } else {
                    sourcePath = item.path;
                }

                boolean moved = false;
                if (sourcePath != null) {
                    File source = new File(sourcePath);
                    // A null path or missing source file leaves the item unmoved and out of the
                    // result.
                    if (source.exists()) {
                        File target = new File(MediaType.privateDir + File.separatorChar + item.displayName);
                        // Append "(n)" to the base name until no file of that name exists
                        if (target.exists()) {
                            // Example: if the plain name and the (1) name both exist, the loop
                            // tries (1), then (2), stops at the free (2) with suffix at 3, and the
                            // reset below brings it back to 1.
                            do {
                                String dir = MediaType.privateDir;
                                char separatorChar = File.separatorChar;
                                String baseName = FileNames.baseName(item.displayName);
                                String extension = FileNames.extension(item.displayName);
                                String candidate = new StringBuilder().append(dir).append(separatorChar).append(baseName)
                                        .append("(").append(suffix).append(")").append(extension).toString();
                                target = new File(candidate);
                                suffix++;
                            } while (target.exists());
                        }

                        suffix = 1;
                        boolean copied = true;
                        try {
                            // Scoped storage and API 30+ use Files.move, and older devices
                            // copy then delete the source. An IOException on either path leaves
                            // the item out of the result.
                            if (MediaType.usesScopedStorage()) {
                                Files.move(source.toPath(), target.toPath(), new CopyOption[0]);
                            } else if (Build.VERSION.SDK_INT >= 30) {
                                Files.move(source.toPath(), target.toPath(), new CopyOption[0]);
                            } else {
                                FileOps.copy(source, target);
                                FileOps.delete(source);
                            }
                        } catch (IOException e) {
                            copied = false;
                        }

                        if (copied) {
                            // Recorded only after the move succeeded, as the file's new location.
                            item.privatePath = target.getPath();
                            // The database row gets the new state. Outside scoped storage the old
                            // media entry is then deleted through the resolver; with scoped storage
                            // the caller asks the system to delete it.
                            {
                                item.isRecycled = false;
                                item.isPrivate = true;
                                item.dateModified = System.currentTimeMillis();
                                // Inserted or replaced: a preload may not have stored the row yet.
                                if (item instanceof ImageItem) {
                                    ((MediaDao)this.appMediaDao).insertImage((ImageItem)item);
                                } else if (item instanceof VideoItem) {
                                    ((MediaDao)this.appMediaDao).insertVideo((VideoItem)item);
                                }
                                if (!MediaType.usesScopedStorage()) item.delete(resolver);
                            }
                            moved = true;
                        }
                    }
                }

                if (moved) {
                    // The featured row mirrors the moved item's flags, date and private path
                    // before the featured delete call.
                    result.add(item);
                    if (featuredItem != null) {
                        featuredItem.isRecycled = item.isRecycled;
                        featuredItem.isPrivate = item.isPrivate;
                        featuredItem.dateModified = item.dateModified;
                        featuredItem.privatePath = item.privatePath;
                        if (featuredItem instanceof ExtraMediaItem) {
                            ((MediaDao)this.appMediaDao).deleteFeaturedImage((ExtraMediaItem)featuredItem);
                        } else if (featuredItem instanceof ExtraFileItem) {
                            ((MediaDao)this.appMediaDao).deleteFeaturedVideo((ExtraFileItem)featuredItem);
                        }
                    }
                }
            }

            if (callback != null) {
                // Zero-based index, as in updateMediaInfo.
                callback.onItemProcessed(i);
            }
        }

        if (callback != null) {
            callback.onFinish();
        }

        // Lowered unconditionally, unlike updateMediaInfo, which lowers it only outside scoped
        // storage.
        SyncGate.suppressed = false;
        return result;
    }
}
