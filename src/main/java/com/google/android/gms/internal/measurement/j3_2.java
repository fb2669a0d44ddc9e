package com.google.android.gms.internal.measurement;

import android.text.TextUtils;

import app.album.FolderItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.media.dao.AppDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The search over the visible media: the text is matched, ignoring case, against the dates
 * (year, month, day), the places and the labels and names, and each value that matches gives
 * one result group (type 0 date, 1 place, 2 text) with its media, newest first.
 */
public final class j3_2 {
    public final List<MediaItem> images;
    public final List<MediaItem> videos;
    public final AppDatabase database;

    public j3_2(List<MediaItem> images, List<MediaItem> videos, AppDatabase database) {
        this.images = images;
        this.videos = videos;
        this.database = database;
    }

    public final List<FolderItem> e(String query) {
        ArrayList<FolderItem> results = new ArrayList<>();
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            return results;
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<MediaItem> media = new ArrayList<>(this.images);
        media.addAll(this.videos);
        Collections.sort(media, MediaItem.COMPARATOR);
        LinkedHashMap<String, FolderItem> dates = new LinkedHashMap<>();
        LinkedHashMap<String, FolderItem> places = new LinkedHashMap<>();
        LinkedHashMap<String, FolderItem> texts = new LinkedHashMap<>();
        for (MediaItem item : media) {
            String date = firstMatch(needle, item.mediaDay, item.mediaMonth, item.mediaYear);
            if (date != null) {
                add(dates, 0, date, query, item);
            }
            String place = firstMatch(needle, item.locality, item.admin, item.countryName, item.thoroughfare, item.address);
            if (place != null) {
                add(places, 1, place, query, item);
            }
            String text = firstMatch(needle, item.label, item.displayName, item.title);
            if (text != null) {
                add(texts, 2, text, query, item);
            }
        }
        results.addAll(dates.values());
        results.addAll(places.values());
        results.addAll(texts.values());
        return results;
    }

    private static String firstMatch(String needle, String... values) {
        for (String value : values) {
            if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) {
                return value;
            }
        }
        return null;
    }

    private static void add(LinkedHashMap<String, FolderItem> groups, int type, String title, String keyword, MediaItem item) {
        FolderItem group = groups.get(title);
        if (group == null) {
            group = new FolderItem();
            group.type = type;
            group.title = title;
            group.keyword = keyword;
            group.groupKey = title;
            group.dateTaken = item.dateTaken;
            groups.put(title, group);
        }
        group.items.add(item);
        group.count++;
        if (item instanceof VideoItem) {
            group.videoCount++;
        } else {
            group.imageCount++;
        }
    }
}
