/*
 * Holds one untyped target whose kind depends on the constructor used: a media DAO, or, for an int
 * code, an ArrayDeque, Properties read from the system build.prop, a WindowInsetsCompat.Builder,
 * or nothing. As a Glide byte-array converter it hands raw bytes on as ByteBuffers. buildMemories
 * casts the target to MediaDao, so it works only on a Bridge built around a DAO. It merges visible
 * images and videos, groups them by key, cuts each group into runs of items close in time, and
 * returns the runs as TimeValue entries.
 */
package app.shell;

import android.os.Bundle;
import android.os.Environment;

import androidx.core.view.WindowInsetsCompat;

import app.album.GalleryItem;
import app.album.MediaItem;
import app.album.TimeValue;
import app.media.dao.MediaDao;

import com.bumptech.glide.load.model.ByteArrayLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class Bridge implements ByteArrayLoader.Converter {

    public Object target;

    public Bridge(Object target) {
        this.target = target;
    }

    /**
     * Must name the same class that convert returns, so Glide treats the converted data as
     * ByteBuffer.
     */
    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final Object convert(byte[] bytes) {
        // wrap does not copy, so later writes to the array show through the buffer.
        return ByteBuffer.wrap(bytes);
    }

    /**
     * Groups media by their key and collects runs of at least ten items taken less than two days apart.
     * A mode of 0 puts a header first, the first two runs after it and covers of the rest at the end;
     * any other mode returns the runs after the first two.
     */
    public final ArrayList buildMemories(int i) {
        // Throws ClassCastException unless the target was set to a MediaDao.
        MediaDao daoImpl = (MediaDao) this.target;
        ArrayList images = daoImpl.getVisibleImages();
        ArrayList videos = daoImpl.getVisibleVideos();
        ArrayList allMedia = new ArrayList<>();
        allMedia.addAll(images);
        allMedia.addAll(videos);
        // Oldest first, so the gap to the previous item is never negative within a day run.
        Collections.sort(allMedia, Collections.reverseOrder(MediaItem.DATE_COMPARATOR));
        HashMap map = new HashMap<>();
        for (MediaItem item : (ArrayList<MediaItem>) allMedia) {
            // the memory cards show the day range of their media
            item.dateText = app.util.DurationFormatter.format(item.dateTaken, "MMM d, yyyy");
            String s = item.getGroupKey(0);
            // Items without a group key are left out of every memory.
            if (s == null) {
                continue;
            }
            // The first item of a key creates its group: name comes from the item's groupKey
            // field, title from the key returned by getGroupKey(0).
            if (map.get(s) == null) {
                GalleryItem group = new GalleryItem();
                group.name = item.groupKey;
                group.title = s;
                group.items.add(item);
                group.count++;
                map.put(s, group);
                continue;
            }
            Object existing = map.get(s);
            com.google.android.gms.internal.play_billing.m0_2.f(existing);
            GalleryItem group = (GalleryItem) existing;
            group.items.add(item);
            group.count++;
        }
        ArrayList groups = new ArrayList<>();
        for (String s : (Set<String>) map.keySet()) {
            GalleryItem group = (GalleryItem) map.get(s);
            if (group != null) {
                groups.add(group);
            }
        }
        // HashMap key order is unspecified, so the sort gives the groups a stable order.
        if (groups.size() > 1) {
            Collections.sort(groups);
        }
        ArrayList memories = new ArrayList<>();
        Iterator iterator = groups.iterator();
        int remaining;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Reset on each pass, so after the loop it always holds 2, the number of memories the
            // later steps keep in full.
            remaining = 2;
            if (!hasNext) {
                break;
            }
            List items = ((GalleryItem) iterator.next()).items;
            // A group under ten items cannot hold a run of ten, so it is skipped.
            if (items.size() >= 10) {
                ArrayList run = new ArrayList<>();
                long previousTime = ((MediaItem) items.get(0)).dateTaken;
                int size = items.size();
                int startRun = 1;
                for (int index = 1; index < size; index++) {
                    // Whole days between neighbours, with division truncating toward zero: a
                    // 47-hour gap gives 1 and joins the run, 49 hours gives 2 and ends it; a
                    // 20-hour backward step also gives 0 and still counts.
                    int days = Integer.parseInt(String.valueOf((((MediaItem) items.get(index)).dateTaken - previousTime) / 86400000));
                    if (days >= 0 && days < 2) {
                        // startRun is 1 while no run is open, so the item before the first close
                        // gap is added exactly once, as the run's start.
                        if (startRun != 0) {
                            run.add(items.get(index - 1));
                            startRun = 0;
                        }
                        run.add(items.get(index));
                    } else {
                        // previousTime still holds the run's last item time here, because it is
                        // only advanced after this branch; that time dates the memory.
                        if (run.size() >= 10) {
                            ArrayList copies = new ArrayList<>();
                            for (MediaItem item : (ArrayList<MediaItem>) run) {
                                copies.add(item.copy());
                            }
                            memories.add(new TimeValue(3, copies, null, null, previousTime));
                            run.clear();
                        } else {
                            run.clear();
                        }
                        // Lets the next close gap reopen a run starting from its predecessor.
                        startRun = 1;
                    }
                    previousTime = ((MediaItem) items.get(index)).dateTaken;
                }
                // The run still open at the end of the group is kept under the same ten-item rule;
                // continue skips the clear below.
                if (run.size() >= 10) {
                    ArrayList copies = new ArrayList<>();
                    for (MediaItem item : (ArrayList<MediaItem>) run) {
                        copies.add(item.copy());
                    }
                    Collections.sort(copies, MediaItem.COMPARATOR);
                    memories.add(new TimeValue(3, copies, null, null, previousTime));
                    run.clear();
                    continue;
                }
                run.clear();
            }
        }
        ArrayList result = new ArrayList<>();
        if (!memories.isEmpty()) {
            // Newest memory first.
            Collections.sort(memories, (a, b) -> Long.compare(((TimeValue) b).time, ((TimeValue) a).time));
            if (i == 0) {
                ((TimeValue) memories.get(0)).type = 4;
                result.add(0, new TimeValue(5, null, null, null, 0L));
                if (memories.size() > 2) {
                    ArrayList covers = new ArrayList<>();
                    for (TimeValue entry : (ArrayList<TimeValue>) memories) {
                        // With five memories, entries 0 and 1 are added as type 4, and the first
                        // item of each of entries 2 to 4 goes into covers, giving a type 6 entry
                        // with three covers.
                        if (remaining > 0) {
                            entry.type = 4;
                            result.add(entry);
                        } else if (!((Collection) entry.items).isEmpty()) {
                            covers.add(entry.items.get(0));
                        }
                        remaining--;
                    }
                    result.add(new TimeValue(6, covers, null, null, 0L));
                } else {
                    // With one memory only it is retyped; with two both are.
                    if (memories.size() == 2) {
                        ((TimeValue) memories.get(1)).type = 4;
                    }
                    result.addAll(memories);
                }
            } else {
                int size = memories.size();
                // Starts at index 2, so with two or fewer memories this mode returns an empty
                // list.
                for (; remaining < size; remaining++) {
                    Object entry = memories.get(remaining);
                    ((TimeValue) entry).type = 4;
                    result.add(entry);
                }
            }
        }
        return result;
    }

    public Bridge(MediaDao dao) {
        this.target = dao;
    }

    /** Creates the holder for the given kind of target. */
    public Bridge(int i) throws FileNotFoundException, IOException {
        // 16 gives an ArrayDeque, 19 a loaded Properties, 23 and 24 leave the target null, and any
        // other code a WindowInsetsCompat.Builder.
        if (i != 16) {
            if (i != 19) {
                if (i != 23) {
                    if (i != 24) {
                        // The builder picks its implementation for the running SDK level.
                        this.target = new WindowInsetsCompat.Builder();
                        return;
                    }
                    return;
                }
                this.target = null;
                return;
            }
            Properties properties = new Properties();
            this.target = properties;
            // A missing file raises FileNotFoundException out of the constructor;
            // try-with-resources closes the stream even when load fails.
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
            return;
        }
        this.target = new ArrayDeque<>();
    }
}
