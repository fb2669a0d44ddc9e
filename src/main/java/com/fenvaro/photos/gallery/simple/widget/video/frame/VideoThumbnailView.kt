/*
 * Shows a horizontal strip of video frame thumbnails and reports how wide that strip is.
 * loadThumbnails fills a list with evenly spaced time positions and pads it with one empty entry
 * at each end. It then asks any existing adapter to redraw. The first onLayout takes the half
 * width and item width from the view's own width. It creates VideoThumbAdapter over that same list
 * and sends count × item width to the listener. The two width getters give screen-based fallbacks
 * if they are read before layout.
 */
package com.fenvaro.photos.gallery.simple.widget.video.frame

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import detail.WidthChangeCallback
import i8.ItemWidthChangeListener
import i8.VideoThumbAdapter
import app.gallery.detail.CameraDetailFragment
import app.detail3.BaseGalleryDetailFragment
import app.media2.MediaHelper

class VideoThumbnailView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    private var videoUri: Uri? = null
    private val thumbnails = ArrayList<Thumbnail>()
    var mItemWidthChangeListener: ItemWidthChangeListener? = null

    /**
     * Fallback before layout: half the screen's longer side in landscape and half its shorter side
     * in portrait. For a 1080×2400 portrait screen this is 1080 / 2 = 540.
     */
    var mHalfScreenWidth = 0
        get() {
            if (field == 0) {
                field = if (MediaHelper.isLandscape(context)) {
                    maxOf(Resources.getSystem().displayMetrics.widthPixels,Resources.getSystem().displayMetrics.heightPixels) / 2
                } else {
                    minOf(Resources.getSystem().displayMetrics.widthPixels,Resources.getSystem().displayMetrics.heightPixels) / 2
                }
            }
            return field
        }

    /**
     * Fallback before layout: the longer side / 16 in landscape and the shorter side / 8 in
     * portrait. For 1080 portrait this is 135, which is the half width / 4, the same ratio
     * onLayout uses.
     */
    var mItemWidth = 0
        get() {
            if (field == 0) {
                field = if (MediaHelper.isLandscape(context)) {
                    maxOf(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels) / 16
                } else {
                    minOf(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels) / 8
                }
            }
            return field
        }

    var totalThumbnails = 0

    /**
     * Sizes and the adapter are set up only on the first layout. Later layouts keep the old values
     * even if the view's width changes.
     */
    private var needsLayout = true

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun loadThumbnails(uri: Uri, duration: Long, count: Int) {
        // A URI with the same string returns early, so a new duration or count for the same video
        // is ignored. The first call always goes on, because the stored URI is null.
        if (TextUtils.equals(uri.toString(), videoUri?.toString())) return

        videoUri = uri
        totalThumbnails = count

        thumbnails.clear()
        for (i in 0 until count) {
            // With duration 10000 and count 4, the positions are 0, 2500, 5000 and 7500. The end
            // time only appears on the trailing padding entry. A count of 0 leaves just the two
            // padding entries.
            val position = (duration * (i * 1.0f / count)).toLong()
            val thumbnail = Thumbnail(uri, position)
            thumbnails.add(thumbnail)
        }

        // Thêm các thumbnail trống ở đầu và cuối danh sách
        thumbnails.add(0, Thumbnail(Uri.EMPTY, 0L))
        val thumbnail = Thumbnail(Uri.EMPTY, duration)
        thumbnails.add(thumbnail)

        // Before the first layout there is no adapter yet. The adapter built later wraps this same
        // list, so it still sees the data.
        adapter?.notifyDataSetChanged()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (needsLayout) {
            // In landscape the item is 1/16 of the view width, and in portrait 1/8. A 1080 px
            // portrait view gives 540 and 135.
            mHalfScreenWidth = (r - l) / 2
            mItemWidth = if (MediaHelper.isLandscape(context)) {
                mHalfScreenWidth / 8
            } else {
                mHalfScreenWidth / 4
            }

            // Half width and item width are copied into the adapter only when it is created.
            if (adapter == null) {
                adapter = VideoThumbAdapter(context, thumbnails)
                (adapter as VideoThumbAdapter).halfScreenWidth = mHalfScreenWidth
                (adapter as VideoThumbAdapter).itemWidth = mItemWidth
            }

            needsLayout = false

            // kind 0 writes the width to thumbTotalWidth on BaseGalleryDetailFragment, and any
            // other kind writes thumbScrollRange. The value uses count, not list size, so the
            // padding is left out: 8 × 135 = 1080. This runs once, so a later loadThumbnails is
            // not reported.
            mItemWidthChangeListener?.let { listener ->
                (listener as WidthChangeCallback).let {
                    if (it.kind == 0) {
                        (it.target as BaseGalleryDetailFragment).thumbTotalWidth =
                            totalThumbnails * mItemWidth
                    } else {
                        (it.target as CameraDetailFragment).thumbScrollRange =
                            totalThumbnails * mItemWidth
                    }
                }
            }
        }
    }
}
