/*
 * Lets the user fill a row of time slots with media items, one slot per requested duration, and
 * returns the chosen items' URIs, paths and MIME types to the hosting activity. The argument
 * bundle is read first. It sets the media filter and tab order and builds one SelectItem per
 * duration. View setup then wires the album list, the horizontal slot strip and a child
 * DetailSelectFragment that shows the media grid. Selection changes arrive as MediaItemSelectEvent
 * through EventBus and edit the items list that the slot adapter also holds. Each change
 * republishes that list to ImageRepository.selectedItems and re-evaluates the next button. An
 * album switch reaches the child grid through syncSelectList.
 */
package app.select;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.SimpleItemAnimator;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.tabs.TabLayout;

import album.BaseAlbumAdapter;
import album.picker.ExtrasProducer;
import app.listener.AlphaUpdateListener;
import app.album.AlbumItem;
import app.album.MediaItem;
import app.album3.AlbumAdapter;
import app.billing.FetchRefreshCoroutine;
import app.billing.ImageRepository;
import app.billing.MediaRepository;
import app.event.MediaItemSelectEvent;
import app.event.MemoryUpdateEvent;
import app.event.RestoreRecentAlbumEvent;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.ui.ActionDispatcher;
import app.picker.SelectedMediaAdapter;
import org.greenrobot.eventbus.Subscribe;
import java.util.Arrays;
import java.util.Collections;
import navigation.FragmentManagerExt;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.scroll.RecyclerAdapter;
import jobs.ColorFilterUtils;
import kotlin.jvm.internal.Reflection;
import selection.SelectItem;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is also the click listener for the close button, the album card mask, the album
 * toggle row, the next button and the permission tip, and onClick dispatches on the view id.
 */
public final class SelectWithTimeFragment extends b0_2 implements View.OnClickListener {
    /**
     * Holds the permission request behind the tip view. The Lazy builds it on its first getValue
     * call, and in this class it is read only when the permission tip is tapped.
     */
    public final Lazy selectViewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MediaRepository.class), new ViewModelProvider(6, this), new ExtrasProducer(this, 17), new ViewModelProvider(7, this));

    public static final int INITIAL_ZERO;
    public ViewGroup albumCard;
    public View albumCardMask;
    public AlbumAdapter albumAdapter;

    public DetailSelectFragment selectListFragment;

    public AlbumItem currentAlbum;
    public boolean containsCameraButton;
    public boolean fullScreen;
    public TextView popupText;
    public ImageView upDownImage;
    public ViewGroup selectUpDownLayout;

    public ImageView multiNextButton;
    public TextView multiTipsText;

    public SelectedMediaAdapter selectedAdapter;
    public LinearLayoutManager pickedListLayoutManager;
    public LottieAnimationView lottieAnimator;
    public View tipsNeedMorePermission;

    /**
     * Shared repository whose selectedItems receives the slot list and whose resultSet feeds the
     * album observer. Several methods call getValue on it, and the Lazy hands back the same
     * instance each time.
     */
    public final Lazy mediaViewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(ImageRepository.class), new ViewModelProvider(8, this), new ExtrasProducer(this, 18), new ViewModelProvider(9, this));

    /**
     * Gates both the mask tap and the up-down toggle. The shown code only ever sets it to true.
     */
    public boolean upDownEnabled;
    /**
     * Decides the tab order when tabs are shown: 1, 2 and 4 each give a three-tab order, and any
     * other value gives no tabs. It is also what the child grid receives as its media type.
     */
    public int pickMode;
    /**
     * Becomes 1 whenever the argument value has its low bit set. Tabs are shown only when it is 1,
     * and the refresh coroutine receives it.
     */
    public int mediaType;
    /**
     * Defaults to 9, but whenever durations are supplied it is replaced by their count. The next
     * button needs this many filled slots.
     */
    public int maxSelectCount;
    public boolean allow4K;
    /**
     * Requested durations in milliseconds. A value of -1 gives a slot with an empty label, and an
     * empty array means no slots are built.
     */
    public long[] selectVideoTimes;
    /**
     * One SelectItem per duration. A slot counts as filled when its mediaItem is not null.
     */
    public final ArrayList items;

    public boolean isFirstLoad;

    public final ActionDispatcher albumClickListener;
    /**
     * Receives this fragment and is handed to the slot adapter as its item click listener, so slot
     * taps come back here.
     */
    public final FragmentRef pickedClickListener;

    static {
        INITIAL_ZERO = 0;
    }

    /**
     * These values apply when no argument bundle exists: pick mode 1, up to nine items, 4K video
     * allowed and no durations, so items stays empty.
     */
    public SelectWithTimeFragment() {
        upDownEnabled = true;
        pickMode = 1;
        mediaType = 1;
        maxSelectCount = 9;
        allow4K = true;
        selectVideoTimes = new long[0];

        items = new ArrayList();
        isFirstLoad = true;

        albumClickListener = new ActionDispatcher(2, this);
        pickedClickListener = new FragmentRef(this);
    }

    /**
     * Reads the argument bundle held in t and turns the duration list into slots. S depends on the
     * maxSelectCount and items this leaves behind.
     */
    @Override
    public final void R(Bundle bundle2) {
        super.R(bundle2);

        Bundle bundle = t;
        if (bundle != null) {
            allow4K = bundle.getBoolean("args-contain-video-4K");
            fullScreen = bundle.getBoolean("key-full-screen");
            containsCameraButton = bundle.getBoolean("args-contain-camera-btn");
            long[] ls = bundle.getLongArray("key-select-video-times");
            if (ls != null) {
                selectVideoTimes = ls;
            }
            // The same int feeds both fields. For example, 3 has the low bit set, so mediaType
            // becomes 1 and pickMode becomes 3 ^ 1 = 2; 5 gives 1 and 4; 1 gives 1 and 1; 2 leaves
            // both at 2.
            int pickMode = bundle.getInt("args-media-type");
            int mediaType = pickMode;
            if ((mediaType & 1) == 1) {
                mediaType = 1;
            }
            this.mediaType = mediaType;
            // The XOR clears the low bit only for values above 1, so a value of exactly 1 stays 1
            // instead of dropping to 0.
            if (mediaType == 1) {
                if (pickMode > 1) {
                    pickMode ^= 1;
                } else {
                    pickMode = 1;
                }
            }
            this.pickMode = pickMode;
        }
        // Slots are built only when durations are given. With none, items stays empty and
        // maxSelectCount keeps its default.
        if (!(selectVideoTimes.length == 0)) {
            long[] array = selectVideoTimes;
            int length = array.length;
            this.maxSelectCount = length;
            // One slot per requested duration, labelled in minutes or seconds
            for (int i = 0; i < length; i = i + 1) {
                    long j = array[i];

                    StringBuilder stringBuilder = new StringBuilder();
                    // A duration of -1 skips the formatting and leaves an empty label.
                    if (j != -1L) {
                        int i10 = (int) (j / 1000);
                        int i12 = i10 / 60;

                        Format decimalFormat = new DecimalFormat("0.00");

                        // Under one minute the label is in seconds. For example, 15000 ms gives 15
                        // with no remainder, so the label is 15s; 2500 ms gives 2 plus 0.5,
                        // formatted as 2.50s.
                        if (i12 <= 0) {
                            long i8 = j % 1000;
                            float f = i8 * 1.0f;
                            float f2 = f / 1000;

                            if (f2 == 0.0f) {
                                stringBuilder.append(i10);
                                stringBuilder.append("s");
                            } else {
                                stringBuilder.append(decimalFormat.format(Float.valueOf(i10 + f2)));
                                stringBuilder.append("s");
                            }
                        } else {
                            // From one minute up, the label is in minutes built from whole
                            // seconds, so leftover milliseconds are dropped. For example, 90000 ms
                            // gives 1 plus 30/60, shown as 1.50m; 60000 ms gives 1m; 61500 ms
                            // gives 1 plus 1/60, formatted as 1.02m.
                            float f3 = i10 % 60 * 1.0f;
                            float f6 = f3 / 60;
                            if (f6 == 0.0f) {
                                stringBuilder.append(i12);
                                stringBuilder.append("m");
                            } else {
                                stringBuilder.append(decimalFormat.format(Float.valueOf(i12 + f6)));
                                stringBuilder.append("m");
                            }
                        }
                    }
                    String content = stringBuilder.toString();
                    m0_2.h(content, "builder.toString()");
                    // Each slot keeps its duration, its label and its index. Adding at index i
                    // keeps the slot order equal to the duration order.
                    items.add(i, new SelectItem(array[i], content, i));
            }

            // Publishes the new slot list so observers of selectedItems see the empty slots before
            // any are filled.
            ImageRepository mediaRepository2 = (ImageRepository) mediaViewModel.getValue();
            ArrayList arrayList = items;
            m0_2.i(arrayList, "items");
            mediaRepository2.selectedItems.setValue(arrayList);
        }
    }

    /**
     * Inflates the picker layout, binds the views, and builds the tabs, the album list and the
     * slot strip. It ends by setting the tip text and the next button state from maxSelectCount
     * and items.
     */
    @Override
    public final View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle2) {
        m0_2.i(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_select_with_time, viewGroup, false);
        m0_2.h(view, "view");
        View closeBtn = view.findViewById(R.id.select_close);
        closeBtn.setOnClickListener(this);

        View findViewById = view.findViewById(R.id.select_album_card);
        m0_2.h(findViewById, "view.findViewById(R.id.select_album_card)");
        albumCard = (ViewGroup) findViewById;
        View findViewById2 = view.findViewById(R.id.select_album_card_mask);
        m0_2.h(findViewById2, "view.findViewById(R.id.select_album_card_mask)");
        albumCardMask = findViewById2;
        findViewById2.setOnClickListener(this);
        View findViewById3 = view.findViewById(R.id.select_up_down);
        m0_2.h(findViewById3, "view.findViewById(R.id.select_up_down)");
        upDownImage = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.select_up_down_layout);
        m0_2.h(findViewById4, "view.findViewById(R.id.select_up_down_layout)");
        selectUpDownLayout = (ViewGroup) findViewById4;
        selectUpDownLayout.setOnClickListener(this);

        View findViewById5 = view.findViewById(R.id.select_lottie_animation);
        m0_2.h(findViewById5, "view.findViewById(R.id.select_lottie_animation)");
        lottieAnimator = (LottieAnimationView) findViewById5;
        // The tip animation plays only while the static flag is set. onClick clears the flag when
        // the user opens the album toggle, so later views hide the animation.
        if (SelectFragment.showTipAnimation) {
            LottieAnimationView lottieAnimationView = lottieAnimator;
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimator.setVisibility(View.GONE);
        }
        // Tabs appear only when mediaType is 1, and pickMode decides which title leads. For
        // example, pickMode 4 puts video first.
        if (mediaType == 1) {
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.select_tab_layout);
            tabLayout.setVisibility(View.VISIBLE);
            List createListBuilder;
            int pickMode = this.pickMode;
            if (pickMode == 1) {
                createListBuilder = Arrays.asList(new Integer[]{Integer.valueOf(R.string.cgallery_all), Integer.valueOf(R.string.cgallery_video_edit_picker_photo), Integer.valueOf(R.string.cgallery_video_edit_picker_video)});
            } else if (pickMode == 2) {
                createListBuilder = Arrays.asList(new Integer[]{Integer.valueOf(R.string.cgallery_video_edit_picker_photo), Integer.valueOf(R.string.cgallery_video_edit_picker_video), Integer.valueOf(R.string.cgallery_all)});
            } else if (pickMode == 4) {
                createListBuilder = Arrays.asList(new Integer[]{Integer.valueOf(R.string.cgallery_video_edit_picker_video), Integer.valueOf(R.string.cgallery_video_edit_picker_photo), Integer.valueOf(R.string.cgallery_all)});
            } else {
                createListBuilder = Collections.emptyList();
            }
            // Builds each tab, appends it to the tab strip and selects the first one
            Iterator iterator = createListBuilder.iterator();
            while (iterator.hasNext()) {
                int titleRes = ((Number) iterator.next()).intValue();
                // newTab/setId/setText/addTab: the first tab added to the empty layout is selected.
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setId(titleRes);
                tab.setText(titleRes);
                tabLayout.addTab(tab);
            }
            // The listener is added after the tabs, so adding the tabs dispatches no selection to
            // it.
            TabSelectedListener tabSelectListener = new TabSelectedListener(1, this);
            tabLayout.addOnTabSelectedListener(tabSelectListener);
        }

        View findViewById6 = view.findViewById(R.id.select_popup_txt_single);
        m0_2.h(findViewById6, "view.findViewById(R.id.select_popup_txt_single)");
        TextView textView = (TextView) findViewById6;
        popupText = textView;
        // Shows the title of currentAlbum when one is set. With none, the text keeps its layout
        // value.
        AlbumItem albumItem = currentAlbum;
        if (albumItem != null) {
            TextView textView2 = popupText;
            Context context3 = textView2.getContext();
            m0_2.h(context3, "mPopupText.context");
            textView2.setText(albumItem.getTitle(context3));
        }
        View multiNext = view.findViewById(R.id.cgallery_select_multi_next);
        m0_2.h(multiNext, "view.findViewById(R.id.cgallery_select_multi_next)");
        multiNextButton = (ImageView) multiNext;
        multiNextButton.setOnClickListener(this);
        // Starts disabled, and updateMultiNextState at the end of this method sets the real state.
        multiNextButton.setEnabled(false);
        View multiTips = view.findViewById(R.id.cgallery_select_multi_tips);
        m0_2.h(multiTips, "view.findViewById(R.id.cgallery_select_multi_tips)");
        multiTipsText = (TextView) multiTips;
        View albumRecycler = view.findViewById(R.id.album_recycler_view);
        m0_2.h(albumRecycler, "view.findViewById(R.id.album_recycler_view)");
        RecyclerView recyclerView = (RecyclerView) albumRecycler;
        LayoutInflater layoutInflater2 = z();
        m0_2.h(layoutInflater2, "layoutInflater");
        ActionDispatcher clickListener = albumClickListener;
        AlbumAdapter albumAdapter = new AlbumAdapter(layoutInflater2, clickListener);
        this.albumAdapter = albumAdapter;
        RecyclerView recyclerView2 = recyclerView;
        recyclerView2.setAdapter(albumAdapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(view.getContext(), 1, false));
        View pickedList = view.findViewById(R.id.cgallery_select_picked_list);
        m0_2.h(pickedList, "view.findViewById(R.id.c\u2026llery_select_picked_list)");
        RecyclerView pickedListView = (RecyclerView) pickedList;
        pickedListLayoutManager = new LinearLayoutManager(view.getContext(), 0, false);
        pickedListView.setLayoutManager(pickedListLayoutManager);
        ((SimpleItemAnimator) pickedListView.getItemAnimator()).setSupportsChangeAnimations(false);
        LayoutInflater layoutInflater3 = z();
        m0_2.h(layoutInflater3, "layoutInflater");
        ArrayList arrayList = items;
        FragmentRef itemClickListener = pickedClickListener;
        // The adapter gets the same items list this fragment edits, so a slot edit needs only a
        // notify call to show.
        SelectedMediaAdapter selectedMediaAdapter = new SelectedMediaAdapter(layoutInflater3, arrayList, itemClickListener);
        selectedAdapter = selectedMediaAdapter;
        pickedListView.setAdapter(selectedMediaAdapter);
        View needMorePermission = view.findViewById(R.id.tips_need_more_permission);
        m0_2.h(needMorePermission, "view.findViewById(R.id.tips_need_more_permission)");
        tipsNeedMorePermission = needMorePermission;
        tipsNeedMorePermission.setOnClickListener(this);
        TextView mMultiTips1 = multiTipsText;
        // The tip text takes maxSelectCount, which equals the number of slots when durations were
        // given.
        String Remove = F(R.string.cgallery_multi_select_tips_n_all, Integer.valueOf(maxSelectCount));
        mMultiTips1.setText(Remove);
        updateMultiNextState();
        // Without full screen, the root view fits the system windows.
        view.setFitsSystemWindows(!fullScreen);
        return view;
    }

    @Override
    public final void U() {
        Q = true;
        com.bumptech.glide.d_2.H(this);
    }

    /**
     * On API 34 and above, the permission tip is hidden when f_2.a returns true for the context
     * and shown otherwise. Lower API levels leave it as laid out.
     */
    @Override
    public final void a0() {
        Q = true;
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            View imageSelectFragment = tipsNeedMorePermission;
            Context context = j0();
            imageSelectFragment.setVisibility(com.bumptech.glide.f_2.a(context, false) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Tints the album card mask with the theme's selectFragmentCardShowMask color, but only when a
     * view exists.
     */
    @Override
    public final void c0() {
        Q = true;
        View view = S;
        if (view != null) {
            Context context = view.getContext();
            m0_2.h(context, "it.context");
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.selectFragmentCardShowMask});
            m0_2.h(obtainStyledAttributes, "context.obtainStyledAttributes(intArrayOf(attrId))");
            // The literal is the fallback used when the theme lacks the attribute.
            int m = obtainStyledAttributes.getColor(0, -65281);
            // A TypedArray must be recycled once it has been read.
            obtainStyledAttributes.recycle();
            View mAlbumCardMask = albumCardMask;
            mAlbumCardMask.setBackgroundColor(m);
        }
        com.bumptech.glide.d_2.C(this);
    }

    @Override
    public final void e0(View view, Bundle bundle) {
        m0_2.i(view, "view");
        com.bumptech.glide.d_2.C(this);
        // With no saved bundle, a new DetailSelectFragment is configured from this fragment's
        // fields and added through a transaction. Otherwise the existing child fragments are
        // walked with callback 1 instead.
        if (bundle == null) {
            DetailSelectFragment listFragment = new DetailSelectFragment();
            int maxSelectCount2 = maxSelectCount;
            boolean allow4k = allow4K;
            AlbumItem currentAlbum = this.currentAlbum;
            int pickMode = this.pickMode;
            boolean containsCameraButton = this.containsCameraButton;
            listFragment.maxSelectCount = maxSelectCount2;
            listFragment.containVideo4K = allow4k;
            listFragment.albumItem = currentAlbum;
            listFragment.mediaType = pickMode;
            listFragment.containCameraButton = containsCameraButton;
            selectListFragment = listFragment;

            // The grid's minimum video duration is the first requested duration only, so the other
            // durations do not reach it.
            long[] selectVideoTimes = this.selectVideoTimes;
            if (!(selectVideoTimes.length == 0)) {
                listFragment.minVideoDuration = selectVideoTimes[0];
            }

            FragmentManager childManager = v();
            m0_2.h(childManager, "childFragmentManager");
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childManager);
            new SelectFragmentCallback(this, 0).invoke(transaction);
            transaction.e(true);
        } else {
            FragmentManager childManager2 = v();
            m0_2.h(childManager2, "childFragmentManager");

            FragmentManagerExt.forEachFragment(childManager2, new SelectFragmentCallback(this, 1));
        }

        // resultSet changes go to callback 2, with G() as the lifecycle owner of the observation.
        ImageRepository mediaRepository = (ImageRepository) mediaViewModel.getValue();
        LiveData albumList = mediaRepository.resultSet;
        SelectFragmentCallback imageSelectFragment = new SelectFragmentCallback(this, 2);
        albumList.observe(G(), imageSelectFragment::invoke);
        // Calls the event handler directly with null to start the first fetch. The handler never
        // reads its argument.
        onMemoryUpdatedEvent(null);
    }

    @Override
    public final void onClick(View view) {
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        // Close finishes the activity and returns. If no activity is attached, control falls
        // through to the id checks below, which match nothing for this id.
        if (id != null && id == R.id.select_close) {
            Activity mainActivity = r();
            if (mainActivity != null) {
                mainActivity.finish();
                return;
            }
        }
        // A tap on the mask only collapses the card and resets the arrow, and it does nothing
        // while the up-down toggle is disabled.
        if (id != null && id == R.id.select_album_card_mask) {
            if (!upDownEnabled) {
                return;
            }
            animateAlbumCard(false);
            ImageView imageView = upDownImage;
            imageView.setSelected(false);
        } else if (id != null && id == R.id.select_up_down_layout) {
            if (upDownEnabled) {
                ImageView imageView = upDownImage;
                boolean z = !imageView.isSelected();
                animateAlbumCard(z);
                ImageView imageView2 = upDownImage;
                imageView2.setSelected(z);
            }

            LottieAnimationView lottieAnimationView = lottieAnimator;
            if (lottieAnimationView.isAnimating()) {
                LottieAnimationView lottieAnimationView2 = lottieAnimator;
                lottieAnimationView2.cancelAnimation();
                View lottieAnimationView3 = lottieAnimator;
                lottieAnimationView3.setVisibility(View.GONE);
                SelectFragment.showTipAnimation = false;
            }
        } else if (id != null && id == R.id.cgallery_select_multi_next) {
            // Collects the URI, path and MIME type of each filled slot in slot order. Empty slots
            // are skipped, and the three lists stay index-aligned.
            ArrayList arrayList = new ArrayList();
            ArrayList<String> arrayList2 = new ArrayList<>();
            ArrayList<String> arrayList3 = new ArrayList<>();
            ArrayList arrayList4 = items;
            Iterator iterator = arrayList4.iterator();
            while (iterator.hasNext()) {
                SelectItem timeItem = (SelectItem) iterator.next();
                MediaItem mediaItem = (MediaItem) timeItem.mediaItem;
                if (mediaItem != null) {
                    arrayList.add(mediaItem.getUri());
                    arrayList2.add(mediaItem.path);
                    arrayList3.add(mediaItem.mimeType);
                }
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("key-select-uris", arrayList);
            intent.putStringArrayListExtra("key-select-paths", arrayList2);
            intent.putStringArrayListExtra("key-select-mime-types", arrayList3);
            // A single result is also set as the intent data.
            if (arrayList.size() == 1) {
                intent.setData((Uri) arrayList.get(0));
            }
            Activity mainActivity2 = r();
            if (mainActivity2 != null) {
                // -1 is Activity.RESULT_OK. The activity is then finished with its transition
                // animation disabled by the 0, 0 pair.
                mainActivity2.setResult(-1, intent);
            }
            Activity mainActivity = r();
            if (mainActivity != null) {
                mainActivity.overridePendingTransition(0, 0);
            }
            Activity mainActivity3 = r();
            if (mainActivity3 != null) {
                mainActivity3.finish();
            }
        } else {
            // The permission tip asks the selectViewModel repository for more media access.
            if (id != null && id == R.id.tips_need_more_permission) {
                MediaRepository mediaRepository = (MediaRepository) selectViewModel.getValue();
                mediaRepository.requestMorePermission(true);
            }
        }
    }

    /**
     * Refetches media for mediaType inside the repository's view model scope. The event is not
     * read, which is why e0 can pass null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdatedEvent(MemoryUpdateEvent memoryUpdateEvent) {
        ImageRepository mediaRepository = (ImageRepository) mediaViewModel.getValue();
        ImageRepository mediaRepository2 = mediaRepository;
        int i = mediaType;
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaRepository2), null, new FetchRefreshCoroutine(mediaRepository2, i, null), 3);
    }

    /**
     * Applies one grid selection change to the slots. A nonzero position removes a media item, and
     * zero places one into the active slot. For example, with three empty slots and slot 0 active,
     * a pick fills slot 0 and moves the active slot to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSelectedChangedEvent(MediaItemSelectEvent mediaItemSelectEvent) {
        m0_2.i(mediaItemSelectEvent, "event");
        SelectedMediaAdapter selectedMediaAdapter = selectedAdapter;
        int i = selectedMediaAdapter.selectedPosition;
        ArrayList arrayList = items;
        int position = mediaItemSelectEvent.position;
        MediaItem mediaItem = mediaItemSelectEvent.mediaItem;
        // Removal: the slot holding an item with the same id is emptied and becomes the active
        // slot, so the next pick refills it. If no slot matches, nothing changes.
        if (position != 0) {
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2 = i2 + 1) {
                Object obj = arrayList.get(i2);
                SelectItem timeItem = (SelectItem) obj;
                MediaItem d0 = (MediaItem) timeItem.mediaItem;
                if (d0 != null) {
                    if ((mediaItem.id == d0.id ? 1 : 0) != 0) {
                        timeItem.mediaItem = null;

                        SelectedMediaAdapter clearedAdapter = selectedAdapter;
                        clearedAdapter.selectItem(i2);
                        break;
                    }
                }
            }
        } else {
            // Placement: if the active slot already holds an item, the grid deselects that item
            // before the new one replaces it. A null slot from getItem skips the whole branch.
            SelectItem timeItem = selectedMediaAdapter.getItem(i);
            if (timeItem != null) {

                MediaItem mediaItem2 = (MediaItem) timeItem.mediaItem;
                if (mediaItem2 != null) {
                    BaseMediaFragment listFragment = selectListFragment;
                    listFragment.deselectItem(mediaItem2);
                }
                timeItem.mediaItem = mediaItem;
                int size = arrayList.size();
                boolean z = false;
                // Moves the selection to the first still empty slot
                for (int i3 = 0; i3 < size; i3 = i3 + 1) {
                    Object obj = arrayList.get(i3);
                    SelectItem timeItem2 = (SelectItem) obj;
                    if (timeItem2.mediaItem == null) {
                        SelectedMediaAdapter nextAdapter = selectedAdapter;
                        nextAdapter.selectItem(i3);
                        z = true;
                        break;
                    }
                }
                // When every slot is full, the active slot stays where it is and is only redrawn.
                if (!z) {
                    RecyclerAdapter selectedMediaAdapter2 = selectedAdapter;
                    selectedMediaAdapter2.notifyItemChanged(i);
                }
            }
        }
        // Runs after both branches, so the repository and the button reflect the new fill count.
        updateMultiNextState();
    }

    /**
     * Starts three 500 ms animators together. With true, the card value runs from -height to 0,
     * the alpha from 0 to 1 and the mask from 0 to 0.9; false runs each in reverse. The height is
     * read at call time, so a card that is not laid out yet gives no travel.
     */
    public final void animateAlbumCard(boolean z) {
        ViewGroup albumCard = this.albumCard;
        float height = albumCard.getHeight();
        float i = z ? -height : 0.0f;
        float i2 = z ? 0.0f : -height;
        ValueAnimator animator = ValueAnimator.ofFloat(i, i2);
        animator.setDuration(500L);
        animator.addUpdateListener(new AlbumAnimationListener(this, height, z, 1));
        float i3 = z ? 0.0f : 1.0f;
        float i4 = z ? 1.0f : 0.0f;
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(i3, i4);
        alphaAnimator.setDuration(500L);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(2, this));
        float f = z ? 0.0f : 0.9f;
        float f2 = z ? 0.9f : 0.0f;
        ValueAnimator maskAlphaAnimator = ValueAnimator.ofFloat(f, f2);
        maskAlphaAnimator.setDuration(500L);
        maskAlphaAnimator.addUpdateListener(new MaskAlphaListener(1, this, z));
        animator.start();
        alphaAnimator.start();
        maskAlphaAnimator.start();
    }

    /**
     * Switches back to the album at adapter position 0, pushes it to the grid and updates the
     * title. If that position holds no album, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void restoreSelectAlbumToRecent(RestoreRecentAlbumEvent recentAlbumEvent) {
        BaseAlbumAdapter adapter = albumAdapter;
        AlbumItem mAlbumItem = adapter.getAlbum(0);
        if (mAlbumItem != null) {
            AlbumItem albumItem = mAlbumItem;
            currentAlbum = albumItem;
            syncSelectList();
            // The title is left unchanged when x() returns null.
            Context context = x();
            if (context != null) {
                Context context2 = context;
                TextView textView = popupText;
                textView.setText(albumItem.getTitle(context2));
            }
        }
    }

    /**
     * Republishes items to the repository, then counts the filled slots. For example, with three
     * durations, two filled slots leave the button disabled and three enable it. With no
     * durations, items is empty and the count stays 0, so the button stays disabled.
     */
    public final void updateMultiNextState() {
        ImageRepository mediaRepository = (ImageRepository) mediaViewModel.getValue();
        ArrayList arrayList = items;
        m0_2.i(arrayList, "items");
        mediaRepository.selectedItems.setValue(arrayList);
        int selectedCount = 0;
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            if (((SelectItem) iterator.next()).mediaItem != null) {
                selectedCount++;
            }
        }
        // The next button only works once every duration slot is filled
        if (selectedCount > 0) {
            if (selectedCount >= maxSelectCount) {
                multiNextButton.setEnabled(true);
                multiNextButton.setSelected(true);
            } else {
                multiNextButton.setSelected(false);
                multiNextButton.setEnabled(false);
            }
        } else {
            multiNextButton.setSelected(false);
            multiNextButton.setEnabled(false);
        }
    }

    public final void syncSelectList() {
        boolean z = containsCameraButton;
        // The camera button is passed on only when the argument flag is set and pickMode is 1.
        if (z && pickMode == 1) {
            z = true;
        } else {
            z = false;
        }

        SelectListFragment listFragment = selectListFragment;
        AlbumItem currentAlbum = this.currentAlbum;
        int pickMode = this.pickMode;
        boolean containsCameraButton = z;
        SelectListFragment listFragment2 = listFragment;
        // The grid's current type and album are copied into its previous fields before they are
        // overwritten, and refreshData then reloads the grid with the new values.
        listFragment2.previousMediaType = listFragment2.mediaType;
        listFragment2.previousAlbumItem = listFragment2.albumItem;
        listFragment2.albumItem = currentAlbum;
        listFragment2.mediaType = pickMode;
        listFragment2.containCameraButton = containsCameraButton;
        listFragment2.refreshData();
    }
}
