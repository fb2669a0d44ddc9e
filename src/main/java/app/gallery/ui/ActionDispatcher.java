/*
 * Routes callbacks from gallery screens to the fragment that owns them: album, timeline, detail
 * pager, detail page, camera, cutout, search and picker fragments. An integer kind, fixed at
 * construction, picks the action. Every method switches on kind and casts target to the fragment
 * type that branch expects, so the valid kinds differ from method to method, and a mismatched pair
 * fails at the cast with a ClassCastException. For kind 0, the detail-page callbacks first forward
 * the same call to the page's dismissListener, itself cast to ActionDispatcher, and then adjust
 * the page's own views. That is how a drag travels from a single page to the pager fragment that
 * hosts it. Media changes go to view models as jobs passed to ColorFilterUtils.launch with the
 * view model's scope, or to MediaHelper calls under scoped storage. Timeline selections travel to
 * the next screen through the SharedEvents and StoreHolder holders.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView;
import com.google.android.gms.internal.play_billing.m0_2;

import app.shell.PurchaseHost;

import app.billing.flows.ApplyPurchaseUpdates;
import app.billing.flows.FileOperationTask;
import app.billing.flows.ListAddJob;
import app.billing.flows.ListStoreJob;
import app.billing.flows.MediaItemViewModel;
import app.billing.flows.MediaQueryTask;
import app.billing.flows.MediaViewModel;
import app.billing.flows.QueryProductsAndNotify;

import gallery.photomanager.photogallery.hidepictures.R;

import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

import app.album.AlbumItem;
import app.album.GalleryItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.TimeValue;
import app.album.VideoItem;

import editor.EditorLauncher;
import kotlin.collections.CollectionsKt;

import app.detail.BaseDetailFragment;
import app.detail.DetailItemFragment;
import app.detail.DetailUiController;

import kotlin.jvm.internal.Reflection;

import app.util.ActivityBase;
import app.util.AppUtils;

import app.select.SelectWithTimeFragment;

import app.media2.MediaHelper;

import jobs.ColorFilterUtils;
import androidx.lifecycle.ViewModelKt;

import app.media.MediaType;

import gallery.dismiss.DismissListener;

import ui.contract.Configurable;

import app.ads.callbacks.BannerCallbacks;
import app.ads.callbacks.SelectCallback;
import app.ads.callbacks.ViewSink;

import app.timeline.MoreEventFragment;
import app.timeline.SharedEvents;
import app.timeline.StoreHolder;
import app.timeline.TimeFragment;
import app.timeline.TimelineCallback;

import app.timedetail.TimeDetailFragment;

import ui.timeexpand.TimeExpandFragment;

import gallery.fragment.MediaGridFragment;
import gallery.fragment.TimeLocationMoreFragment;

import app.gallery.detail.CameraDetailFragment;

import app.detail2.CutoutDetailFragment;

import gallery.cutout.CutoutChildrenFragment;

import gallery.actions.BaseControlMediaFragment;
import app.gallery.fragment.GalleryRunnable;

import app.gallery.album2.PrivateAlbumFragment;

import album.picker.BaseAlbumFragment;

import album.BaseAlbumAdapter;


import app.detail3.BaseGalleryDetailFragment;
import app.detail3.GalleryTitleUpdater;
import app.detail3.ItemReloadTask;
import app.detail3.PrivateDetailFragment;
import app.detail3.SelectionLambda;

import app.result.ResultSink;

public final class ActionDispatcher implements ViewSink, TimelineCallback, DismissListener, Configurable, SelectCallback, ResultSink, BannerCallbacks {
    /**
     * Selects the branch in every method. The same number names a different target type in
     * different methods: 0 means a DetailItemFragment for getScale, a BaseControlMediaFragment for
     * onListMoved and a BaseGalleryDetailFragment for onViewAttached. A caller must therefore pair
     * each kind with a target of the matching type and use only the methods written for that pair.
     */
    public final int kind;
    /**
     * The fragment that each branch casts and acts on. Branches dereference it directly, so it has
     * to be non-null and of the type the chosen branch expects.
     */
    public final b0_2 target;

    /**
     * Both values stay fixed for the object's life. Nothing here checks that kind and target
     * agree; a wrong pairing shows up only when a method casts target.
     */
    public ActionDispatcher(int kind, b0_2 target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 0 builds a config. It clears showSetPinFragment on the BaseAlbumFragment target
     * and then returns a new PrivateAlbumFragment. Every other kind returns null without touching
     * the target, so callers must handle a null result.
     */
    @Override
    public PrivateAlbumFragment getConfig() {
        switch (this.kind) {
            case 0:
                ((BaseAlbumFragment) this.target).showSetPinFragment = false;
                return new PrivateAlbumFragment();
            default:
                return null;
        }
    }

    /**
     * Kind 0 turns off zoom and quick-scale on an image page before asking the outer dispatcher
     * for the drag scale. They stay off until enableZoom turns them back on. With no listener set
     * it reports 0. Video pages skip the zoom step and only delegate. Other kinds return
     * getDragScale() of the BaseDetailFragment target.
     */
    public float getScale() {
        switch (this.kind) {
            case 0:
                DetailItemFragment detailItemFragment = (DetailItemFragment) this.target;
                if (detailItemFragment.mediaItem instanceof ImageItem) {
                    SubsamplingScaleImageView subsamplingScaleImageView = detailItemFragment.scaleImageView;
                    // scaleImageView is null-checked on each read. A null view raises an exception
                    // instead of letting this branch continue, so an image page must have its
                    // scale view set before these callbacks arrive.
                    if (subsamplingScaleImageView == null) {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                    subsamplingScaleImageView.setZoomEnabled(false);
                    SubsamplingScaleImageView subsamplingScaleImageView2 = detailItemFragment.scaleImageView;
                    if (subsamplingScaleImageView2 == null) {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                    subsamplingScaleImageView2.setQuickScaleEnabled(false);
                }
                DismissListener dismissListener = detailItemFragment.dismissListener;
                // Forwarding assumes the listener is an ActionDispatcher; any other
                // DismissListener implementation fails this cast. The call recurses through the
                // chain of dispatchers until one with a non-zero kind answers from its
                // BaseDetailFragment.
                return dismissListener != null ? ((ActionDispatcher) dismissListener).getScale() : 0.0f;
            default:
                return ((BaseDetailFragment) this.target).getDragScale();
        }
    }

    /**
     * Status codes are ignored for every kind.
     */
    @Override
    public void onStatus(int code) {
    }

    /**
     * Every kind answers FALSE, so the switch never changes the result.
     */
    @Override
    public Boolean getFlag() {
        switch (this.kind) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.FALSE;
            default:
                return Boolean.FALSE;
        }
    }

    /**
     * Kind 0 answers false when the page has no listener. Otherwise it returns whatever the outer
     * dispatcher answers, without looking at the page itself. Other kinds report
     * isPlaybackControlled() of the BaseDetailFragment target.
     */
    public boolean hasHandledBack() {
        switch (this.kind) {
            case 0:
                DismissListener dismissListener = ((DetailItemFragment) this.target).dismissListener;
                return dismissListener != null && ((ActionDispatcher) dismissListener).hasHandledBack();
            default:
                return ((BaseDetailFragment) this.target).isPlaybackControlled();
        }
    }

    /**
     * Kind 0 starts from the outer dispatcher's answer. A missing listener or a false answer is
     * returned as false without consulting the image. For an image page, a true answer is replaced
     * by the scale check below, and video pages keep the listener's answer. Other kinds report
     * isVideoOnly() of the BaseDetailFragment target.
     */
    public boolean isZoomedIn() {
        switch (this.kind) {
            case 0:
                DetailItemFragment detailItemFragment = (DetailItemFragment) this.target;
                DismissListener dismissListener = detailItemFragment.dismissListener;
                boolean zoomedIn = dismissListener != null && ((ActionDispatcher) dismissListener).isZoomedIn();
                // Example: getScale() 1.0 with getMinScale() 1.0 keeps the result true, while a
                // scale of 2.5 against a minimum of 1.0 turns it false.
                if (zoomedIn && detailItemFragment.mediaItem instanceof ImageItem) {
                    SubsamplingScaleImageView subsamplingScaleImageView = detailItemFragment.scaleImageView;
                    if (subsamplingScaleImageView == null) {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                    // an image scaled above its minimum does not count
                    zoomedIn = !(subsamplingScaleImageView.getScale() > subsamplingScaleImageView.getMinScale());
                }
                return zoomedIn;
            default:
                return ((BaseDetailFragment) this.target).isVideoOnly();
        }
    }

    /**
     * Undoes the lock set in getScale. Kind 0 forwards the call outward first, then re-enables
     * zoom and quick-scale on an image page; video pages only forward. Other kinds delegate to
     * onEnableZoom() of the BaseDetailFragment target.
     */
    public void enableZoom() {
        switch (this.kind) {
            case 0:
                DetailItemFragment detailItemFragment = (DetailItemFragment) this.target;
                DismissListener dismissListener = detailItemFragment.dismissListener;
                if (dismissListener != null) {
                    ((ActionDispatcher) dismissListener).enableZoom();
                }
                if (detailItemFragment.mediaItem instanceof ImageItem) {
                    SubsamplingScaleImageView subsamplingScaleImageView = detailItemFragment.scaleImageView;
                    if (subsamplingScaleImageView == null) {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                    subsamplingScaleImageView.setZoomEnabled(true);
                    SubsamplingScaleImageView subsamplingScaleImageView2 = detailItemFragment.scaleImageView;
                    if (subsamplingScaleImageView2 == null) {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                    subsamplingScaleImageView2.setQuickScaleEnabled(true);
                }
                break;
            default:
                ((BaseDetailFragment) this.target).onEnableZoom();
                break;
        }
    }

    /**
     * Reverses what onSlideProgress set up, for the page (kind 0) and for the pager fragment
     * (other kinds). Kind 0 forwards outward before touching its own views, so the pager is
     * restored first.
     */
    public void restoreWindow() {
        switch (this.kind) {
            case 0:
                DetailItemFragment detailItemFragment = (DetailItemFragment) this.target;
                DismissListener dismissListener = detailItemFragment.dismissListener;
                if (dismissListener != null) {
                    ((ActionDispatcher) dismissListener).restoreWindow();
                }
                // Resets the flag that onSlideProgress sets to true.
                detailItemFragment.isReady = false;
                MediaItem mediaItem = detailItemFragment.mediaItem;
                // An image page brings the scale view back and hides the plain ImageView. While
                // isDismissing is set this branch is skipped and the ImageView shown during the
                // slide stays visible.
                if ((mediaItem instanceof ImageItem) && !detailItemFragment.isDismissing) {
                    SubsamplingScaleImageView subsamplingScaleImageView = detailItemFragment.scaleImageView;
                    if (subsamplingScaleImageView == null) {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                    subsamplingScaleImageView.setVisibility(0);
                    ImageView imageView = detailItemFragment.imageView;
                    if (imageView == null) {
                        m0_2.v("mImageView");
                        throw null;
                    }
                    imageView.setVisibility(8);
                } else if ((mediaItem instanceof VideoItem) && detailItemFragment.isLoaded) {
                    detailItemFragment.isLoaded = false;
                    GalleryVideoView galleryVideoView = detailItemFragment.videoView;
                    if (galleryVideoView != null) {
                        galleryVideoView.start();
                    }
                    detailItemFragment.setVideoVisible(true);
                    ImageView imageView2 = detailItemFragment.imageView;
                    if (imageView2 == null) {
                        m0_2.v("mImageView");
                        throw null;
                    }
                    imageView2.setVisibility(8);
                    // The pager callback is told to start playback after the video view itself has
                    // started. A null callback or a null videoView is simply skipped.
                    DetailUiController detailUiController = detailItemFragment.pagerCallback;
                    if (detailUiController != null) {
                        detailUiController.startPlayback();
                    }
                    ImageView imageView3 = detailItemFragment.imageView;
                    if (imageView3 == null) {
                        m0_2.v("mImageView");
                        throw null;
                    }
                    imageView3.setVisibility(8);
                }
                break;
            default:
                // The pager side clears transitionEnded, re-enables swiping and repaints the main
                // view and the pager background. While transitionPending is set, both backgrounds
                // stay opaque black instead of taking theme colors.
                BaseDetailFragment baseDetailFragment = (BaseDetailFragment) this.target;
                baseDetailFragment.transitionEnded = false;
                baseDetailFragment.getViewPager().setUserInputEnabled(true);
                // Both colors begin as opaque black (0xFF000000 in ARGB). Theme attributes replace
                // them only when no transition is pending.
                int pagerColor = -16777216;
                int mainColor;
                if (baseDetailFragment.transitionPending) {
                    mainColor = -16777216;
                } else {
                    Context context = baseDetailFragment.getViewPager().getContext();
                    m0_2.h(context, "mViewPager.context");
                    TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.systemBarBg});
                    m0_2.h(typedArrayObtainStyledAttributes, "context.obtainStyledAttributes(intArrayOf(attrId))");
                    // -65281 is only the fallback for when systemBarBg is missing from the theme.
                    // The TypedArray is recycled right after the single read, as TypedArray
                    // requires.
                    mainColor = typedArrayObtainStyledAttributes.getColor(0, -65281);
                    typedArrayObtainStyledAttributes.recycle();
                }
                View mainView = baseDetailFragment.mainView;
                if (mainView == null) {
                    m0_2.v("mMainView");
                    throw null;
                }
                mainView.setBackgroundColor(mainColor);
                if (!baseDetailFragment.transitionPending) {
                    Context pagerContext = baseDetailFragment.getViewPager().getContext();
                    m0_2.h(pagerContext, "mViewPager.context");
                    TypedArray typedArrayObtainStyledAttributes2 = pagerContext.obtainStyledAttributes(new int[]{R.attr.detailWindowBg});
                    m0_2.h(typedArrayObtainStyledAttributes2, "context.obtainStyledAttributes(intArrayOf(attrId))");
                    // Same pattern with detailWindowBg for the pager background. This color is
                    // read separately from the main view's color, so the two can differ.
                    pagerColor = typedArrayObtainStyledAttributes2.getColor(0, -65281);
                    typedArrayObtainStyledAttributes2.recycle();
                }
                baseDetailFragment.getViewPager().setBackgroundColor(pagerColor);
                View bannerAdLayout = baseDetailFragment.getBannerAdLayout();
                Context context2 = baseDetailFragment.getBannerAdLayout().getContext();
                m0_2.h(context2, "mBannerAdLayout.context");
                // the banner stays hidden in either of these states
                bannerAdLayout.setVisibility((MediaHelper.isLandscape(context2) || baseDetailFragment.transitionPending) ? 8 : 0);
                // When playback is controlled, the restore ends with onTransitionEnd(), the
                // counterpart of the onDetailShown() call made in onSlideProgress.
                if (baseDetailFragment.isPlaybackControlled()) {
                    baseDetailFragment.onTransitionEnd();
                }
                break;
        }
    }

    /**
     * Receives drag progress as percent, whose sign is dropped in the alpha formula below. Kind 0
     * forwards it outward, marks isReady and shows the plain ImageView in place of the scale view
     * or the video view.
     */
    public void onSlideProgress(float percent) {
        switch (this.kind) {
            case 0:
                DetailItemFragment detailItemFragment = (DetailItemFragment) this.target;
                DismissListener dismissListener = detailItemFragment.dismissListener;
                if (dismissListener != null) {
                    ((ActionDispatcher) dismissListener).onSlideProgress(percent);
                }
                detailItemFragment.isReady = true;
                ImageView imageView = detailItemFragment.imageView;
                if (imageView == null) {
                    m0_2.v("mImageView");
                    throw null;
                }
                imageView.setVisibility(0);
                MediaItem mediaItem = detailItemFragment.mediaItem;
                if (mediaItem instanceof ImageItem) {
                    View scaleImageView = detailItemFragment.scaleImageView;
                    if (scaleImageView == null) {
                        m0_2.v("mScaleImageView");
                        throw null;
                    }
                    scaleImageView.setVisibility(8);
                } else if (mediaItem instanceof VideoItem) {
                    View videoView = detailItemFragment.videoView;
                    if (videoView != null) {
                        videoView.setVisibility(8);
                    }
                    GalleryVideoView galleryVideoView = detailItemFragment.videoView;
                    // Only a playing video is paused. isLoaded records this so that restoreWindow
                    // restarts it. The pager fragment then runs onDetailEnter() and gives up audio
                    // focus through abandonAudioFocus(null). A paused or missing video leaves
                    // isLoaded unchanged.
                    if (galleryVideoView != null && galleryVideoView.player.isPlaying()) {
                        GalleryVideoView playingVideoView = detailItemFragment.videoView;
                        if (playingVideoView != null) {
                            playingVideoView.pause();
                        }
                        detailItemFragment.isLoaded = true;
                        DetailUiController detailUiController = detailItemFragment.pagerCallback;
                        if (detailUiController != null) {
                            BaseDetailFragment baseDetailFragment = detailUiController.fragment;
                            baseDetailFragment.onDetailEnter();
                            AudioManager audioManager = baseDetailFragment.audioManager;
                            if (audioManager != null) {
                                audioManager.abandonAudioFocus(null);
                            }
                        }
                    }
                }
                break;
            default:
                // The pager side sets transitionEnded, blocks swiping and fades the main
                // background with the drag. The pager background becomes fully transparent (color
                // 0) and the banner is hidden until restoreWindow decides its visibility again.
                BaseDetailFragment baseDetailFragment3 = (BaseDetailFragment) this.target;
                baseDetailFragment3.transitionEnded = true;
                baseDetailFragment3.getViewPager().setUserInputEnabled(false);
                // Alpha falls linearly with drag distance. Percent 0 keeps 255, percent 0.4 or
                // -0.4 gives 255 - (int)(0.4 * 255) = 255 - 102 = 153, and a full 1.0 gives 0.
                int alpha = 255 - (int) (Math.abs(percent) * 255);
                int color;
                if (baseDetailFragment3.transitionPending) {
                    color = -16777216;
                } else {
                    Context context = baseDetailFragment3.getViewPager().getContext();
                    m0_2.h(context, "mViewPager.context");
                    TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.systemBarBg});
                    m0_2.h(typedArrayObtainStyledAttributes, "context.obtainStyledAttributes(intArrayOf(attrId))");
                    color = typedArrayObtainStyledAttributes.getColor(0, -65281);
                    typedArrayObtainStyledAttributes.recycle();
                }
                View mainView = baseDetailFragment3.mainView;
                if (mainView == null) {
                    m0_2.v("mMainView");
                    throw null;
                }
                // Only the alpha changes. Red, green and blue come from the base color chosen
                // above, either black during a pending transition or the theme's system bar color.
                mainView.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
                baseDetailFragment3.getViewPager().setBackgroundColor(0);
                baseDetailFragment3.getBannerAdLayout().setVisibility(8);
                // Matches the onTransitionEnd() call in restoreWindow. Both run only while
                // isPlaybackControlled() is true.
                if (baseDetailFragment3.isPlaybackControlled()) {
                    baseDetailFragment3.onDetailShown();
                }
                break;
        }
    }

    /**
     * Opens a screen for a tapped timeline group. Kind 0 targets MoreEventFragment and always
     * opens TimeDetailFragment. Other kinds target TimeFragment and choose between
     * TimeExpandFragment and TimeDetailFragment by expand.
     */
    public void onTimeItemClick(TimeValue timeItem, List mediaList, String title, String subTitle, boolean expand, int position) {
        switch (this.kind) {
            case 0:
                // subTitle alone may be null. In that case SharedEvents.subTitle keeps whatever
                // value it held from an earlier tap.
                m0_2.i(timeItem, "timeItem");
                m0_2.i(mediaList, "mediaList");
                m0_2.i(title, "title");
                MoreEventFragment moreEventFragment = (MoreEventFragment) this.target;
                e0_2 activity = moreEventFragment.r();
                // When r() is null or is not a PurchaseHost, nothing is written, nothing is shown
                // and loaded and selectedItem stay as they were.
                if (activity != null && activity instanceof PurchaseHost) {
                    // Position, list, title, item and subtitle are all written to SharedEvents
                    // before TimeDetailFragment is created and shown.
                    SharedEvents.position.setValue(position);
                    SharedEvents.mediaList.setValue(mediaList);
                    SharedEvents.title.setValue(title);
                    SharedEvents.timeItem.setValue(timeItem);
                    if (subTitle != null) {
                        SharedEvents.subTitle.setValue(subTitle);
                    }
                    ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity, new TimeDetailFragment(), R.id.child_fragment_container, Reflection.getOrCreateKotlinClass(TimeDetailFragment.class).getSimpleName(), 24);
                    // Recorded only after the fragment has been shown, together with the tapped
                    // group.
                    moreEventFragment.loaded = true;
                    moreEventFragment.selectedItem = timeItem;
                }
                break;
            default:
                m0_2.i(timeItem, "timeItem");
                m0_2.i(mediaList, "mediaList");
                m0_2.i(title, "title");
                TimeFragment timeFragment = (TimeFragment) this.target;
                // showMore follows expand even when no PurchaseHost is available and nothing
                // opens.
                timeFragment.showMore = expand;
                e0_2 activity2 = timeFragment.r();
                if (activity2 != null && activity2 instanceof PurchaseHost) {
                    // With expand true, the group goes into StoreHolder.sharedStore and
                    // TimeExpandFragment receives only its timeType, under the key "time_type".
                    // With expand false the same SharedEvents path as kind 0 is taken.
                    if (expand) {
                        StoreHolder.sharedStore.setValue(timeItem);
                        PurchaseHost purchaseHost = (PurchaseHost) activity2;
                        int noType = TimeExpandFragment.NO_TYPE;
                        int timeType = timeItem.timeType;
                        b0_2 timeExpandFragment = new TimeExpandFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("time_type", timeType);
                        timeExpandFragment.n0(bundle);
                        ActivityBase.showDialogFragmentWithDefaults(purchaseHost, timeExpandFragment, R.id.child_fragment_container, Reflection.getOrCreateKotlinClass(TimeExpandFragment.class).getSimpleName(), 24);
                    } else {
                        SharedEvents.position.setValue(position);
                        SharedEvents.mediaList.setValue(mediaList);
                        SharedEvents.title.setValue(title);
                        SharedEvents.timeItem.setValue(timeItem);
                        if (subTitle != null) {
                            SharedEvents.subTitle.setValue(subTitle);
                        }
                        ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity2, new TimeDetailFragment(), R.id.child_fragment_container, Reflection.getOrCreateKotlinClass(TimeDetailFragment.class).getSimpleName(), 24);
                    }
                    // Both kinds record the opened group, but only when a PurchaseHost was found.
                    timeFragment.timeDetailResumed = true;
                    timeFragment.timeDetail = timeItem;
                }
                break;
        }
    }

    /**
     * Kind 0 only forwards the offset outward; the page's own views are not moved here. Other
     * kinds pass it to handleDragOffset() of the BaseDetailFragment target.
     */
    public void onDragOffset(float offset) {
        switch (this.kind) {
            case 0:
                DismissListener dismissListener = ((DetailItemFragment) this.target).dismissListener;
                if (dismissListener != null) {
                    ((ActionDispatcher) dismissListener).onDragOffset(offset);
                }
                break;
            default:
                ((BaseDetailFragment) this.target).handleDragOffset(offset);
                break;
        }
    }

    /**
     * Kind 0 forwards outward. Other kinds clear transitionEnded and call finishAfterTransition(),
     * which plays any shared-element return transition before the activity finishes. Nothing
     * happens when r() is null.
     */
    public void finishActivity() {
        switch (this.kind) {
            case 0:
                DismissListener dismissListener = ((DetailItemFragment) this.target).dismissListener;
                if (dismissListener != null) {
                    ((ActionDispatcher) dismissListener).finishActivity();
                }
                break;
            default:
                BaseDetailFragment baseDetailFragment = (BaseDetailFragment) this.target;
                baseDetailFragment.transitionEnded = false;
                Activity activityR = baseDetailFragment.r();
                if (activityR != null) {
                    activityR.finishAfterTransition();
                }
                break;
        }
    }

    /**
     * Kind 0 answers false with no listener and otherwise the outer dispatcher's answer. Other
     * kinds report isFullscreenEnabled() of the BaseDetailFragment target.
     */
    public boolean canGoBack() {
        switch (this.kind) {
            case 0:
                DismissListener dismissListener = ((DetailItemFragment) this.target).dismissListener;
                return dismissListener != null && ((ActionDispatcher) dismissListener).canGoBack();
            default:
                return ((BaseDetailFragment) this.target).isFullscreenEnabled();
        }
    }

    /**
     * Reports a move from oldList to newList. Kind 0 targets BaseControlMediaFragment, kind 1
     * ignores the call, and other kinds target BaseGalleryDetailFragment. Each branch reacts
     * differently depending on MediaType.isScopedStorage().
     */
    public void onListMoved(List oldList, List newList) {
        switch (this.kind) {
            case 0:
                m0_2.i(oldList, "oldList");
                m0_2.i(newList, "newList");
                // Under scoped storage this branch gives feedback only. The success toast needs
                // oldList to be as long as selectedItems3 and x() to be non-null: 3 of 3 moved
                // shows it, 2 of 3 does not. The progress dialog closes in both cases.
                if (MediaType.isScopedStorage()) {
                    int size = oldList.size();
                    BaseControlMediaFragment baseControlMediaFragment = (BaseControlMediaFragment) this.target;
                    if (size == baseControlMediaFragment.selectedItems3.size() && baseControlMediaFragment.x() != null) {
                        Toast.makeText(baseControlMediaFragment.x(), R.string.simple_gallery_moving_success, 0).show();
                    }
                    if (baseControlMediaFragment.getProgressDialog().isShowing()) {
                        baseControlMediaFragment.getProgressDialog().dismiss();
                    }
                } else {
                    BaseControlMediaFragment baseControlMediaFragment2 = (BaseControlMediaFragment) this.target;
                    // Without scoped storage, GalleryRunnable is run directly on the calling
                    // thread. It finishes before ListStoreJob is launched with both lists.
                    new app.gallery.fragment.GalleryRunnable(baseControlMediaFragment2, 0).run();
                    MediaViewModel mediaViewModel = baseControlMediaFragment2.getMediaViewModel();
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaViewModel), null, new ListStoreJob(mediaViewModel, oldList, newList, null), 3);
                }
                break;
            case 1:
                m0_2.i(oldList, "oldList");
                m0_2.i(newList, "newList");
                break;
            default:
                m0_2.i(oldList, "oldList");
                m0_2.i(newList, "newList");
                // Under scoped storage, the success toast and the ApplyPurchaseUpdates job both
                // require oldList to cover every entry in selectedItems. A partial move changes
                // nothing here. The toast additionally needs x() to be non-null, while the job
                // does not.
                if (MediaType.isScopedStorage()) {
                    int size2 = oldList.size();
                    BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                    if (size2 == baseGalleryDetailFragment.selectedItems.size()) {
                        if (baseGalleryDetailFragment.x() != null) {
                            Toast.makeText(baseGalleryDetailFragment.x(), R.string.simple_gallery_moving_success, 0).show();
                        }
                        MediaItemViewModel mediaItemViewModel = baseGalleryDetailFragment.getViewModel();
                        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaItemViewModel), null, new ApplyPurchaseUpdates(mediaItemViewModel, oldList, newList, null), 3);
                    }
                } else {
                    // Without scoped storage, the update job always starts, even with empty lists.
                    // The toast needs both lists to be non-empty and x() to be non-null.
                    BaseGalleryDetailFragment baseGalleryDetailFragment2 = (BaseGalleryDetailFragment) this.target;
                    MediaItemViewModel mediaItemViewModel2 = baseGalleryDetailFragment2.getViewModel();
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaItemViewModel2), null, new ApplyPurchaseUpdates(mediaItemViewModel2, oldList, newList, null), 3);
                    if (!oldList.isEmpty() && !newList.isEmpty() && baseGalleryDetailFragment2.x() != null) {
                        Toast.makeText(baseGalleryDetailFragment2.x(), R.string.simple_gallery_moving_success, 0).show();
                    }
                }
                break;
        }
    }

    /**
     * Kind 0 replaces selectedItems3 with mediaList. Clearing first means a repeated call replaces
     * the selection instead of appending to it. Kind 1 ignores the call. Other kinds pass the list
     * to onItemsChanged() of the BaseGalleryDetailFragment target.
     */
    public void onMediaListChanged(List mediaList) {
        switch (this.kind) {
            case 0:
                m0_2.i(mediaList, "mediaList");
                BaseControlMediaFragment baseControlMediaFragment = (BaseControlMediaFragment) this.target;
                baseControlMediaFragment.selectedItems3.clear();
                ArrayList arrayList = baseControlMediaFragment.selectedItems3;
                arrayList.addAll(mediaList);
                // Under scoped storage the new selection goes to MediaHelper.deleteMediaFiles.
                // Otherwise ListAddJob is launched with it first, and GalleryRunnable runs
                // afterwards on the calling thread.
                if (MediaType.isScopedStorage()) {
                    MediaHelper.deleteMediaFiles(baseControlMediaFragment, arrayList, 5);
                } else {
                    MediaViewModel mediaViewModel = baseControlMediaFragment.getMediaViewModel();
                    m0_2.i(arrayList, "mediaList");
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaViewModel), null, new ListAddJob(mediaViewModel, arrayList, null), 3);
                    new GalleryRunnable(baseControlMediaFragment, 0).run();
                }
                break;
            case 1:
                m0_2.i(mediaList, "mediaList");
                break;
            default:
                m0_2.i(mediaList, "mediaList");
                ((BaseGalleryDetailFragment) this.target).onItemsChanged(mediaList);
                break;
        }
    }

    /**
     * Only kind 1 acts: under scoped storage the PrivateAlbumFragment target reloads through
     * refreshData(). No branch reads the list's contents.
     */
    public void onSelectionChanged(List mediaList) {
        switch (this.kind) {
            case 0:
                m0_2.i(mediaList, "mediaList");
                break;
            case 1:
                m0_2.i(mediaList, "mediaList");
                if (MediaType.isScopedStorage()) {
                    ((PrivateAlbumFragment) this.target).refreshData();
                }
                break;
            default:
                m0_2.i(mediaList, "mediaList");
                break;
        }
    }

    /**
     * Kinds 0 and 1 ignore the update. Other kinds patch the detail fragment's current item in
     * place, and only when an item is currently shown.
     */
    @Override
    public void updateMediaInfo(MediaItem mediaItem) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                // Matching is by id only. Path, display name and title are copied onto the current
                // item, into the drag labels and the toolbar title; all other fields stay as they were.
                if (currentItem != null && currentItem.id == mediaItem.id) {
                    currentItem.path = mediaItem.path;
                    currentItem.displayName = mediaItem.displayName;
                    currentItem.title = mediaItem.title;
                    // The title updater runs synchronously after the three fields are copied, so
                    // it already sees the new title.
                    new GalleryTitleUpdater(baseGalleryDetailFragment, currentItem, 0).run();
                    TextView dragPathView = baseGalleryDetailFragment.dragPathView;
                    if (dragPathView == null) {
                        m0_2.v("mDragPath");
                        throw null;
                    }
                    dragPathView.setText(mediaItem.path);
                    TextView dragNameView = baseGalleryDetailFragment.dragNameView;
                    if (dragNameView == null) {
                        m0_2.v("mDragName");
                        throw null;
                    }
                    dragNameView.setText(mediaItem.displayName);
                }
                return;
        }
    }

    /**
     * Kind 0 does nothing. Kind 1 hands the BaseControlMediaFragment's selectedItems and
     * moveListener to MediaViewModel.encryptToPrivate. Other kinds leave the private view of a
     * PrivateDetailFragment.
     */
    @Override
    public void refresh() {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                BaseControlMediaFragment baseControlMediaFragment = (BaseControlMediaFragment) this.target;
                // The pin prompt flag is cleared and the progress message set before the selected
                // media start moving into the private folder.
                baseControlMediaFragment.showSetPinFragment = false;
                baseControlMediaFragment.getProgressDialog().setTitleResource(R.string.cgallery_private_encrypting);
                MediaViewModel.encryptToPrivate(baseControlMediaFragment.getMediaViewModel(), baseControlMediaFragment.selectedItems, baseControlMediaFragment.moveListener);
                break;
            default:
                PrivateDetailFragment privateDetailFragment = (PrivateDetailFragment) this.target;
                // The detail callback is removed and privateContainer hidden before the query job
                // starts. These steps run even when there is no current item.
                PrivateDetailFragment.removeDetailCallback(privateDetailFragment);
                View view = privateDetailFragment.privateContainer;
                if (view == null) {
                    m0_2.v("mPrivateContainer");
                    throw null;
                }
                view.setVisibility(8);
                MediaItem currentItem = privateDetailFragment.getCurrentItem();
                if (currentItem != null) {
                    MediaItemViewModel mediaItemViewModel = privateDetailFragment.getViewModel();
                    // The job receives a one-item list and operationCallback, which is itself an
                    // ActionDispatcher, so its results come back through this class. With no
                    // current item, no job is launched.
                    List listOfOne = CollectionsKt.listOf(currentItem);
                    ActionDispatcher itemChangeListener = privateDetailFragment.operationCallback;
                    m0_2.i(itemChangeListener, "itemChangeListener");
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaItemViewModel), null, new QueryProductsAndNotify(mediaItemViewModel, listOfOne, itemChangeListener, null), 3);
                }
                break;
        }
    }

    /**
     * Only kind 0 reports ready; every other kind answers false.
     */
    @Override
    public boolean isReady() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles a tap at position in one of four lists chosen by kind: search results (0), time or
     * location groups (1), the album picker (2) and time-expand entries (every other kind).
     */
    @Override
    public void attachView(View view, int position) {
        switch (this.kind) {
            case 0:
                m0_2.i(view, "view");
                // Kinds 0 and 1 ignore positions outside 0 to size - 1. For example, position 5 in
                // a list of 5 does nothing, and so does -1.
                if (position >= 0) {
                    SearchResultFragment searchResultFragment = (SearchResultFragment) this.target;
                    if (position < searchResultFragment.selectedList.size()) {
                        // The chosen album is written to the view model's albumDetails before
                        // showChildFragment() is called.
                        searchResultFragment.getViewModel().albumDetails.setValue(searchResultFragment.selectedList.get(position));
                        searchResultFragment.showChildFragment();
                    }
                }
                break;
            case 1:
                m0_2.i(view, "view");
                if (position >= 0) {
                    TimeLocationMoreFragment timeLocationMoreFragment = (TimeLocationMoreFragment) this.target;
                    if (position < timeLocationMoreFragment.items.size()) {
                        GalleryItem galleryItem = (GalleryItem) timeLocationMoreFragment.items.get(position);
                        ((MediaViewModel) timeLocationMoreFragment.viewModel.getValue()).errors.setValue(galleryItem);
                        e0_2 activity = timeLocationMoreFragment.r();
                        if (activity != null && activity instanceof PurchaseHost) {
                            PurchaseHost purchaseHost = (PurchaseHost) activity;
                            int defaultState = MediaGridFragment.GRID_MODE;
                            Bundle arguments = timeLocationMoreFragment.t;
                            b0_2 mediaGridFragment = new MediaGridFragment();
                            mediaGridFragment.n0(arguments);
                            ActivityBase.showDialogFragmentWithDefaults(purchaseHost, mediaGridFragment, R.id.child_fragment_container, Reflection.getOrCreateKotlinClass(MediaGridFragment.class).getSimpleName(), 24);
                        }
                    }
                }
                break;
            case 2:
                m0_2.i(view, "view");
                // Kind 2 has no bounds check of its own: getAlbum(position) decides, and a null
                // album leaves the picker unchanged. A missing albumAdapter raises an exception.
                SelectWithTimeFragment selectWithTimeFragment = (SelectWithTimeFragment) this.target;
                BaseAlbumAdapter baseAlbumAdapter = selectWithTimeFragment.albumAdapter;
                if (baseAlbumAdapter == null) {
                    m0_2.v("mAlbumAdapter");
                    throw null;
                }
                AlbumItem album = baseAlbumAdapter.getAlbum(position);
                if (album != null) {
                    // After switching currentAlbum, the selection is synced, the up/down image is
                    // deselected and animateAlbumCard(false) runs. The popup label takes the album
                    // title only when x() is non-null.
                    selectWithTimeFragment.currentAlbum = album;
                    selectWithTimeFragment.syncSelectList();
                    ImageView imageView = selectWithTimeFragment.upDownImage;
                    if (imageView == null) {
                        m0_2.v("mUpDownImg");
                        throw null;
                    }
                    imageView.setSelected(false);
                    selectWithTimeFragment.animateAlbumCard(false);
                    Context contextX = selectWithTimeFragment.x();
                    if (contextX != null) {
                        TextView textView = selectWithTimeFragment.popupText;
                        if (textView == null) {
                            m0_2.v("mPopupText");
                            throw null;
                        }
                        textView.setText(album.getTitle(contextX));
                    }
                }
                break;
            default:
                m0_2.i(view, "view");
                TimeExpandFragment timeExpandFragment = (TimeExpandFragment) this.target;
                int noType = TimeExpandFragment.NO_TYPE;
                // selectItem(position) always runs. The detail screen and the stored selectedIndex
                // both require a PurchaseHost activity.
                timeExpandFragment.selectItem(position);
                e0_2 activity2 = timeExpandFragment.r();
                if (activity2 != null && activity2 instanceof PurchaseHost) {
                    ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity2, new TimeDetailFragment(), R.id.child_fragment_container, Reflection.getOrCreateKotlinClass(TimeDetailFragment.class).getSimpleName(), 24);
                    timeExpandFragment.selectedIndex = position;
                }
                break;
        }
    }

    /**
     * Shows a PopupMenu anchored on view, with a menu and click listener that depend on kind. Kind
     * 2 does nothing. Kinds 1 and 3 build the same camera menu, and the default branch serves
     * CutoutDetailFragment.
     */
    @Override
    public void onViewAttached(View view) {
        switch (this.kind) {
            case 0:
                m0_2.i(view, "view");
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                e0_2 activity = baseGalleryDetailFragment.r();
                if (activity != null) {
                    // Kind 0 needs both r() and a current item; if either is null, no menu
                    // appears.
                    MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                    if (currentItem != null) {
                        ContextThemeWrapper themeWrapper = MediaHelper.createPopupMenuTheme(activity);
                        int themeIndex = EditorLauncher.mode;
                        // these themes take the dark popup style
                        ContextThemeWrapper popupContext = themeIndex == 2 || themeIndex == 5 || themeIndex == 4
                                ? new ContextThemeWrapper(baseGalleryDetailFragment.x(), R.style.PopupMenuStyle_Dark) : themeWrapper;
                        PopupMenu popupMenu = new PopupMenu(popupContext, view);
                        // The menu resource comes from getItemViewType(currentItem), so the menu
                        // depends on the current item. Clicks go to the fragment's onItemAction.
                        popupMenu.inflate(baseGalleryDetailFragment.getItemViewType(currentItem));
                        popupMenu.setOnMenuItemClickListener(baseGalleryDetailFragment.onItemAction);
                        Menu menu = popupMenu.getMenu();
                        m0_2.h(menu, "popupMenu.menu");
                        // The slideshow item is visible only when detailItems holds at least two
                        // entries.
                        menu.findItem(R.id.cgallery_detail_action_slideShow).setVisible(baseGalleryDetailFragment.detailItems.size() > 1);
                        // The add-label item is kept in toolbarMenuItem and retitled. It gets the
                        // edit-tags text when the item already has tags, and the add-tags text
                        // when tags is null or empty, since TextUtils.isEmpty covers both.
                        baseGalleryDetailFragment.toolbarMenuItem = menu.findItem(R.id.cgallery_detail_action_add_label);
                        if (!TextUtils.isEmpty(currentItem.tags)) {
                            MenuItem menuItem = baseGalleryDetailFragment.toolbarMenuItem;
                            if (menuItem != null) {
                                menuItem.setTitle(baseGalleryDetailFragment.E(R.string.music_eq_edit_tags));
                            }
                        } else {
                            MenuItem menuItem2 = baseGalleryDetailFragment.toolbarMenuItem;
                            if (menuItem2 != null) {
                                menuItem2.setTitle(baseGalleryDetailFragment.E(R.string.video_editor_setting_addtags_title));
                            }
                        }
                        popupMenu.show();
                    }
                }
                break;
            case 1:
                m0_2.i(view, "view");
                CameraDetailFragment cameraDetailFragment = (CameraDetailFragment) this.target;
                e0_2 activity2 = cameraDetailFragment.r();
                if (activity2 != null) {
                    // Clicks on the camera menu go to the fragment's progressCallback. The menu is
                    // skipped when r() is null.
                    PopupMenu popupMenu = new PopupMenu(MediaHelper.createPopupMenuTheme(activity2), view);
                    popupMenu.inflate(R.menu.menu_camera_simple_detail_more);
                    popupMenu.setOnMenuItemClickListener(cameraDetailFragment.progressCallback);
                    popupMenu.show();
                }
                break;
            case 2:
                m0_2.i(view, "view");
                return;
            case 3:
                m0_2.i(view, "view");
                CameraDetailFragment simpleCameraDetailFragment = (CameraDetailFragment) this.target;
                e0_2 activity3 = simpleCameraDetailFragment.r();
                if (activity3 != null) {
                    PopupMenu popupMenu = new PopupMenu(MediaHelper.createPopupMenuTheme(activity3), view);
                    popupMenu.inflate(R.menu.menu_camera_simple_detail_more);
                    popupMenu.setOnMenuItemClickListener(simpleCameraDetailFragment.progressCallback);
                    popupMenu.show();
                }
                break;
            default:
                m0_2.i(view, "view");
                CutoutDetailFragment cutoutDetailFragment = (CutoutDetailFragment) this.target;
                e0_2 activity4 = cutoutDetailFragment.r();
                if (activity4 != null) {
                    PopupMenu popupMenu = new PopupMenu(MediaHelper.createPopupMenuTheme(activity4), view);
                    // A fileSourceType of 0 reuses the camera menu; any other value shows the
                    // app-cache cutout menu. Either way, clicks go to itemCallback.
                    if (cutoutDetailFragment.fileSourceType == 0) {
                        popupMenu.inflate(R.menu.menu_camera_simple_detail_more);
                    } else {
                        popupMenu.inflate(R.menu.menu_cutout_app_cache_detail_more);
                    }
                    popupMenu.setOnMenuItemClickListener(cutoutDetailFragment.itemCallback);
                    popupMenu.show();
                }
                break;
        }
    }

    /**
     * Kind 0 launches MediaQueryTask for a one-item list holding the current item, passing checked
     * through unchanged. Kind 0 without a current item, and every other kind, does nothing.
     */
    @Override
    public void onVisibilityChanged(boolean checked) {
        switch (this.kind) {
            case 0:
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                if (currentItem != null) {
                    MediaItemViewModel mediaItemViewModel = baseGalleryDetailFragment.getViewModel();
                    ArrayList items = CollectionsKt.arrayListOf(new MediaItem[]{currentItem});
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaItemViewModel), null, new MediaQueryTask(mediaItemViewModel, items, checked, null, null), 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every branch opens AppUtils.showDeleteDialog for its own fragment, and each is skipped when
     * x() is null. Only kind 0 passes the fragment's deleteFlag; kinds 1 to 3 and the default pass
     * false. Kind 0's callback is a SelectionLambda, and the others are j_2 objects built from a
     * number and the target.
     */
    @Override
    public void onAdClosed() {
        switch (this.kind) {
            case 0:
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                Context contextX = baseGalleryDetailFragment.x();
                if (contextX != null) {
                    AppUtils.showDeleteDialog(contextX, baseGalleryDetailFragment.deleteFlag, new SelectionLambda(baseGalleryDetailFragment, 0));
                }
                break;
            case 1:
                b0_2 cameraDetailFragment = (CameraDetailFragment) this.target;
                Context contextX2 = cameraDetailFragment.x();
                if (contextX2 != null) {
                    AppUtils.showDeleteDialog(contextX2, false, new androidx.fragment.app.j_2(9, cameraDetailFragment));
                }
                break;
            case 2:
                b0_2 cutoutChildrenFragment = (CutoutChildrenFragment) this.target;
                Context contextX3 = cutoutChildrenFragment.x();
                if (contextX3 != null) {
                    AppUtils.showDeleteDialog(contextX3, false, new androidx.fragment.app.j_2(10, cutoutChildrenFragment));
                }
                break;
            case 3:
                b0_2 simpleCameraDetailFragment = (CameraDetailFragment) this.target;
                Context contextX4 = simpleCameraDetailFragment.x();
                if (contextX4 != null) {
                    AppUtils.showDeleteDialog(contextX4, false, new androidx.fragment.app.j_2(12, simpleCameraDetailFragment));
                }
                break;
            default:
                b0_2 cutoutDetailFragment = (CutoutDetailFragment) this.target;
                Context contextX5 = cutoutDetailFragment.x();
                if (contextX5 != null) {
                    AppUtils.showDeleteDialog(contextX5, false, new androidx.fragment.app.j_2(13, cutoutDetailFragment));
                }
                break;
        }
    }

    /**
     * Kind 0 passes an ItemReloadTask built with 0 to f_2.v along with x(), and only when x() is
     * non-null. Other kinds do nothing.
     */
    @Override
    public void onAdLoaded() {
        switch (this.kind) {
            case 0:
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                Context contextX = baseGalleryDetailFragment.x();
                if (contextX != null) {
                    com.bumptech.glide.f_2.v(contextX, new ItemReloadTask(baseGalleryDetailFragment, 0));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kind 0 calls changeScreenRotateMode() on the gallery detail fragment; other kinds do
     * nothing.
     */
    @Override
    public void onAdOpened() {
        switch (this.kind) {
            case 0:
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                int defaultState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                baseGalleryDetailFragment.changeScreenRotateMode();
                break;
            default:
                break;
        }
    }

    /**
     * Kinds 0, 1 and 3 and the default pass the current item to MediaHelper.openWithEditor, and a
     * null current item skips the call. Kind 2 does nothing.
     */
    @Override
    public void onAdImpression() {
        switch (this.kind) {
            case 0:
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                if (currentItem != null) {
                    BaseBundle arguments = baseGalleryDetailFragment.t;
                    if (arguments != null) {
                        arguments.getInt("key-editor_code");
                    }
                    MediaHelper.openWithEditor(baseGalleryDetailFragment, currentItem);
                    baseGalleryDetailFragment.x();
                }
                break;
            case 1:
                BaseDetailFragment cameraDetailFragment = (CameraDetailFragment) this.target;
                MediaItem currentItem2 = cameraDetailFragment.getCurrentItem();
                if (currentItem2 != null) {
                    MediaHelper.openWithEditor(cameraDetailFragment, currentItem2);
                }
                break;
            case 2:
                break;
            case 3:
                BaseDetailFragment simpleCameraDetailFragment = (CameraDetailFragment) this.target;
                MediaItem currentItem3 = simpleCameraDetailFragment.getCurrentItem();
                if (currentItem3 != null) {
                    MediaHelper.openWithEditor(simpleCameraDetailFragment, currentItem3);
                }
                break;
            default:
                CutoutDetailFragment cutoutDetailFragment = (CutoutDetailFragment) this.target;
                MediaItem currentItem4 = cutoutDetailFragment.getCurrentItem();
                if (currentItem4 != null) {
                    BaseBundle arguments2 = cutoutDetailFragment.t;
                    if (arguments2 != null) {
                        arguments2.getInt("key-editor_code");
                    }
                    MediaHelper.openWithEditor(cutoutDetailFragment, currentItem4);
                }
                break;
        }
    }

    /**
     * Shares media for the target fragment, and every branch is skipped when x() is null.
     * Single-item branches send the current item's content URI and MIME type to
     * MediaHelper.shareMedia.
     */
    @Override
    public void onAdLeftApp() {
        switch (this.kind) {
            case 0:
                BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                Context contextX = baseGalleryDetailFragment.x();
                if (contextX != null) {
                    MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                    if (currentItem != null) {
                        MediaItemViewModel mediaItemViewModel = baseGalleryDetailFragment.getViewModel();
                        // Kind 0 launches FileOperationTask for the item before the share call, so
                        // the job is started ahead of the share.
                        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaItemViewModel), null, new FileOperationTask(mediaItemViewModel, currentItem, null), 3);
                        MediaHelper.shareMedia(baseGalleryDetailFragment, currentItem.getContentUri(contextX), currentItem.mimeType);
                    }
                }
                break;
            case 1:
                CameraDetailFragment cameraDetailFragment = (CameraDetailFragment) this.target;
                Context contextX2 = cameraDetailFragment.x();
                if (contextX2 != null) {
                    MediaItem currentItem2 = cameraDetailFragment.getCurrentItem();
                    if (currentItem2 != null) {
                        MediaHelper.shareMedia(cameraDetailFragment, currentItem2.getContentUri(contextX2), currentItem2.mimeType);
                    }
                }
                break;
            case 2:
                // Kind 2 shares every selected cutout child through shareMediaList and drops items
                // whose content URI is null. When x() is null the list stays empty, but
                // shareMediaList is still called with it.
                ArrayList arrayList = new ArrayList();
                CutoutChildrenFragment cutoutChildrenFragment = (CutoutChildrenFragment) this.target;
                Context contextX3 = cutoutChildrenFragment.x();
                if (contextX3 != null) {
                    // selectedItems is read as a list of MediaItem; any other element type fails
                    // the cast inside the loop.
                    for (MediaItem item : (ArrayList<MediaItem>) cutoutChildrenFragment.selectedItems) {
                        Uri uri = item.getContentUri(contextX3);
                        if (uri != null) {
                            arrayList.add(uri);
                        }
                    }
                }
                MediaHelper.shareMediaList(cutoutChildrenFragment, arrayList);
                break;
            case 3:
                CameraDetailFragment simpleCameraDetailFragment = (CameraDetailFragment) this.target;
                Context contextX4 = simpleCameraDetailFragment.x();
                if (contextX4 != null) {
                    MediaItem currentItem3 = simpleCameraDetailFragment.getCurrentItem();
                    if (currentItem3 != null) {
                        MediaHelper.shareMedia(simpleCameraDetailFragment, currentItem3.getContentUri(contextX4), currentItem3.mimeType);
                    }
                }
                break;
            default:
                CutoutDetailFragment cutoutDetailFragment = (CutoutDetailFragment) this.target;
                Context contextX5 = cutoutDetailFragment.x();
                if (contextX5 != null) {
                    MediaItem currentItem4 = cutoutDetailFragment.getCurrentItem();
                    if (currentItem4 != null) {
                        MediaHelper.shareMedia(cutoutDetailFragment, currentItem4.getContentUri(contextX5), currentItem4.mimeType);
                    }
                }
                break;
        }
    }

    @Override
    public void onAdDestroyed() {
        switch (this.kind) {
            case 0:
                // The bin viewer's recover button: under scoped storage the system is asked to take
                // the current item out of the recycle bin (its result, request 7, restores it).
                // Otherwise a reload task runs. Kinds other than 0 do nothing.
                if (MediaType.isScopedStorage()) {
                    BaseDetailFragment detailFragment = (BaseGalleryDetailFragment) this.target;
                    MediaItem currentItem = detailFragment.getCurrentItem();
                    if (currentItem != null) {
                        // The current item is wrapped in a one-element list for restoreFromTrash.
                        // Nothing is requested when there is no current item.
                        MediaHelper.restoreFromTrash(detailFragment, CollectionsKt.arrayListOf(new MediaItem[]{currentItem}));
                    }
                } else {
                    BaseGalleryDetailFragment baseGalleryDetailFragment = (BaseGalleryDetailFragment) this.target;
                    Context contextX = baseGalleryDetailFragment.x();
                    if (contextX != null) {
                        // Without scoped storage, an ItemReloadTask built with 1 goes to f_2.w;
                        // onAdLoaded uses the same task type with 0. This is skipped when x() is
                        // null.
                        com.bumptech.glide.f_2.w(contextX, new ItemReloadTask(baseGalleryDetailFragment, 1));
                    }
                }
                break;
            default:
                break;
        }
    }
}
