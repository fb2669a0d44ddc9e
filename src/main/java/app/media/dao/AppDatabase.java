/*
 * Declares the storage calls the repository makes, grouped by table. The main image and video
 * tables get single and batch writes, single lookups and filtered reads (visible, located, still
 * without an address). The featured copies get their own writes and lookups. The per-bucket caches
 * are read by bucket and written or deleted in batches, and pinned-album rows are looked up by id.
 * The batch methods take raw lists, so each element must be the matching media kind, because
 * MediaDao casts and binds them as such.
 */
package app.media.dao;

import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.FileMediaItem;
import app.album.ImageItem;
import app.album.ProviderMediaFile;
import app.album.TopAlbumItem;
import app.album.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the tables of cgallery-db: the indexed images and videos with the app's own flags,
 * their featured copies, the per-album caches and the pinned albums. MediaDao implements it.
 */
public abstract class AppDatabase {

    public abstract void insertImage(ImageItem item);

    public abstract void insertVideo(VideoItem item);

    public abstract void updateImage(ImageItem item);

    public abstract void updateVideo(VideoItem item);

    public abstract void deleteImage(ImageItem item);

    public abstract void deleteVideo(VideoItem item);

    public abstract void updateImages(List items);

    public abstract void updateVideos(List items);

    public abstract void deleteImages(List items);

    public abstract void deleteVideos(List items);

    /**
     * Returns null when no row has that id; MediaDao does this by taking the first row of the
     * query result, if there is one.
     */
    public abstract ImageItem findImage(int id);

    public abstract VideoItem findVideo(int id);

    public abstract ArrayList<ImageItem> getImages();

    public abstract ArrayList<VideoItem> getVideos();

    public abstract ArrayList<ImageItem> getVisibleImages();

    public abstract ArrayList<VideoItem> getVisibleVideos();

    public abstract ArrayList<ImageItem> getImagesWithLocation();

    public abstract ArrayList<VideoItem> getVideosWithLocation();

    public abstract ArrayList<VideoItem> getVideosWithoutAddress();

    public abstract void insertFeaturedImage(ExtraMediaItem item);

    public abstract void insertFeaturedVideo(ExtraFileItem item);

    public abstract void updateFeaturedImage(ExtraMediaItem item);

    public abstract void updateFeaturedVideo(ExtraFileItem item);

    public abstract void deleteFeaturedImage(ExtraMediaItem item);

    public abstract void deleteFeaturedVideo(ExtraFileItem item);

    public abstract void deleteFeaturedImages(List items);

    public abstract void deleteFeaturedVideos(List items);

    public abstract ExtraMediaItem findFeaturedImage(int id);

    public abstract ExtraFileItem findFeaturedVideo(int id);

    public abstract ArrayList<ProviderMediaFile> getCacheImagesByBucket(int bucketId);

    public abstract ArrayList<FileMediaItem> getCacheVideosByBucket(int bucketId);

    /**
     * In MediaDao these cache "update" methods insert or replace whole rows, so they also create
     * rows that do not exist yet.
     */
    public abstract void updateCacheImage(ImageItem item);

    public abstract void updateCacheVideo(VideoItem item);

    public abstract void updateCacheImages(List items);

    public abstract void updateCacheVideos(List items);

    /**
     * Both cache deletions match rows by _id alone; the other fields of the passed items do not
     * affect which rows go.
     */
    public abstract void deleteFolderImages(List items);

    public abstract void deleteVideoCache(List items);

    public abstract TopAlbumItem findAlbumFlags(int id);
}
