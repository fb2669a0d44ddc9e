/*
 * Runs a media picker screen. It reads the media type and the selection limits from saved state
 * and from the arguments. It builds a header with a sliding album card, optional type tabs and a
 * horizontal strip of picked items, and it hosts a SelectListFragment child that lists the current
 * album's media. Pick and unpick events arrive through EventBus subscribers. They update
 * selectedItems, the strip adapter and the next button, and a copy of the list is pushed into the
 * ImageRepository's selectedMedia LiveData. Every view field is assigned in S, and the code throws
 * if a view field is still null when another method reads it.
 */
package app.select;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.j1_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumItem;
import app.album.MediaItem;
import app.album.ui.SelectedListObserver;
import app.album3.AlbumAdapter;
import app.animator.InterpolatedItemAnimator;
import app.billing.FetchRefreshCoroutine;
import app.billing.ImageRepository;
import app.billing.MediaRepository;
import org.greenrobot.eventbus.Subscribe;
import app.gallery.CallbackProxy;
import java.util.Collections;
import jobs.ColorFilterUtils;
import app.event.MediaItemSelectEvent;
import app.event.MemoryUpdateEvent;
import app.event.RestoreRecentAlbumEvent;
import app.event.SampleItemSelectedEvent;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.ui.SearchResultAdapter;
import album.picker.ExtrasProducer;
import app.listener.AlphaUpdateListener;
import java.util.Arrays;
import kotlin.jvm.internal.Reflection;
import app.shell.Bridge;
import navigation.FragmentManagerExt;
import app.util.ActivityBase;
import androidx.lifecycle.ViewModelKt;

import album.BaseAlbumAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.tabs.TabLayout;

import gallery.photomanager.photogallery.hidepictures.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import gallery.scroll.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

public final class SelectFragment extends b0_2 implements View.OnClickListener {
    /**
     * Static, so its value is shared by every instance in the process. It is cleared the first
     * time the up/down layout is tapped while the Lottie tip is playing, and S then hides the tip
     * in every later instance.
     */
    public static boolean showTipAnimation = true;
    /**
     * Gates both opening and closing the album card in onClick. The mask tap and the up/down tap
     * do nothing to the card while it is false.
     */
    public boolean upDownEnabled = true;

    /**
     * Picker mode after R normalises it. 1 builds the tab bar, while 2 and 4 choose the image and
     * video wording for the tips text. It is also the type passed to FetchRefreshCoroutine.
     */
    public int mediaType = 1;

    /**
     * Type handed to the list fragment as its mediaType. When mediaType is 1 it also picks the tab
     * order, and 1 is the only value for which updateSelectListFragment keeps the camera button on
     * the all mode.
     */
    public int selectType = 1;
    public int minSelectCount = 1;
    /**
     * A value of 1 means single pick: the multi layout stays hidden and each add confirms at once.
     * A value of -1 gets the no-select tips text and still shows the multi layout.
     */
    public int maxSelectCount = 9;
    public boolean containVideo4K = true;
    /**
     * Chooses the branch in confirmSelection: returning a result and finishing the activity, or
     * handling the selection in place.
     */
    public boolean finishActivity = true;

    public ViewGroup albumCard;
    public View albumCardMask;
    public ImageView upDownImage;
    public AlbumItem albumItem;
    public SelectListFragment selectListFragment;
    public AlbumAdapter albumAdapter;
    /**
     * Ordered picks, oldest first. The same list is handed to the SearchResultAdapter in S, so
     * every add or remove here is followed by a matching notify call on that adapter. A fresh copy
     * is published to selectedMedia after each change.
     */
    public final ArrayList selectedItems = new ArrayList<>();
    public SearchResultAdapter selectedAdapter;
    public LinearLayoutManager selectedLayoutManager;
    public boolean multiSelectEnabled = true;
    public View tipsNeedMorePermission;
    public TextView multiTips;
    public ImageView multiNext;
    public TextView multiCount;
    public ViewGroup upDownLayout;
    public ViewGroup multiLayout;
    public TextView popupText;
    public LottieAnimationView lottieAnimator;

    /**
     * Restores saved fields first, then reads arguments, so for every key both sources provide,
     * the argument wins. selectType is always replaced by the value derived at the end, so the
     * restored selectType does not survive this method.
     */
    @Override
    public final void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        if (savedInstanceState != null) {
            String prefix = SelectFragment.class.getSimpleName();
            // Unlike the other keys, this one has no class-name prefix. It must stay identical to
            // the key written in b0.
            this.selectType = savedInstanceState.getInt("key-select-media-type");
            this.mediaType = savedInstanceState.getInt(prefix + "key-media-type");
            this.minSelectCount = savedInstanceState.getInt(prefix + "key-min-select-count");
            this.maxSelectCount = savedInstanceState.getInt(prefix + "key-max-select-count");
            this.finishActivity = savedInstanceState.getBoolean(prefix + "key-finish-activity");
            this.containVideo4K = savedInstanceState.getBoolean(prefix + "key-contain-video-4K");
            this.albumItem = (AlbumItem) savedInstanceState.getParcelable(prefix + "key-album-item");
            this.containCameraBtn = savedInstanceState.getBoolean(prefix + "args-contain-camera-btn");
            this.filterOutGif = savedInstanceState.getBoolean(prefix + "args-filter-out-gif");
        }

        // Starts from the restored or default mediaType, so without arguments the saved type is
        // normalised again below.
        int requestedType = this.mediaType;
        Bundle args = this.t;
        if (args != null) {
            this.minSelectCount = args.getInt("args-min-select-count");
            this.maxSelectCount = args.getInt("args-max-select-count");
            requestedType = args.getInt("args-media-type");
            this.containVideo4K = args.getBoolean("args-contain-video-4K");
            this.finishActivity = args.getBoolean("args-finish-activity");
            args.getBundle("args-select-bundle");
            this.fullScreen = args.getBoolean("key-full-screen");
            this.containCameraBtn = args.getBoolean("args-contain-camera-btn");
            this.containSample = args.getBoolean("args-contain-sample");
            this.filterOutGif = args.getBoolean("args-filter-out-gif");
        }

        // Any type containing the "all" bit is shown as "all" with tabs; the tab type keeps the other bits
        this.mediaType = (requestedType & 1) == 1 ? 1 : requestedType;
        // Worked values for requestedType: 1 gives mediaType 1 and selectType 1. 3 gives mediaType
        // 1 and selectType 2 (3^1). 5 gives 1 and 4. 2 stays 2 and 2. 7 gives 1 and 6, and 6
        // matches no case in S's switch, so no tabs are added.
        if (this.mediaType == 1) {
            if (requestedType > 1) {
                requestedType ^= 1;
            } else {
                requestedType = 1;
            }
        }

        this.selectType = requestedType;
    }

    /**
     * Inflates the layout and stores every view the other methods read, so the click, event and
     * UI-update methods rely on this having run first. It also attaches the two adapters and the
     * drag helper, and sets the tips text from the limits.
     */
    @Override
    public final View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m0_2.i(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_select, container, false);
        m0_2.h(view, "view");
        view.findViewById(R.id.select_close).setOnClickListener(this);
        View cardView = view.findViewById(R.id.select_album_card);
        m0_2.h(cardView, "view.findViewById(R.id.select_album_card)");
        this.albumCard = (ViewGroup) cardView;
        View maskView = view.findViewById(R.id.select_album_card_mask);
        m0_2.h(maskView, "view.findViewById(R.id.select_album_card_mask)");
        this.albumCardMask = maskView;
        maskView.setOnClickListener(this);
        View upDownView = view.findViewById(R.id.select_up_down);
        m0_2.h(upDownView, "view.findViewById(R.id.select_up_down)");
        this.upDownImage = (ImageView) upDownView;
        View upDownLayoutView = view.findViewById(R.id.select_up_down_layout);
        m0_2.h(upDownLayoutView, "view.findViewById(R.id.select_up_down_layout)");
        (this.upDownLayout = (ViewGroup) upDownLayoutView).setOnClickListener(this);
        View lottieView = view.findViewById(R.id.select_lottie_animation);
        m0_2.h(lottieView, "view.findViewById(R.id.select_lottie_animation)");
        LottieAnimationView lottie = (LottieAnimationView) lottieView;
        this.lottieAnimator = lottie;
        // Because the flag is static, a tip dismissed in one instance stays hidden in every later
        // one.
        if (showTipAnimation) {
            lottie.playAnimation();
        } else {
            lottie.setVisibility(View.GONE);
        }

        View popupView = view.findViewById(R.id.select_popup_txt_single);
        m0_2.h(popupView, "view.findViewById(R.id.select_popup_txt_single)");
        this.popupText = (TextView) popupView;
        View nextView = view.findViewById(R.id.cgallery_select_multi_next);
        m0_2.h(nextView, "view.findViewById(R.id.cgallery_select_multi_next)");
        (this.multiNext = (ImageView) nextView).setOnClickListener(this);
        View next = this.multiNext;
        if (next == null) {
            m0_2.v("mMultiNext");
            throw null;
        }
        // Starts disabled. updateMultiSelectUi turns it on once the selection reaches
        // minSelectCount.
        next.setEnabled(false);

        // Tabs appear only in the all mode. The order puts the current selectType's title first,
        // so that tab is the one selected when it is added. Each tab's id is its title resource
        // id.
        if (this.mediaType == 1) {
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.select_tab_layout);
            tabLayout.setVisibility(View.VISIBLE);
            Object titles;
            switch (this.selectType) {
                case 1:
                    titles = Arrays.asList(new Integer[]{R.string.cgallery_all, R.string.cgallery_video_edit_picker_photo, R.string.cgallery_video_edit_picker_video});
                    break;
                case 2:
                    titles = Arrays.asList(new Integer[]{R.string.cgallery_video_edit_picker_photo, R.string.cgallery_video_edit_picker_video, R.string.cgallery_all});
                    break;
                case 4:
                    titles = Arrays.asList(new Integer[]{R.string.cgallery_video_edit_picker_video, R.string.cgallery_video_edit_picker_photo, R.string.cgallery_all});
                    break;
                default:
                    titles = Collections.emptyList();
                    break;
            }

            Iterator iterator = ((Iterable) titles).iterator();

            // Creates and adds one tab per title, selecting the first one
            while (iterator.hasNext()) {
                Number item = (Number) iterator.next();
                int titleRes = item.intValue();

                // newTab/setId/setText/addTab: the first tab added to the empty layout is selected.
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setId(titleRes);
                tab.setText(titleRes);
                tabLayout.addTab(tab);
            }

            // The listener is added after the tabs, so selecting the first tab while adding it
            // does not reach TabSelectedListener.
            TabSelectedListener tabSelectedListener = new TabSelectedListener(0, this);
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }

        // Shows the restored or argument album's title. With no album, the layout's own text
        // stays.
        AlbumItem album = this.albumItem;
        if (album != null) {
            TextView popup = this.popupText;
            if (popup == null) {
                m0_2.v("mPopupText");
                throw null;
            }
            Context popupContext = popup.getContext();
            m0_2.h(popupContext, "mPopupText.context");
            popup.setText(album.getTitle(popupContext));
        }

        View multiLayoutView = view.findViewById(R.id.select_multi_layout);
        m0_2.h(multiLayoutView, "view.findViewById(R.id.select_multi_layout)");
        ViewGroup layout = this.multiLayout = (ViewGroup) multiLayoutView;
        // Every limit except 1 shows the multi layout and the next button, including -1.
        if (this.maxSelectCount != 1) {
            layout.setVisibility(View.VISIBLE);
            ImageView nextButton = this.multiNext;
            if (nextButton == null) {
                m0_2.v("mMultiNext");
                throw null;
            }

            nextButton.setVisibility(View.VISIBLE);
        }

        View tipsView = view.findViewById(R.id.cgallery_select_multi_tips);
        m0_2.h(tipsView, "view.findViewById(R.id.cgallery_select_multi_tips)");
        this.multiTips = (TextView) tipsView;
        View countView = view.findViewById(R.id.select_multi_count);
        m0_2.h(countView, "view.findViewById(R.id.select_multi_count)");
        this.multiCount = (TextView) countView;
        View albumListView = view.findViewById(R.id.album_recycler_view);
        m0_2.h(albumListView, "view.findViewById(R.id.album_recycler_view)");
        RecyclerView albumList = (RecyclerView) albumListView;
        LayoutInflater albumInflater = this.z();
        m0_2.h(albumInflater, "layoutInflater");
        // albumClickListener is set by its field initializer, which runs before this method, so it
        // is never null here.
        ItemClickListener albumListener = this.albumClickListener;
        albumList.setAdapter(this.albumAdapter = new AlbumAdapter(albumInflater, albumListener));
        albumList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        View pickedListView = view.findViewById(R.id.cgallery_select_picked_list);
        m0_2.h(pickedListView, "view.findViewById(R.id.c\u2026llery_select_picked_list)");
        RecyclerView pickedList = (RecyclerView) pickedListView;
        pickedList.setLayoutManager(this.selectedLayoutManager = new LinearLayoutManager(pickedList.getContext(), RecyclerView.HORIZONTAL, false));
        LayoutInflater pickedInflater = this.z();
        m0_2.h(pickedInflater, "layoutInflater");
        ArrayList items = this.selectedItems;
        ItemClickListener selectedListener = this.selectedClickListener;
        // The picked strip is horizontal and backed directly by selectedItems.
        pickedList.setAdapter(this.selectedAdapter = new SearchResultAdapter(3, pickedInflater, selectedListener, items));

        // Attaches the drag helper to the picked list (detaching it from a previous list first).
        this.itemTouchHelper.attachToRecyclerView(pickedList);

        // Tension 1.0 gives a mild overshoot when picked items animate in or out.
        OvershootInterpolator interpolator = new OvershootInterpolator(1.0F);
        pickedList.setItemAnimator(new InterpolatedItemAnimator(interpolator));
        View permissionView = view.findViewById(R.id.tips_need_more_permission);
        m0_2.h(permissionView, "view.findViewById(R.id.tips_need_more_permission)");
        this.tipsNeedMorePermission = permissionView;
        permissionView.setOnClickListener(this);
        // Tips text rules. -1 wins over mediaType. Otherwise the text depends on mediaType, with
        // one count when min equals max and a range when they differ. For example, min 2 and max 2
        // with mediaType 2 gives the single-count image text with 2, and min 1 and max 9 with
        // mediaType 1 gives the all text with 1 and 9. Any other mediaType leaves the layout's
        // text.
        int maxCount = this.maxSelectCount;
        if (maxCount == -1) {
            TextView tips = this.multiTips;
            if (tips == null) {
                m0_2.v("mMultiTips");
                throw null;
            }

            tips.setText(R.string.cgallery_select_multi_tips_no_select);
        } else if (this.mediaType == 1) {
            if (this.minSelectCount == maxCount) {
                TextView tips = this.multiTips;
                if (tips == null) {
                    m0_2.v("mMultiTips");
                    throw null;
                }

                String text = this.F(R.string.cgallery_multi_select_tips_n_all, new Object[]{this.minSelectCount});
                tips.setText(text);
            } else {
                TextView tips = this.multiTips;
                if (tips == null) {
                    m0_2.v("mMultiTips");
                    throw null;
                }

                String text = this.F(R.string.cgallery_multi_select_tips_n_alls, new Object[]{this.minSelectCount, this.maxSelectCount});
                tips.setText(text);
            }
        } else if (this.mediaType == 2) {
            if (this.minSelectCount == maxCount) {
                TextView tips = this.multiTips;
                if (tips == null) {
                    m0_2.v("mMultiTips");
                    throw null;
                }

                String text = this.F(R.string.cgallery_multi_select_tips_image, new Object[]{this.minSelectCount});
                tips.setText(text);
            } else {
                TextView tips = this.multiTips;
                if (tips == null) {
                    m0_2.v("mMultiTips");
                    throw null;
                }

                String text = this.F(R.string.cgallery_multi_select_tips_images, new Object[]{this.minSelectCount, this.maxSelectCount});
                tips.setText(text);
            }
        } else if (this.mediaType == 4) {
            if (this.minSelectCount == maxCount) {
                TextView tips = this.multiTips;
                if (tips == null) {
                    m0_2.v("mMultiTips");
                    throw null;
                }

                String text = this.F(R.string.cgallery_multi_select_tips_video, new Object[]{this.minSelectCount});
                tips.setText(text);
            } else {
                TextView tips = this.multiTips;
                if (tips == null) {
                    m0_2.v("mMultiTips");
                    throw null;
                }

                String text = this.F(R.string.cgallery_multi_select_tips_videos, new Object[]{this.minSelectCount, this.maxSelectCount});
                tips.setText(text);
            }
        }

        // Must come after multiCount and multiNext are assigned, because updateMultiSelectUi
        // throws on either being null.
        this.updateMultiSelectUi();
        // In full screen both the root and the list container stop fitting system windows, so
        // content can extend under the system bars.
        view.setFitsSystemWindows(!this.fullScreen);
        View listContainer = ((ViewGroup) view.findViewById(R.id.select_list_container));
        listContainer.setFitsSystemWindows(!this.fullScreen);
        return view;
    }

    @Override
    public final void U() {
        this.Q = true;
        com.bumptech.glide.d_2.H(this);
    }

    /**
     * Only from API 34 does the more-permission tip follow f_2.a(j0(), false): it is hidden when
     * that returns true and shown otherwise. On older versions the tip keeps its layout
     * visibility.
     */
    @Override
    public final void a0() {
        this.Q = true;
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            View viewMorePermission = this.tipsNeedMorePermission;
            if (viewMorePermission == null) {
                m0_2.v("mTipsNeedMorePermission");
                throw null;
            }

            viewMorePermission.setVisibility(com.bumptech.glide.f_2.a(this.j0(), false) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Writes exactly the keys R reads back. It also publishes a copy of selectedItems to
     * selectedMedia, so the current picks are held by the view model as well as by this fragment's
     * list.
     */
    @Override
    public final void b0(Bundle bundle) {
        String prefix = SelectFragment.class.getSimpleName();
        bundle.putInt("key-select-media-type", this.selectType);
        bundle.putInt(prefix + "key-media-type", this.mediaType);
        bundle.putInt(prefix + "key-min-select-count", this.minSelectCount);
        bundle.putInt(prefix + "key-max-select-count", this.maxSelectCount);
        bundle.putBoolean(prefix + "key-finish-activity", this.finishActivity);
        bundle.putBoolean(prefix + "key-contain-video-4K", this.containVideo4K);
        bundle.putParcelable(prefix + "key-album-item", this.albumItem);
        bundle.putBoolean(prefix + "args-contain-camera-btn", this.containCameraBtn);
        bundle.putBoolean(prefix + "args-filter-out-gif", this.filterOutGif);
        androidx.lifecycle.MutableLiveData selectedMedia = ((ImageRepository) this.selectViewModel.getValue()).selectedMedia;
        ArrayList value = new ArrayList<>();
        value.addAll(this.selectedItems);
        selectedMedia.setValue(value);
    }

    /**
     * Reads the theme attribute selectFragmentCardShowMask for the mask color. -65281 is used when
     * the theme does not define it. The TypedArray is recycled before use, as the platform
     * requires.
     */
    @Override
    public final void c0() {
        this.Q = true;
        View root = this.S;
        if (root != null) {
            Context context = root.getContext();
            m0_2.h(context, "it.context");
            TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectFragmentCardShowMask});
            m0_2.h(ta, "context.obtainStyledAttributes(intArrayOf(attrId))");
            int color = ta.getColor(0, -65281);
            ta.recycle();
            View mask = this.albumCardMask;
            if (mask == null) {
                m0_2.v("mAlbumCardMask");
                throw null;
            }
            mask.setBackgroundColor(color);
        }

        com.bumptech.glide.d_2.C(this);
    }

    /**
     * On first creation it builds the child list fragment. On recreation it walks the children the
     * manager already restored instead. It then starts observing both repository LiveData streams
     * with the view lifecycle owner from G().
     */
    @Override
    public final void e0(View view, Bundle savedInstanceState) {
        m0_2.i(view, "view");
        com.bumptech.glide.d_2.C(this);
        if (savedInstanceState == null) {
            Bundle args = this.t;
            SelectListFragment listFragment = new SelectListFragment();
            listFragment.n0(args);
            listFragment.maxSelectCount = this.maxSelectCount;
            listFragment.containVideo4K = this.containVideo4K;
            listFragment.albumItem = this.albumItem;
            // The child receives selectType, the tab type, not mediaType, and it gets the same
            // limits and flags that were read in R.
            listFragment.mediaType = this.selectType;
            listFragment.containCameraButton = this.containCameraBtn;
            listFragment.containSample = this.containSample;
            listFragment.filterOutGif = this.filterOutGif;
            this.selectListFragment = listFragment;
            FragmentManager manager = this.v();
            m0_2.h(manager, "childFragmentManager");
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            // FragmentLambda mode 0 fills the transaction before e(true) is called on it.
            new FragmentLambda(this, 0).invoke(transaction);
            transaction.e(true);
        } else {
            FragmentManager manager = this.v();
            m0_2.h(manager, "childFragmentManager");
            // A new SelectListFragment is not made here, because the children already exist.
            // FragmentLambda mode 1 is applied to each of them.
            FragmentManagerExt.forEachFragment(manager, new FragmentLambda(this, 1));
        }

        Lazy viewModelLazy = this.selectViewModel;
        LiveData mediaData = ((ImageRepository) viewModelLazy.getValue()).resultSet;
        j1_2 owner = this.G();
        FragmentLambda mediaObserver = new FragmentLambda(this, 2);
        mediaData.observe(owner, mediaObserver::invoke);
        // Triggers the first fetch directly. onMemoryUpdatedEvent never reads its argument, so
        // passing null is fine.
        this.onMemoryUpdatedEvent((MemoryUpdateEvent) null);

        LiveData selectedMedia = ((ImageRepository) viewModelLazy.getValue()).selectedMedia;
        j1_2 selectedOwner = this.G();
        SelectedListObserver selectedObserver = new SelectedListObserver(this, 7, selectedMedia);
        selectedMedia.observe(selectedOwner, selectedObserver::invoke);
    }

    /**
     * A null view gives a null id, which matches no branch and does nothing.
     */
    @Override
    public final void onClick(View v) {
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.select_close) {
            androidx.activity.n_2 activity = this.r();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id != null && id == R.id.select_album_card_mask) {
            // Tapping the mask while the card is open closes it, and clears the arrow's selected
            // state to match.
            if (!this.upDownEnabled) {
                return;
            }

            ImageView upDown = this.upDownImage;
            if (upDown == null) {
                m0_2.v("mUpDownImg");
                throw null;
            }

            upDown.setSelected(false);
            this.toggleAlbumCard(false);
        } else if (id != null && id == R.id.select_up_down_layout) {
            LottieAnimationView lottie = this.lottieAnimator;
            if (lottie == null) {
                m0_2.v("mLottieAnimator");
                throw null;
            }

            // Any tap on the layout while the tip is playing stops it for good, through the static
            // flag.
            if (lottie.isAnimating()) {
                lottie.cancelAnimation();
                View lottieView = this.lottieAnimator;
                if (lottieView == null) {
                    m0_2.v("mLottieAnimator");
                    throw null;
                }

                lottieView.setVisibility(View.GONE);
                showTipAnimation = false;
            }

            if (this.upDownEnabled) {
                View upDown = this.upDownImage;
                if (upDown == null) {
                    m0_2.v("mUpDownImg");
                    throw null;
                }

                // The arrow's selected state records whether the card is open. The next state is
                // its inverse, and the arrow is updated after the animation starts.
                boolean expand = !upDown.isSelected();
                this.toggleAlbumCard(expand);
                ImageView upDownImg = this.upDownImage;
                if (upDownImg == null) {
                    m0_2.v("mUpDownImg");
                    throw null;
                }

                upDownImg.setSelected(expand);
            }
        } else if (id != null && id == R.id.cgallery_select_multi_next) {
            this.confirmSelection();
        } else if (id != null && id == R.id.tips_need_more_permission) {
            ((MediaRepository) this.mediaViewModel.getValue()).requestMorePermission(true);
        }
    }

    /**
     * Runs on the main thread. It starts a FetchRefreshCoroutine for the current mediaType in the
     * view model's scope, so the fetch is tied to the view model rather than to this view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdatedEvent(MemoryUpdateEvent event) {
        ImageRepository vm = (ImageRepository) this.selectViewModel.getValue();
        int mediaType = this.mediaType;
        FetchRefreshCoroutine refreshCoroutine = new FetchRefreshCoroutine(vm, mediaType, null);
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(vm), null, refreshCoroutine, 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSampleItemSelected(SampleItemSelectedEvent event) {
        m0_2.i(event, "event");
        throw null;
    }

    /**
     * event.position is used as the action code. For a single pick, an add goes straight to
     * confirmSelection without touching the strip adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSelectedChangedEvent(MediaItemSelectEvent event) {
        m0_2.i(event, "event");
        ArrayList items = this.selectedItems;
        int action = event.position;
        MediaItem mediaItem = event.mediaItem;

        // action 0 adds the item, anything else removes it
        if (action == 0) {
            items.add(mediaItem);
            if (this.maxSelectCount == 1) {
                this.confirmSelection();
            } else {
                RecyclerAdapter adapter = this.selectedAdapter;
                if (adapter == null) {
                    m0_2.v("mSelectedAdapter");
                    throw null;
                }
                // New picks are appended, so the insert position is the last index. For example,
                // the third pick is inserted at 2.
                int itemPosition = items.size() - 1;
                adapter.notifyItemRangeInserted(itemPosition, 1);
            }
        } else {
            // indexOf matches by equals. An item not in the list leaves the list and the adapter
            // unchanged, but the UI refresh and publish below still run.
            int removeIndex = items.indexOf(mediaItem);
            if (removeIndex >= 0 && removeIndex < items.size()) {
                items.remove(removeIndex);
                RecyclerAdapter adapter = this.selectedAdapter;
                if (adapter == null) {
                    m0_2.v("mSelectedAdapter");
                    throw null;
                }

                adapter.notifyItemRangeRemoved(removeIndex, 1);
            }
        }

        LinearLayoutManager manager = this.selectedLayoutManager;
        if (manager == null) {
            m0_2.v("mSelectedLayoutManager");
            throw null;
        }
        // Keeps the newest pick in view after adds and removes.
        manager.scrollToPosition(items.size() - 1);
        this.updateMultiSelectUi();
        androidx.lifecycle.MutableLiveData selectedMedia = ((ImageRepository) this.selectViewModel.getValue()).selectedMedia;
        ArrayList value = new ArrayList<>();
        value.addAll(items);
        selectedMedia.setValue(value);
    }

    /**
     * Starts three 500 ms animators together. The card moves between -height and 0, one value runs
     * between 0 and 1 for AlphaUpdateListener, and the mask runs between 0 and 0.9. Opening with a
     * 600 px card runs -600→0, 0→1 and 0→0.9, and closing runs each in reverse. The height is read
     * once at the start, so a card that has not been laid out yet has height 0 and does not move.
     */
    public final void toggleAlbumCard(boolean isAdd) {
        View card = this.albumCard;
        if (card == null) {
            m0_2.v("mAlbumCard");
            throw null;
        }
        float height = (float) card.getHeight();
        ValueAnimator cardAnimator = ValueAnimator.ofFloat(isAdd ? -height : 0.0F, isAdd ? 0.0F : -height);
        cardAnimator.setDuration(500L);
        cardAnimator.addUpdateListener(new AlbumAnimationListener(this, height, isAdd, 0));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(isAdd ? 0.0F : 1.0F, !isAdd ? 0.0F : 1.0F);
        alphaAnimator.setDuration(500L);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(1, this));
        ValueAnimator maskAnimator = ValueAnimator.ofFloat(isAdd ? 0.0F : 0.9F, isAdd ? 0.9F : 0.0F);
        maskAnimator.setDuration(500L);
        maskAnimator.addUpdateListener(new MaskAlphaListener(0, this, isAdd));
        cardAnimator.start();
        alphaAnimator.start();
        maskAnimator.start();
    }

    /**
     * Switches to the album at adapter position 0. When getAlbum(0) returns null, nothing changes.
     * The popup title is updated only while x() returns a context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void restoreSelectAlbumToRecent(RestoreRecentAlbumEvent event) {
        m0_2.i(event, "event");
        BaseAlbumAdapter adapter = this.albumAdapter;
        if (adapter == null) {
            m0_2.v("mAlbumAdapter");
            throw null;
        }
        AlbumItem recentAlbum = adapter.getAlbum(0);
        if (recentAlbum != null) {
            this.albumItem = recentAlbum;
            this.updateSelectListFragment();
            Context context = this.x();
            if (context != null) {
                TextView popup = this.popupText;
                if (popup == null) {
                    m0_2.v("mPopupText");
                    throw null;
                }

                popup.setText(recentAlbum.getTitle(context));
            }
        }
    }

    /**
     * Example with minSelectCount 2. With 0 picks the count is hidden and next is off. With 1 the
     * count shows "1" and next is still off. With 2 next becomes enabled and selected. Enabled and
     * selected always move together.
     */
    public final void updateMultiSelectUi() {
        int selectedSize = this.selectedItems.size();
        if (selectedSize > 0) {
            TextView count = this.multiCount;
            if (count == null) {
                m0_2.v("mMultiCount");
                throw null;
            }
            String valueOf = String.valueOf(selectedSize);
            count.setText(valueOf);

            View countView = this.multiCount;
            if (countView == null) {
                m0_2.v("mMultiCount");
                throw null;
            }
            countView.setVisibility(View.VISIBLE);

            if (selectedSize >= this.minSelectCount) {
                View nextView = this.multiNext;
                if (nextView == null) {
                    m0_2.v("mMultiNext");
                    throw null;
                }
                nextView.setEnabled(true);

                ImageView nextImage = this.multiNext;
                if (nextImage == null) {
                    m0_2.v("mMultiNext");
                    throw null;
                }
                nextImage.setSelected(true);
            } else {
                ImageView nextImage = this.multiNext;
                if (nextImage == null) {
                    m0_2.v("mMultiNext");
                    throw null;
                }
                nextImage.setSelected(false);
                View nextView = this.multiNext;
                if (nextView == null) {
                    m0_2.v("mMultiNext");
                    throw null;
                }
                nextView.setEnabled(false);
            }
        } else {
            ImageView nextImage = this.multiNext;
            if (nextImage == null) {
                m0_2.v("mMultiNext");
                throw null;
            }

            nextImage.setSelected(false);

            View nextView = this.multiNext;
            if (nextView == null) {
                m0_2.v("mMultiNext");
                throw null;
            }

            nextView.setEnabled(false);

            View countView = this.multiCount;
            if (countView == null) {
                m0_2.v("mMultiCount");
                throw null;
            }

            countView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects URIs, paths and MIME types into three parallel lists, in pick order.
     */
    public final void confirmSelection() {
        ArrayList uriList = new ArrayList<>();
        ArrayList<String> pathList = new ArrayList<>();
        ArrayList<String> mimeTypeList = new ArrayList<>();
        ArrayList items = this.selectedItems;
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            MediaItem mediaItem = (MediaItem) iterator.next();
            uriList.add(mediaItem.getUri());
            pathList.add(mediaItem.path);
            mimeTypeList.add(mediaItem.mimeType);
        }

        // The result carries all three lists as extras. One URI also goes in setData, and two or
        // more go in a text/uri-list ClipData whose first item is set in the constructor. With
        // zero picks, neither data nor clip data is set. -1 is Activity.RESULT_OK.
        if (this.finishActivity) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("key-select-uris", uriList);
            intent.putStringArrayListExtra("key-select-paths", pathList);
            intent.putStringArrayListExtra("key-select-mime-types", mimeTypeList);
            if (uriList.size() == 1) {
                intent.setData((Uri) uriList.get(0));
            } else if (uriList.size() > 1) {
                ClipData.Item firstItem = new ClipData.Item((Uri) uriList.get(0));
                ClipData clipData = new ClipData(new ClipDescription("text/uri-list", new String[]{"text/uri-list"}), firstItem);

                for (int i = 1, size = uriList.size(); i < size; ++i) {
                    clipData.addItem(new ClipData.Item((Uri) uriList.get(i)));
                }

                intent.setClipData(clipData);
            }

            Activity activity = this.r();
            if (activity != null) {
                activity.setResult(-1, intent);
            }

            // Each call to r() is checked on its own before it is used. Passing 0, 0 to
            // overridePendingTransition turns off the close animation.
            Activity transitionActivity = this.r();
            if (transitionActivity != null) {
                transitionActivity.overridePendingTransition(0, 0);
            }

            Activity finishingActivity = this.r();
            if (finishingActivity != null) {
                finishingActivity.finish();
            }
        } else {
            CallbackProxy callbackProxy = ActivityBase.newGalleryCallback();
            if (callbackProxy != null) {
                m0_2.h(callbackProxy.cGalleryCallback, "generatedCGalleryCallbackProxy.cGalleryCallback");
                this.r();
            }

            // Single-pick only: the first item is removed from the list fragment's selection and
            // the local list is cleared, ready for the next pick. This needs at least one item,
            // which holds because onSelectedChangedEvent adds before calling here.
            if (this.maxSelectCount == 1) {
                BaseMediaFragment listFragment = this.selectListFragment;
                if (listFragment == null) {
                    m0_2.v("mSelectListFragment");
                    throw null;
                }

                MediaItem mediaItem = (MediaItem) items.get(0);
                m0_2.i(mediaItem, "mediaItem");
                listFragment.deselectItem(mediaItem);
                com.bumptech.glide.d_2.H(listFragment);
                items.clear();
                com.bumptech.glide.d_2.H(this);
            }
        }
    }

    /**
     * Pushes the current album and selectType into the list fragment and has it reload. The old
     * type and album are saved on the list fragment first, before they are overwritten.
     * selectListFragment must already be set by e0 or its restore path.
     */
    public final void updateSelectListFragment() {
        // The camera button only shows on the "all" tab or for image-only picking
        boolean showCamera = this.containCameraBtn;
        if (showCamera) {
            int type = this.mediaType;
            // For example, mediaType 1 with selectType 2 hides the camera. mediaType 2 keeps
            // containCameraBtn as it is, and mediaType 4 always hides it.
            if (type == 1) {
                showCamera = this.selectType == 1;
            } else if (type == 4) {
                showCamera = false;
            }
        }

        SelectListFragment listFragment = this.selectListFragment;
        if (listFragment == null) {
            m0_2.v("mSelectListFragment");
            throw null;
        }
        AlbumItem album = this.albumItem;
        int type = this.selectType;

        listFragment.previousMediaType = listFragment.mediaType;
        listFragment.previousAlbumItem = listFragment.albumItem;
        listFragment.albumItem = album;
        listFragment.mediaType = type;
        listFragment.containCameraButton = showCamera;
        listFragment.refreshData();
    }

    public final ItemClickListener albumClickListener = new ItemClickListener(this, 0);
    public final ItemClickListener selectedClickListener;
    /**
     * Handles drags in the picked strip, and is attached in S.
     */
    public final ItemTouchHelper itemTouchHelper;
    public boolean fullScreen;
    public boolean containCameraBtn;
    public boolean containSample;
    public boolean filterOutGif;
    /**
     * Both repositories are resolved on their first getValue call, not when this fragment is
     * constructed.
     */
    public final Lazy mediaViewModel;
    public final Lazy selectViewModel;

    public SelectFragment() {
        this.selectedClickListener = new ItemClickListener(this, 1);
        this.itemTouchHelper = new ItemTouchHelper(new TouchHelperCallback(this));
        this.mediaViewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MediaRepository.class)
                , new ViewModelProvider(0, this)
                , new ExtrasProducer(this, 14)
                , new ViewModelProvider(1, this));

        this.selectViewModel = com.bumptech.glide.d_2.o(this,
                Reflection.getOrCreateKotlinClass(ImageRepository.class)
                , new ViewModelProvider(2, this)
                , new ExtrasProducer(this, 15)
                , new ViewModelProvider(3, this));
    }
}
