/*
 * Coroutine step that groups the store's media items into albums keyed by bucket id. a makes a
 * fresh instance bound to the same store, and f runs that instance through i. i fills store.albums
 * and store.albumsById only while albums is empty, then returns the store's albums list. Each
 * non-null item is placed in a ListBucket in DATE_ORDER. Each new insertion updates its album's
 * cover, its image or video count and its dateAdded total.
 */
package util.grouping;

import android.util.SparseArray;

import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import coroutines.context.d_2;

import album.AlbumItem;
import app.album.ImageItem;
import app.album.MediaItem;
import album.VideoItem;

import lf.h_2;

import bucket.ListBucket;

import pf.p_2;

import app.media2.x_2;

public final class ItemGrouper extends h_2 implements p_2 {
  public final AlbumStore store;

  public ItemGrouper(AlbumStore store, d_2 completion) {
    super(completion);
    this.store = store;
  }

  @Override
  public final d_2 a(Object value, d_2 completion) {
    return new ItemGrouper(this.store, completion);
  }

  @Override
  public final Object f(Object scope, Object completion) {
    return ((ItemGrouper)this.a((x_2)scope, (d_2)completion)).i(i_2.a);
  }

  @Override
  public final Object i(Object result) {
    j1_2.v(result);
    AlbumStore store = this.store;
    int albumCount = store.albums.size();
    ArrayList albums = store.albums;
    // Albums are built only once, on the first run
    if (albumCount == 0) {
      ArrayList items = store.items;
      int itemCount = items.size();

      for (int index = 0; index < itemCount; index++) {
        MediaItem item = (MediaItem)items.get(index);
        if (item != null) {
          int id = item.bucketId;
          ListBucket itemsInBucket = new ListBucket(store.listStore, id);
          SparseArray albumsById = store.albumsById;
          AlbumItem album;
          // The first item seen for a bucket id creates the album and gives it its parent name, id
          // and path; later items with that id reuse it.
          if ((album = (AlbumItem)albumsById.get(id)) == null) {
            album = new AlbumItem(item);
            album.parentName = item.parentName;
            album.parentId = item.parentId;
            album.parentPath = item.parentPath;
            albums.add(album);
            albumsById.put(id, album);
          }

          int idx;
          // Insert the item in sorted position unless it is already present
          if ((idx = Collections.binarySearch(itemsInBucket, item, MediaItem.DATE_ORDER.c())) < 0) {
            // binarySearch returns -(insertion point) - 1 when the item is absent, so abs(idx) - 1
            // recovers the insertion point; for example, -3 gives index 2. A match is skipped, so
            // duplicates change no counts.
            idx = Math.abs(idx) - 1;
            itemsInBucket.add(idx, item);
            // Insertion at index 0 means the item sorts first in DATE_ORDER, so it becomes the
            // album cover.
            if (idx == 0) {
              album.cover = item;
            }

            // Items that are neither ImageItem nor VideoItem raise neither count, but they still
            // add to dateAdded.
            if (item instanceof ImageItem) {
              AtomicInteger imageCount = album.imageCount;
              m0_2.f(imageCount);
              imageCount.incrementAndGet();
            } else if (item instanceof VideoItem) {
              AtomicInteger videoCount = album.videoCount;
              m0_2.f(videoCount);
              videoCount.incrementAndGet();
            }

            // Dates are summed as absolute values, so items with 100 and -50 add 150.
            album.dateAdded += (long)Math.abs(item.dateAdded);
          }
        }
      }
    }

    return albums;
  }
}
