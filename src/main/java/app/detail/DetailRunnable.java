/*
 * Runs one deferred UI step on a detail page, chosen by the kind given at construction.
 * DetailTransitionListener, DetailUiController and ImageLoadListener post kind 1 with a 500 ms
 * delay once an image page is ready; it switches between the zoomable view and the plain image
 * view. The other kinds start video playback or hide the plain image view. The playback paths end
 * in the controller's startPlayback, which calls onDetailHidden and requests audio focus. Each
 * step reads the page's views when it runs, not when it was posted.
 */
package app.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView;
import com.google.android.gms.internal.play_billing.m0_2;

public final class DetailRunnable implements Runnable {
    public final int kind;
    public final DetailItemFragment host;

    public DetailRunnable(DetailItemFragment detailItemFragment, int i) {
        this.kind = i;
        this.host = detailItemFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        DetailItemFragment detailItemFragment = this.host;
        // When a view that a step needs is unset at run time, the step ends in m0_2.v and throw
        // null. That is imageView for kinds 0 to 2, and scaleImageView as well for kind 1.
        switch (i) {
            // Kind 0 starts the video view if there is one, shows the video, hides the image view,
            // and only then asks an attached controller to start playback.
            case 0:
                int i2 = DetailItemFragment.DEFAULT_POSITION;
                m0_2.i(detailItemFragment, "this$0");
                GalleryVideoView galleryVideoView = detailItemFragment.videoView;
                if (galleryVideoView != null) {
                    galleryVideoView.start();
                }
                detailItemFragment.setVideoVisible(true);
                View view = detailItemFragment.imageView;
                if (view != null) {
                    view.setVisibility(8);
                    DetailUiController detailUiController = detailItemFragment.pagerCallback;
                    if (detailUiController != null) {
                        detailUiController.startPlayback();
                        return;
                    }
                    return;
                }
                m0_2.v("mImageView");
                throw null;
            case 1:
                int i3 = DetailItemFragment.DEFAULT_POSITION;
                m0_2.i(detailItemFragment, "this$0");
                // While the page is not dismissing, kind 1 only makes the zoomable view visible
                // and leaves the plain image view as it is.
                if (!detailItemFragment.isDismissing) {
                    View view2 = detailItemFragment.scaleImageView;
                    if (view2 != null) {
                        view2.setVisibility(0);
                        return;
                    } else {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                }
                // While dismissing, the zoomable view is hidden and the plain image view is shown
                // in its place.
                View view3 = detailItemFragment.scaleImageView;
                if (view3 != null) {
                    view3.setVisibility(8);
                    ImageView imageView = detailItemFragment.imageView;
                    if (imageView != null) {
                        imageView.setVisibility(0);
                        ImageView imageView2 = detailItemFragment.imageView;
                        if (imageView2 != null) {
                            Drawable drawable = imageView2.getDrawable();
                            // Only a GifDrawable needs more work; a still drawable ends the step
                            // here.
                            if (!(drawable instanceof GifDrawable)) {
                                return;
                            }
                            GifDrawable gifDrawable = (GifDrawable) drawable;
                            // The GIF is started, the image view is laid out again, and the GIF's
                            // intrinsic width and height are passed to the detail screen's
                            // onImageSizeResolved.
                            gifDrawable.start();
                            ImageView imageView3 = detailItemFragment.imageView;
                            if (imageView3 != null) {
                                imageView3.requestLayout();
                                DetailUiController detailUiController2 =
                                        detailItemFragment.pagerCallback;
                                if (detailUiController2 != null) {
                                    detailUiController2.fragment.onImageSizeResolved(
                                            gifDrawable.getIntrinsicWidth(),
                                            gifDrawable.getIntrinsicHeight());
                                    return;
                                }
                                return;
                            }
                            m0_2.v("mImageView");
                            throw null;
                        }
                        m0_2.v("mImageView");
                        throw null;
                    }
                    m0_2.v("mImageView");
                    throw null;
                }
                m0_2.v("mScaleImageView");
                throw null;
            // Kind 2 only hides the plain image view.
            case 2:
                int i4 = DetailItemFragment.DEFAULT_POSITION;
                m0_2.i(detailItemFragment, "this$0");
                View view4 = detailItemFragment.imageView;
                if (view4 != null) {
                    view4.setVisibility(8);
                    return;
                } else {
                    m0_2.v("mImageView");
                    throw null;
                }
            // Every kind other than 0, 1 and 2 does nothing once the fragment is no longer added.
            default:
                int i5 = DetailItemFragment.DEFAULT_POSITION;
                m0_2.i(detailItemFragment, "this$0");
                if (detailItemFragment.isAdded()) {
                    // With isReady set, only isLoaded is marked and the video is not started here;
                    // otherwise the video starts and is shown. Either way, startPlayback follows
                    // when a controller is attached.
                    if (detailItemFragment.isReady) {
                        detailItemFragment.isLoaded = true;
                    } else {
                        GalleryVideoView galleryVideoView2 = detailItemFragment.videoView;
                        if (galleryVideoView2 != null) {
                            galleryVideoView2.start();
                        }
                        detailItemFragment.setVideoVisible(true);
                    }
                    DetailUiController detailUiController3 = detailItemFragment.pagerCallback;
                    if (detailUiController3 != null) {
                        detailUiController3.startPlayback();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
