/*
 * A media detail screen for picking items, with a top bar, a check button, a count title, and play
 * and mute buttons that appear only for videos. In multi-select mode, tapping the check button
 * adds or removes the current item in selectedItems, up to maxSelectCount (-1 means no cap), posts
 * a MediaItemSelectEvent and refreshes the check button and title. In single-pick mode
 * (maxSelectCount == 1), the tap posts a select event and finishes the activity. The view fields
 * are assigned in setupDetailViews, and methods that find topBar, playBtn or checkBtn still null
 * take an exception path. maxSelectCount survives recreation through the saved bundle, while
 * fullScreen and minVideoDuration come from the arguments.
 */
package app.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.event.MediaItemSelectEvent;
import app.event.MinDurationEvent;
import app.gallery.data.StateHolder;
import app.media2.MediaHelper;

import com.fenvaro.photos.gallery.simple.widget.video.PlayerController;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class SelectDetailFragment extends BaseDetailFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /** When the limit toast was last shown; it shows at most once per 500 ms. */
    public static long lastLimitToastTime;
    public ViewGroup contentLayout;
    public ViewGroup topBar;
    public TextView title;
    public ImageView checkBtn;
    public AppCompatImageView playBtn;
    public ImageView muteBtn;
    public PlayerController playerController;
    /**
     * Chooses the selection mode: 1 is single pick, -1 means no cap, and any other value is the
     * largest allowed size of selectedItems; it is restored from the saved bundle in onCreate.
     */
    public int maxSelectCount;
    /**
     * Read from the "key-full-screen" argument; when true, setupDetailViews pushes the content
     * below the status bar and adds a coloured bar view in that space.
     */
    public boolean fullScreen;
    public View toolbarTopView;
    public ViewGroup topView;
    /**
     * Read from the "args-min-video-duration" argument and replaced by each MinDurationEvent; a
     * value above 0 lets updateCheckState hide the check button for GIFs and short videos that are
     * not selected.
     */
    public long minVideoDuration;
    /**
     * Starts true and is handed to the player controller once, in setupDetailViews.
     */
    public boolean muted;
    /**
     * Items picked on this screen; membership is tested with contains, so it relies on MediaItem
     * equality.
     */
    public final ArrayList<MediaItem> selectedItems;
    /**
     * True on a fresh start and set false in onCreate when a saved bundle exists, so a recreated
     * screen skips the enter animation.
     */
    public boolean animateEnter;

    @Override
    public final int getDetailLayoutId() {
        return R.layout.fragment_detail_select;
    }

    @Override
    public final ViewGroup getInfoContainer() {
        // topView is assigned near the end of setupDetailViews, so this must not be called before
        // that.
        ViewGroup viewGroup = this.topView;
        if (viewGroup != null) {
            return viewGroup;
        }
        m0_2.v("mTopView");
        throw null;
    }

    public SelectDetailFragment() {
        this.muted = true;
        this.selectedItems = new ArrayList<>();
        this.animateEnter = true;
    }

    @Override
    public final void observeAdsState() {
        StateHolder.refreshState.observe(G(), new ListCallback(this, 0)::invoke);
        StateHolder.preloadState.observe(G(), new ListCallback(this, 1)::invoke);
    }

    @Override
    public final void onDetailPrepared() {
        // While a transition is pending nothing changes; otherwise the top bar appears, and play
        // and mute appear only for a VideoItem.
        if (this.transitionPending) {
            return;
        }
        ViewGroup viewGroup = this.topBar;
        if (viewGroup == null) {
            m0_2.v("mTopBar");
            throw null;
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            MediaItem item = this.getCurrentItem();
            boolean flag = item instanceof VideoItem;

            View playBtn = this.playBtn;
            if (playBtn == null) {
                m0_2.v("mPlayBtn");
                throw null;
            }
            playBtn.setVisibility(flag ? View.VISIBLE : View.GONE);

            // The mute button is optional in the layout, so a null here is skipped rather than
            // treated as an error.
            View muteBtn = this.muteBtn;
            if (muteBtn != null) {
                muteBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
            }

        }
    }

    @Override
    public final void bindDetailItem(MediaItem item) {
        // The check state is refreshed first, even when item is null.
        this.updateCheckState();
        if (item != null) {
            boolean flag = item instanceof VideoItem;
            View playBtn;
            // During a pending transition even a video keeps play and mute hidden, and
            // onDetailPrepared shows them later.
            if (flag && !this.transitionPending) {
                playBtn = this.playBtn;
                if (playBtn == null) {
                    m0_2.v("mPlayBtn");
                    throw null;
                }
                playBtn.setVisibility(View.VISIBLE);
                View muteBtn = this.muteBtn;
                if (muteBtn != null) {
                    muteBtn.setVisibility(View.VISIBLE);
                }
            } else {
                playBtn = this.playBtn;
                if (playBtn == null) {
                    m0_2.v("mPlayBtn");
                    throw null;
                }
                playBtn.setVisibility(View.GONE);
                View muteBtn = this.muteBtn;
                if (muteBtn != null) {
                    muteBtn.setVisibility(View.GONE);
                }
            }

            // Every bound video resets the play button to unselected; onDetailHidden sets it
            // selected and onDetailDestroyed clears it again.
            if (flag) {
                playBtn = this.playBtn;
                if (playBtn == null) {
                    m0_2.v("mPlayBtn");
                    throw null;
                }
                playBtn.setSelected(false);
            }
        }
    }

    @Override
    public final void onDetailShown() {
        if (this.transitionPending) {
            return;
        }
        ViewGroup viewGroup = this.topBar;
        if (viewGroup == null) {
            m0_2.v("mTopBar");
            throw null;
        } else {
            // The opposite of onDetailPrepared: the top bar, play and mute are all hidden, unless
            // a transition is pending.
            viewGroup.setVisibility(View.GONE);
            View playButton = this.playBtn;
            if (playButton == null) {
                m0_2.v("mPlayBtn");
                throw null;
            }
            playButton.setVisibility(View.GONE);

            View muteBtn = this.muteBtn;
            if (muteBtn != null) {
                muteBtn.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final void setupDetailViews(View view) {
        m0_2.i(view, "view");
        View findViewById = view.findViewById(R.id.select_detail_back);
        m0_2.h(findViewById, "view.findViewById(R.id.select_detail_back)");
        ((ImageView) findViewById).setOnClickListener(SelectDetailFragment.this);

        Object objectThatCouldPossiblyHaveThisId = view.findViewById(R.id.select_detail_toolbar);
        m0_2.h(objectThatCouldPossiblyHaveThisId, "view.findViewById(R.id.select_detail_toolbar)");
        this.topBar = (ViewGroup) objectThatCouldPossiblyHaveThisId;
        this.topBar.setOnClickListener(SelectDetailFragment.this);

        View view3 = view.findViewById(R.id.select_detail_check);
        m0_2.h(view3, "view.findViewById(R.id.select_detail_check)");
        this.checkBtn = (ImageView) view3;
        this.checkBtn.setOnClickListener(SelectDetailFragment.this);
        // In single-pick mode the check button shows a finish icon, because tapping it ends the
        // screen, as onClick shows.
        if (this.maxSelectCount == 1) {
            ImageView selectBtn = this.checkBtn;
            if (selectBtn != null) {
                selectBtn.setImageResource(R.drawable.ic_preview_finish);
            } else {
                m0_2.v("mCheckBtn");
                throw null;
            }
        }

        View view5 = view.findViewById(R.id.select_detail_title);
        m0_2.h(view5, "view.findViewById(R.id.select_detail_title)");
        this.title = (TextView) view5;
        // The count title is only kept in sync when several items can be picked.
        if (this.maxSelectCount != 1) {
            StateHolder.selectionState.observe(this.G(), new ListCallback(this, 2)::invoke);
        }

        Object btnPlay = view.findViewById(R.id.detail_play_btn);
        m0_2.h(btnPlay, "view.findViewById(R.id.detail_play_btn)");

        AppCompatImageView playBtn = (AppCompatImageView)btnPlay;
        this.playBtn = playBtn;
        // Play and mute share one listener class, told apart by tag 0 and tag 1.
        this.playBtn.setOnClickListener(new ToggleClickListener(this, 0));

        this.muteBtn = (ImageView)view.findViewById(R.id.cgallery_detail_video_mute);
        Context applicationContext = view.getContext().getApplicationContext();
        m0_2.h(applicationContext, "view.context.applicationContext");
        // The controller is built from the application context, and the current muted flag is
        // applied right away.
        PlayerController controller = PlayerController.DEFAULT_CONFIG.getPlayerController(applicationContext);
        this.playerController = controller;
        controller.setMuted(this.muted);

        if (this.muteBtn != null) {
            View muteView = this.muteBtn;
            muteView.setOnClickListener(new ToggleClickListener(this, 1));
        }

        View viewPagerContext = this.getViewPager();
        Context pagerContext = viewPagerContext.getContext();
        m0_2.h(pagerContext, "mViewPager.context");
        // In landscape, both the pager and detail_layout fit the system windows.
        if (MediaHelper.isLandscape(pagerContext)) {
            this.getViewPager().setFitsSystemWindows(true);
            ((ViewGroup)view.findViewById(R.id.detail_layout)).setFitsSystemWindows(true);
        }

        // contentLayout is only assigned in full-screen mode and stays null otherwise, which is
        // why applyFullscreen checks both conditions.
        if (this.fullScreen) {
            this.contentLayout = (ViewGroup) view.findViewById(R.id.detail_content_layout);
        }

        if (this.fullScreen) {
            Context context2 = view.getContext();
            m0_2.h(context2, "context");
            Resources res = context2.getResources();
            // getIdentifier returns 0 when the platform dimen is missing, so the height then falls
            // back to 0.
            int res2 = res.getIdentifier("status_bar_height", "dimen", "android");
            int height = res2 > 0 ? res.getDimensionPixelSize(res2) : 0;

            if (this.contentLayout != null) {
                ViewGroup.LayoutParams lp = this.contentLayout.getLayoutParams();
                // The top margin is only set for ConstraintLayout params, but setLayoutParams runs
                // either way so the layout is applied again.
                if (lp instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams)lp).topMargin = height;
                }

                this.contentLayout.setLayoutParams(lp);
                this.contentLayout.setFitsSystemWindows(false);
            }

            // Placeholder view that fills the status bar area with the theme's bar color
            View viewParent = new View(context2);
            // A width of -1 is MATCH_PARENT, and the height equals the status bar height found
            // above.
            ViewGroup.LayoutParams lp = new ConstraintLayout.LayoutParams(-1, height);
            viewParent.setLayoutParams(lp);
            TypedArray ta = context2.obtainStyledAttributes(new int[]{R.attr.systemBarBg});

            m0_2.h(ta, "context.obtainStyledAttributes(intArrayOf(attrId))");
            // The second argument is the colour used when systemBarBg does not resolve; the
            // TypedArray is recycled right after the read, as the API requires.
            res2 = ta.getColor(0, -65281);
            ta.recycle();
            viewParent.setBackgroundColor(res2);
            // The bar is only added when the root is a ViewGroup, and it goes in as the last
            // child.
            if (view instanceof ViewGroup) {
                ((ViewGroup)view).addView(viewParent);
            }
        }

        View viewCastTopView = view.findViewById(R.id.detail_top_view);
        m0_2.h(viewCastTopView, "view.findViewById(R.id.detail_top_view)");
        this.topView = (ViewGroup)viewCastTopView;
        View viewCastToolbarTopView = view.findViewById(R.id.toolbar_top_view);
        m0_2.h(viewCastToolbarTopView, "view.findViewById(R.id.toolbar_top_view)");
        this.toolbarTopView = viewCastToolbarTopView;
        Context context = this.toolbarTopView.getContext();
        m0_2.h(context, "mToolbarTopView.context");
        Resources res = context.getResources();
        // The status bar lookup is repeated here because toolbarTopView is sized to that height in
        // every mode, not only in full screen.
        int res2 = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = res2 > 0 ? res.getDimensionPixelSize(res2) : 0;
        ViewGroup.LayoutParams lp = this.toolbarTopView.getLayoutParams();
        lp.height = height;
        this.toolbarTopView.setLayoutParams(lp);
    }

    @Override
    public final void onDetailHidden() {
        View playBtn = this.playBtn;
        if (playBtn == null) {
            m0_2.v("mPlayBtn");
            throw null;
        }
        playBtn.setSelected(true);
    }

    @Override
    public final boolean isPlaybackControlled() {
        // Always true for this screen.
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The key is the class simple name followed by "key-max-select-count", and it must match
        // the one written in onSaveInstanceState.
        if (bundle != null) {
            this.maxSelectCount = bundle.getInt(SelectDetailFragment.class.getSimpleName().concat("key-max-select-count"));
            this.animateEnter = false;
        }

        // Arguments are read on every creation, so these two values are not put in the saved
        // bundle.
        if (this.getArguments() != null) {
            this.fullScreen = this.getArguments().getBoolean("key-full-screen");
            this.minVideoDuration = this.getArguments().getLong("args-min-video-duration");
        }

        com.bumptech.glide.d_2.C(this);
    }

    @Override
    public final boolean shouldAnimateEnter() {
        return this.animateEnter;
    }

    @Override
    public final void onDetailDestroyed() {
        View playBtn = this.playBtn;
        if (playBtn == null) {
            m0_2.v("mPlayBtn");
            throw null;
        }
        playBtn.setSelected(false);
    }

    @Override
    public final void T() {
        Q = true;
        com.bumptech.glide.d_2.H(this);
    }

    public final void updateCheckState() {
        boolean flag = false;
        MediaItem item = this.getCurrentItem();
        // flag is true only when the current item is already in selectedItems.
        if (item != null) {
            flag = selectedItems.contains(item);
        }

        item = this.getCurrentItem();
        if (item != null) {
            // While a minimum video duration applies, GIFs and too-short videos can only be unchecked
            boolean hidden = minVideoDuration > 0L && (!(item instanceof ImageItem) || TextUtils.equals(item.mimeType, "image/gif")) && (!(item instanceof VideoItem) || ((VideoItem)item).duration < minVideoDuration) && !flag;
            ImageView selectBtn = checkBtn;
            if (selectBtn == null) {
                m0_2.v("mCheckBtn");
                throw null;
            }
            selectBtn.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        // The selected state is applied even when there is no current item, and then flag is
        // false.
        ImageView selectBtn = checkBtn;
        if (selectBtn != null) {
            selectBtn.setSelected(flag);
        } else {
            m0_2.v("mCheckBtn");
            throw null;
        }

    }

    public final void updateTitle() {
        TextView title = this.title;
        if (title == null) {
            m0_2.v("mTitle");
            throw null;
        } else {
            // The title gets the current size of selectedItems as a string.
            title.setText(this.F(R.string.other_project_music_eq_selected_s, String.valueOf(selectedItems.size())));
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // On save, the current index is also pushed into preloadState.
        bundle.putInt(SelectDetailFragment.class.getSimpleName().concat("key-max-select-count"), this.maxSelectCount);
        StateHolder.preloadState.setValue(currentIndex);
    }

    @Override
    public final void onClick(View view) {
        // id is null for a null view, so neither branch runs.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.select_detail_back) {
            Activity activityRef = this.r();
            if (activityRef != null) {
                activityRef.onBackPressed();
            }

        } else {
            if (id != null && id == R.id.select_detail_check) {
                // Single pick posts event code 0 for the current item and then finishes the
                // activity, even when no item is current.
                if (maxSelectCount == 1) {
                    MediaItem item = this.getCurrentItem();
                    if (item != null) {
                        EventBus.getDefault().post(new MediaItemSelectEvent(0, item));
                    }

                    Activity activityRef = this.r();
                    if (activityRef != null) {
                        activityRef.finish();
                    }
                } else {
                    MediaItem item = this.getCurrentItem();
                    if (item != null) {
                        boolean selected = false;
                        MediaItem current = this.getCurrentItem();
                        if (current != null) {
                            selected = SelectDetailFragment.this.selectedItems.contains(current);
                        }

                        // Removing posts event code 1 and adding posts code 0, so listeners can
                        // mirror the set.
                        if (selected) {
                            SelectDetailFragment.this.selectedItems.remove(item);
                            EventBus.getDefault().post(new MediaItemSelectEvent(1, item));
                        } else {
                            // Example: with maxSelectCount 3 and three items held, the add is
                            // refused and the limit toast may show. With -1 the add always goes
                            // through.
                            if (selectedItems.size() < maxSelectCount || maxSelectCount == -1) {
                                SelectDetailFragment.this.selectedItems.add(item);
                                EventBus.getDefault().post(new MediaItemSelectEvent(0, item));
                            } else {
                                Context it = x();
                                if (it != null) {
                                    int maxSelectCount = this.maxSelectCount;
                                    long current2 = System.currentTimeMillis();
                                    // Throttle the limit toast to one per 500 ms
                                    if (current2 - lastLimitToastTime > 500L) {
                                        // The toast text includes the limit that was reached.
                                        String toast = it.getString(R.string.toast_limit_decos, maxSelectCount);
                                        m0_2.h(toast, "it.getString(R.string.to…it_decos, maxSelectCount)");
                                        Toast.makeText(it, toast, Toast.LENGTH_SHORT).show();
                                        lastLimitToastTime = current2;
                                    }
                                }
                            }
                        }

                        // The check button and title are refreshed after every toggle, including a
                        // refused add.
                        updateCheckState();
                        updateTitle();
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSelectMinVideoDurationChanged(MinDurationEvent event) {
        m0_2.i(event, "event");
        // Only the threshold is stored; the check button reflects it at the next updateCheckState
        // call.
        minVideoDuration = event.duration;
    }

    @Override
    public final void applyFullscreen(boolean fullscreen) {
        super.applyFullscreen(fullscreen);
        MediaItem item = this.getCurrentItem();
        View muteView;
        View playBtn;
        // For videos, play and mute are hidden while in full screen and shown otherwise; other
        // items are left as they are.
        if (item != null && item instanceof VideoItem) {
            playBtn = this.playBtn;
            if (playBtn == null) {
                m0_2.v("mPlayBtn");
                throw null;
            }
            playBtn.setVisibility(!fullscreen ? View.VISIBLE : View.GONE);

            muteView = this.muteBtn;
            if (muteView != null) {
                muteView.setVisibility(!fullscreen ? View.VISIBLE : View.GONE);
            }
        }

        // In full-screen mode the content layout is hidden and shown along with the buttons.
        if (this.fullScreen) {
            if (this.contentLayout != null) {
                muteView = this.contentLayout;
                muteView.setVisibility(!fullscreen ? View.VISIBLE : View.GONE);
            }

        }
    }
}
