/*
 * Shows one media item as a page of the detail pager: a thumbnail loaded with Glide into an
 * ImageView, plus a zoomable SubsamplingScaleImageView for images or a GalleryVideoView for
 * videos. The item is read from the arguments in onCreate, views are bound by item type in
 * onCreateView, and loading starts in onViewCreated, so that order matters. Video playback is
 * driven by the player callbacks (prepared, info, completion), by the lifecycle and by EventBus
 * activity events, and it reports back to the host through pagerCallback's fragment. Taps either
 * toggle fullscreen through pagerCallback or cancel a dismiss drag.
 */
package app.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.b0_2;

import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.event.ActivityPauseEvent;
import app.event.ActivityRestartEvent;
import app.gallery.ui.ActionDispatcher;
import app.video.VideoLayoutChangedListener;

import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView;
import com.google.android.gms.internal.play_billing.m0_2;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleCompat;

import gallery.dismiss.DismissListener;
import gallery.photomanager.photogallery.hidepictures.R;

import com.davemorrissey.labs.subscaleview.ImageSource;

import org.greenrobot.eventbus.ThreadMode;


public final class DetailItemFragment extends b0_2 implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, VideoLayoutChangedListener {

    public static final int DEFAULT_POSITION=0;
    /**
     * Set only when an ActivityPauseEvent paused a playing video; onActivityRestart reads and
     * clears it to decide between posting the delayed runnable and just showing the poster, so a
     * video the user had already paused is not flagged.
     */
    public boolean wasPausedByEvent;
    /**
     * Bound only for VideoItem pages and null otherwise, which is why every video call checks it
     * first.
     */
    public GalleryVideoView videoView;

    /**
     * Null when the arguments are missing or hold something other than a MediaItem; in that case
     * no typed view is bound and nothing is loaded.
     */
    public MediaItem mediaItem;

    /**
     * onInfo posts its follow-up runnable through this handler bound to the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by DetailPagerAdapter.createFragment right after construction; every use here is
     * null-checked.
     */
    public DetailUiController pagerCallback;

    /**
     * Non-null only after onCreateView ran for an ImageItem; reading it in any other case reaches
     * the branches that throw.
     */
    public SubsamplingScaleImageView scaleImageView;
    public ImageView imageView;
    public DismissFrameLayout dismissFrameLayout;
    public DismissListener dismissListener;
    /**
     * Installed as the root DismissFrameLayout's dismiss listener in onViewCreated.
     */
    public final ActionDispatcher dismissCallback = new ActionDispatcher(0, this);
    /**
     * Consumed once in onPrepared: when true, that prepare posts DetailRunnable mode 3 one second
     * later and clears it.
     */
    public boolean isPreparing;
    public boolean isDismissing;
    public boolean isReady;
    public boolean isLoaded;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            // From API 34 the typed BundleCompat getter is used; below that, the untyped result is
            // kept only if it is a MediaItem, so a wrong type yields null instead of a
            // ClassCastException.
            if (Build.VERSION.SDK_INT >= 34) {
                this.mediaItem = (MediaItem) BundleCompat.getParcelable(bundle2, "mediaItem", MediaItem.class);
            } else {
                Object parcelable = bundle2.getParcelable("mediaItem");
                Class<MediaItem> cls2 = MediaItem.class;
                Class<MediaItem> cls3 = cls2.isInstance(parcelable) ? cls2 : null;
                this.mediaItem = cls3 != null ? (MediaItem) parcelable : null;
            }
        }
    }

    @Override// 填充布局
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        m0_2.i(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_detail_item, container, false);
        m0_2.h(view, "view");
        View findViewById = view.findViewById(R.id.detail_item_layout);
        m0_2.h(findViewById, "view.findViewById(R.id.detail_item_layout)");
        this.dismissFrameLayout = (DismissFrameLayout) findViewById;
        MediaItem item = this.mediaItem;
        // Only image pages get the zoom view and only video pages get the player view; the other
        // field stays null for the fragment's life.
        if ((item instanceof ImageItem)) {
            View findViewById2 = view.findViewById(R.id.iv_pager_image);
            m0_2.h(findViewById2, "view.findViewById(R.id.iv_pager_image)");
            SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) findViewById2;
            this.scaleImageView = subsamplingScaleImageView;
            // -1 lets the library take the rotation from the image's EXIF data.
            subsamplingScaleImageView.setOrientation(-1);
            SubsamplingScaleImageView subsamplingScaleImageView2 = this.scaleImageView;
            if (subsamplingScaleImageView2 == null) {
                m0_2.v("mScaleImageView");
                throw null;
            }
            // Tile and zoom limits: tiles at no less than 160 dpi, maximum zoom bounded by a
            // minimum of 80 dpi, and a double tap zooming to scale 1.5.
            subsamplingScaleImageView2.setMinimumTileDpi(160);
            SubsamplingScaleImageView subsamplingScaleImageView3 = this.scaleImageView;
            if (subsamplingScaleImageView3 == null) {
                m0_2.v("mScaleImageView");
                throw null;
            }
            subsamplingScaleImageView3.setMinimumDpi(80);
            SubsamplingScaleImageView subsamplingScaleImageView4 = this.scaleImageView;
            if (subsamplingScaleImageView4 == null) {
                m0_2.v("mScaleImageView");
                throw null;
            }
            subsamplingScaleImageView4.setDoubleTapZoomScale(1.5f);
            SubsamplingScaleImageView subsamplingScaleImageView5 = this.scaleImageView;
            if (subsamplingScaleImageView5 == null) {
                m0_2.v("mScaleImageView");
                throw null;
            }
            // The library's own image events and double-tap zoom are used; no extra listener.
            SubsamplingScaleImageView subsamplingScaleImageView7 = this.scaleImageView;
            if (subsamplingScaleImageView7 == null) {
                m0_2.v("mScaleImageView");
                throw null;
            }
            // Taps on the zoom view reach onClick, as do taps on the thumbnail and on
            // full_screen_view.
            subsamplingScaleImageView7.setOnClickListener(this);
        } else if ((item instanceof VideoItem)) {
            this.videoView = (GalleryVideoView) view.findViewById(R.id.cgallery_detail_video);
        }
        // The thumbnail ImageView is bound for every item type and is what Glide loads into in
        // onViewCreated.
        View findViewById3 = view.findViewById(R.id.iv_image);
        m0_2.h(findViewById3, "view.findViewById(R.id.iv_image)");
        ImageView imageView = (ImageView) findViewById3;
        this.imageView = imageView;
        imageView.setOnClickListener(this);
        view.findViewById(R.id.full_screen_view).setOnClickListener(this);
        MediaItem mediaItem = this.mediaItem;
        if (mediaItem != null) {
            // The tag and the transition name both use the item id, e.g. id 42 gives tag 42 and
            // name "42", so this page's view and thumbnail can be matched by id.
            view.setTag(Integer.valueOf(mediaItem.id));
            ImageView imageView2 = this.imageView;
            if (imageView2 == null) {
                m0_2.v("mImageView");
                throw null;
            }
            imageView2.setTransitionName(String.valueOf(mediaItem.id));
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.bumptech.glide.d_2.H(this);
        // The zoom view's bitmaps and tiles are released and its listeners cleared, so the
        // destroyed view holds no references through them.
        if ((this.mediaItem instanceof ImageItem)) {
            SubsamplingScaleImageView subsamplingScaleImageView = this.scaleImageView;
            if (subsamplingScaleImageView != null) {
                subsamplingScaleImageView.recycle();
                subsamplingScaleImageView.setOnImageEventListener(null);
                subsamplingScaleImageView.setOnStateChangedListener(null);
                subsamplingScaleImageView.setOnLongClickListener(null);
            } else {
                m0_2.v("mScaleImageView");
                throw null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // For video pages, leaving the foreground pauses playback, puts the poster back over the
        // player, calls the host's onDetailEnter and gives up audio focus; image pages need
        // nothing here.
        if ((this.mediaItem instanceof VideoItem)) {
            GalleryVideoView galleryVideoView = this.videoView;
            if (galleryVideoView != null) {
                galleryVideoView.pause();
            }
            ImageView imageView = this.imageView;
            if (imageView == null) {
                m0_2.v("mImageView");
                throw null;
            }
            imageView.setVisibility(View.VISIBLE);
            DetailUiController detailUiController = this.pagerCallback;
            if (detailUiController != null) {
                BaseDetailFragment baseFragment = detailUiController.fragment;
                baseFragment.onDetailEnter();
                AudioManager audioManager = baseFragment.audioManager;
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player listeners are attached again on each resume: prepared, completion and info
        // callbacks go to this fragment, progress goes to DetailHostCallbacks, and layout changes
        // go to this VideoLayoutChangedListener.
        if ((this.mediaItem instanceof VideoItem)) {
            GalleryVideoView galleryVideoView = this.videoView;
            if (galleryVideoView != null) {
                galleryVideoView.setOnClickListener(this);
            }
            GalleryVideoView galleryVideoView2 = this.videoView;
            if (galleryVideoView2 != null) {
                galleryVideoView2.setOnPreparedListener(this);
            }

            GalleryVideoView galleryVideoView3 = this.videoView;
            if (galleryVideoView3 != null) {
                galleryVideoView3.setOnCompletionListener(this);
            }
            if (galleryVideoView3 != null) {
                galleryVideoView3.setOnInfoListener(this);
            }
            if (galleryVideoView3 != null) {
                galleryVideoView3.setOnProgressListener(new DetailHostCallbacks(this));
            }
            if (galleryVideoView3 != null) {
                galleryVideoView3.setMLayoutChangedListener(this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        m0_2.i(view, "view");
        // The inflated root must be the DismissFrameLayout, because it is cast directly.
        DismissFrameLayout dismissFrameLayout = (DismissFrameLayout) view;
        dismissFrameLayout.setDismissListener(this.dismissCallback);
        MediaItem mediaItem = this.mediaItem;
        if (mediaItem != null) {
            Uri uri = mediaItem.getUri();
            // Without a URI nothing is loaded and the views stay empty.
            if (uri != null) {
                ImageLoadListener imageLoadListener = new ImageLoadListener(this, mediaItem);
                Context context = dismissFrameLayout.getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_photo_default);
                // The thumbnail request shows ic_photo_default while loading, skips Glide's
                // animation and reports the outcome to ImageLoadListener.
                RequestBuilder M = Glide.with(this).load(uri).dontAnimate().placeholder(drawable).listener(imageLoadListener);
                m0_2.h(M, "with(this).load(uri)\n   …      .listener(listener)");
                Integer num = null;
                DetailUiController currentController = this.pagerCallback;
                if (currentController != null) {
                    num = currentController.fragment.performanceLevel;
                }
                // Size multiplier from the host's performanceLevel: 0 gives 0.5, 2 gives 1.0, and
                // any other value or a missing controller gives 0.8. For level 1 the nested test
                // fails on num != 1, so it also falls to 0.8.
                RequestBuilder sized = (RequestBuilder) M.sizeMultiplier(((num == null || num.intValue() != 0) ? ((num == null || num.intValue() != 1) && num != null && num.intValue() == 2) ? 1.0f : 0.8f : 0.5f));
                ImageView imageView = this.imageView;
                if (imageView == null) {
                    m0_2.v("mImageView");
                    throw null;
                }
                sized.into(imageView);
                MediaItem mediaItem2 = this.mediaItem;
                if ((mediaItem2 instanceof ImageItem)) {
                    SubsamplingScaleImageView subsamplingScaleImageView = this.scaleImageView;
                    if (subsamplingScaleImageView != null) {
                        // Image pages load the full-resolution image into the zoom view from the
                        // same URI as the thumbnail.
                        subsamplingScaleImageView.setImage(ImageSource.uri(uri));
                    } else {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                } else if ((mediaItem2 instanceof VideoItem)) {
                    GalleryVideoView galleryVideoView = this.videoView;
                    if (galleryVideoView != null) {
                        // The player is shown and given the URI, but the poster stays visible on
                        // top until playVideo hides it.
                        galleryVideoView.setVisibility(0);
                        // the player opens the video once its surface exists
                        galleryVideoView.videoUri = uri;
                    }
                    ImageView imageView2 = this.imageView;
                    if (imageView2 == null) {
                        m0_2.v("mImageView");
                        throw null;
                    } else {
                        imageView2.setVisibility(0);
                    }
                }
            }
        }
        com.bumptech.glide.d_2.C(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onActivityPause(ActivityPauseEvent event) {
        m0_2.i(event, "event");
        // Acts only while a video is actually playing, so a video already paused by the user is
        // not flagged for the restart path.
        if ((this.mediaItem instanceof VideoItem)) {
            GalleryVideoView galleryVideoView = this.videoView;
            if (galleryVideoView != null ? galleryVideoView.player.isPlaying() : false) {
                this.wasPausedByEvent = true;
                GalleryVideoView galleryVideoView2 = this.videoView;
                if (galleryVideoView2 != null) {
                    galleryVideoView2.pause();
                }
                DetailUiController detailUiController = this.pagerCallback;
                if (detailUiController != null) {
                    BaseDetailFragment baseFragment = detailUiController.fragment;
                    baseFragment.onDetailEnter();
                    AudioManager audioManager = baseFragment.audioManager;
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(null);
                    }
                }
                // The player is hidden and the poster shown, giving the same end state as onPause.
                setVideoVisible(false);
                ImageView imageView = this.imageView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                } else {
                    m0_2.v("mImageView");
                    throw null;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onActivityRestart(ActivityRestartEvent event) {
        m0_2.i(event, "event");
        if ((this.mediaItem instanceof VideoItem)) {
            // If the pause event stopped playback, the flag is cleared and DetailRunnable mode 0
            // is posted on the player one second later; the early returns skip showing the poster.
            // Otherwise only the poster is made visible.
            if (this.wasPausedByEvent) {
                this.wasPausedByEvent = false;
                GalleryVideoView galleryVideoView = this.videoView;
                if (galleryVideoView != null) {
                    Runnable runnable = new DetailRunnable(this, 0);
                    galleryVideoView.postDelayed(runnable, 1000);
                    return;
                }
                return;
            }
            ImageView imageView = this.imageView;
            if (imageView != null) {
                imageView.setVisibility(0);
            } else {
                m0_2.v("mImageView");
                throw null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        DismissFrameLayout dismissFrameLayout = this.dismissFrameLayout;
        if (dismissFrameLayout != null) {
            // With the gesture helper's state at 0, the tap toggles fullscreen through the
            // controller; with any other state the layout is animated back instead and fullscreen
            // is left alone.
            if (!(dismissFrameLayout.gestureHelper.state != 0)) {
                DetailUiController detailUiController = this.pagerCallback;
                if (detailUiController != null) {
                    detailUiController.toggleFullscreen();
                    return;
                }
                return;
            }
            dismissFrameLayout.animateBack();
            return;
        }
        m0_2.v("mDismissFrameLayout");
        throw null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // isPreparing lets the one-second DetailRunnable mode 3 fire only for the first prepare
        // after the flag was set.
        if (this.isPreparing) {
            this.isPreparing = false;
            GalleryVideoView galleryVideoView = this.videoView;
            if (galleryVideoView != null) {
                Runnable runnable = new DetailRunnable(this, 3);
                galleryVideoView.postDelayed(runnable, 1000);
            }
        }
        // Host updates happen only while this fragment is resumed, so a page prepared while not
        // resumed does not report to the host.
        if (isResumed()) {
            DetailUiController detailUiController = this.pagerCallback;
            if (detailUiController != null) {
                BaseDetailFragment baseFragment = detailUiController.fragment;
                baseFragment.onDetailStarted();
                if (mediaPlayer != null) {
                    try {
                        DetailUiController detailUiController2 = this.pagerCallback;
                        if (detailUiController2 != null) {
                            // The video's dimensions go to the host through onImageSizeResolved;
                            // any exception here is logged and the callback returns normally.
                            int videoWidth = mediaPlayer.getVideoWidth();
                            int videoHeight = mediaPlayer.getVideoHeight();
                            detailUiController2.fragment.onImageSizeResolved(videoWidth, videoHeight);
                        }
                    } catch (Exception e) {
                        Log.e("DetailItemFragment", "onPrepared: " + e);
                    }
                }
            }

        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Only info code 3 (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) is handled: it posts
        // DetailRunnable mode 2 on the main handler and returns true. Every other code returns
        // false as unhandled.
        if (what != 3) {
            return false;
        }
        this.handler.post(new DetailRunnable(this, 2));
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        DetailUiController pagerCallback = this.pagerCallback;
        if (pagerCallback != null) {
            BaseDetailFragment fragment = pagerCallback.fragment;
            // With a transition pending and the host not in video-only mode, fullscreen is toggled
            // back before the host is told through onDetailDestroyed and audio focus is dropped.
            if (fragment.transitionPending && !fragment.isVideoOnly()) {
                pagerCallback.toggleFullscreen();
            }
            fragment.onDetailDestroyed();
            AudioManager audioManager = fragment.audioManager;
            if (audioManager != null) {
                audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) null);
            }
        }
        GalleryVideoView galleryVideoView = this.videoView;
        if (galleryVideoView != null) {
            galleryVideoView.setSpeed(0.0f);
        }
        DetailUiController currentController = this.pagerCallback;
        // Keep-screen-on is cleared only when the host is not video-only; with no controller the
        // condition is false and the flag is left as is. The assignment inside the condition reads
        // videoView again.
        if ((currentController != null ? !currentController.fragment.isVideoOnly() : false) && (galleryVideoView = this.videoView) != null) {
            galleryVideoView.setKeepScreenOn(false);
        }
    }

    /**
     * Does nothing when there is no player or it is not playing; ToggleClickListener pairs it with
     * playVideo for its play/pause button.
     */
    public void pauseVideoIfPlaying() {
        GalleryVideoView galleryVideoView = this.videoView;
        if (galleryVideoView != null ? galleryVideoView.player.isPlaying() : false) {
            GalleryVideoView galleryVideoView2 = this.videoView;
            if (galleryVideoView2 != null) {
                galleryVideoView2.pause();
            }
        }
    }

    /**
     * Starts only a player that is not playing, then shows the player, hides the poster with GONE
     * and tells the controller through startPlayback. If the player is absent or already playing,
     * nothing changes.
     */
    public void playVideo() {
        GalleryVideoView galleryVideoView = this.videoView;
        if (galleryVideoView != null ? !galleryVideoView.player.isPlaying() : false) {
            GalleryVideoView galleryVideoView2 = this.videoView;
            if (galleryVideoView2 != null) {
                galleryVideoView2.start();
            }
            setVideoVisible(true);
            ImageView imageView = this.imageView;
            if (imageView != null) {
                imageView.setVisibility(8);
                DetailUiController detailUiController = this.pagerCallback;
                if (detailUiController != null) {
                    detailUiController.startPlayback();
                    return;
                }
                return;
            }
            m0_2.v("mImageView");
            throw null;
        }
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE, so a hidden player takes no layout space.
     */
    public void setVideoVisible(boolean visible) {
        GalleryVideoView galleryVideoView = this.videoView;
        if (galleryVideoView != null) {
            galleryVideoView.setVisibility(visible ? 0 : 8);
        }
    }


}
