/*
 * Drives a media-clean screen. onAttach reads the stored time-line type, onCreateView inflates the
 * layout, and onViewCreated binds the scanning, totals and per-category views before asking
 * CleanViewModel to sync. All four PhotosCleanView sections share one CleanMediaCallback. Two
 * ScanResultUpdater observers receive the view model's progress and result LiveData. timeLineType
 * must be set in onAttach before onViewCreated passes it to syncState, and later MemoryUpdateEvent
 * posts reuse the same value for updateState. The view fields stay null until onViewCreated has
 * run.
 */
package app.clean;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.j1_2;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.e1_2;
import kotlin.Lazy;
import app.gallery.album.AlbumClickHandler;
import app.loader.CleanViewModel;
import app.event.MemoryUpdateEvent;
import app.security.SecurePrefs;

import com.bumptech.glide.d_2;
import com.fenvaro.photos.gallery.widget.PhotosCleanView;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.appbar.AppBarLayout;

import gallery.photomanager.photogallery.hidepictures.R;

import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanFragment extends b0_2 {
    public static final int INITIAL_INDEX = 0;
    /**
     * Starts at 2, but onAttach replaces it with the stored preference, which falls back to 1 when
     * the key is absent. So 2 only survives if onAttach has not run.
     */
    public int timeLineType = 2;
    /**
     * Read only through getViewModel, which casts its value to CleanViewModel on each read.
     */
    public final Lazy cleanViewModel;
    public AppBarLayout appbarLayout;
    public ViewGroup topBarLayout;
    public ViewGroup contentLayout;
    public AppCompatTextView totalUnitText;
    public PhotosCleanView screenShotView;
    public PhotosCleanView overSizeVideoView;
    public ViewGroup scanningLayout;
    public ViewGroup totalLayout;
    public PhotosCleanView recyclerCleanView;
    public PhotosCleanView downloadVideoView;
    public AppCompatTextView totalSizeText;
    public AppCompatTextView imageSizeText;
    public AppCompatTextView videoSizeText;
    public TextView progressText;
    /**
     * One instance, built with this fragment, is handed to all four clean sections in
     * onViewCreated, so every section reports to the same handler.
     */
    public final CleanMediaCallback listener = new CleanMediaCallback(this);

    public CleanFragment() {
        // The lambda supplies creation extras from the host activity. requireActivity throws
        // IllegalStateException if it runs while the fragment is detached.
        this.cleanViewModel = d_2.o(this, Reflection.getOrCreateKotlinClass(CleanViewModel.class), new k1_2(15, this), () -> requireActivity().getDefaultViewModelCreationExtras(), new k1_2(14, this));
    }

    @Override
    public final void onAttach(Context context) {
        m0_2.i(context, "context");
        super.onAttach(context);
        // Reads from the default preferences held by SecurePrefs, and a missing key-time-line-type
        // yields 1. This value is what onViewCreated passes to syncState and onMemoryUpdatedEvent
        // passes to updateState.
        timeLineType = SecurePrefs.getInstance(context).defaultPrefs.getInt("key-time-line-type", 1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m0_2.i(inflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_photos_clean, container, false);
    }

    @Override
    public final void U() {
        Q = true;
        d_2.H(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        m0_2.i(view, "view");
        d_2.C(this);
        ((Toolbar)view.findViewById(R.id.clean_toolbar)).setNavigationOnClickListener(new AlbumClickHandler(18, this));
        View found = view.findViewById(R.id.clean_top_scanning_layout);
        m0_2.h(found, "view.findViewById(R.id.clean_top_scanning_layout)");
        this.scanningLayout = (ViewGroup)found;
        found = view.findViewById(R.id.clean_progress_txt);
        m0_2.h(found, "view.findViewById(R.id.clean_progress_txt)");
        this.progressText = (TextView)found;
        // The clean_scanning string is formatted with 0 and a percent sign is appended, so the
        // screen shows a zero-percent scan before any progress value arrives.
        String progress = this.getString(R.string.clean_scanning, 0) + "%";
        TextView textView = this.progressText;
        if (textView != null) {
            textView.setText(progress);
        } else {
            m0_2.v("mProgressTxt");
            throw null;
        }
        found = view.findViewById(R.id.clean_screen_shot);
        m0_2.h(found, "view.findViewById(R.id.clean_screen_shot)");
        PhotosCleanView cleanView = (PhotosCleanView)found;
        this.screenShotView = cleanView;
        // This same instance goes to the screenshot, oversize-video, recycler and download-video
        // sections below, so a change to the callback affects all four.
        CleanMediaCallback cleanListener = this.listener;
        cleanView.setMListener(cleanListener);
        found = view.findViewById(R.id.clean_over_size_video);
        m0_2.h(found, "view.findViewById(R.id.clean_over_size_video)");
        cleanView = (PhotosCleanView)found;
        this.overSizeVideoView = cleanView;
        cleanView.setMListener(cleanListener);
        found = view.findViewById(R.id.clean_recycler);
        m0_2.h(found, "view.findViewById(R.id.clean_recycler)");
        cleanView = (PhotosCleanView)found;
        this.recyclerCleanView = cleanView;
        cleanView.setMListener(cleanListener);
        found = view.findViewById(R.id.clean_download_video);
        m0_2.h(found, "view.findViewById(R.id.clean_download_video)");
        cleanView = (PhotosCleanView)found;
        this.downloadVideoView = cleanView;
        cleanView.setMListener(cleanListener);
        found = view.findViewById(R.id.clean_total_layout);
        m0_2.h(found, "view.findViewById(R.id.clean_total_layout)");
        this.totalLayout = (ViewGroup)found;
        found = view.findViewById(R.id.clean_total_size);
        m0_2.h(found, "view.findViewById(R.id.clean_total_size)");
        this.totalSizeText = (AppCompatTextView)found;
        found = view.findViewById(R.id.clean_total_unit);
        m0_2.h(found, "view.findViewById(R.id.clean_total_unit)");
        this.totalUnitText = (AppCompatTextView)found;
        found = view.findViewById(R.id.clean_image_size);
        m0_2.h(found, "view.findViewById(R.id.clean_image_size)");
        this.imageSizeText = (AppCompatTextView)found;
        found = view.findViewById(R.id.clean_video_size);
        m0_2.h(found, "view.findViewById(R.id.clean_video_size)");
        this.videoSizeText = (AppCompatTextView)found;
        found = view.findViewById(R.id.clean_appbar);
        m0_2.h(found, "view.findViewById(R.id.clean_appbar)");
        this.appbarLayout = (AppBarLayout)found;
        found = view.findViewById(R.id.clean_top_bar);
        m0_2.h(found, "view.findViewById(R.id.clean_top_bar)");
        this.topBarLayout = (ViewGroup)found;
        found = view.findViewById(R.id.clean_content);
        m0_2.h(found, "view.findViewById(R.id.clean_content)");
        this.contentLayout = (ViewGroup)found;
        // The content background starts fully transparent (alpha 0 on the 0–255 scale). The layout
        // must define a background, because a null drawable here throws NullPointerException.
        this.contentLayout.getBackground().setAlpha(0);
        AppBarLayout appBar = this.appbarLayout;
        if (appBar == null) {
            m0_2.v("mAppbarLayout");
            throw null;
        }

        // Registered only after every view field above has been assigned; the listener is
        // constructed with this fragment.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // Progress and result streams each get their own ScanResultUpdater, told apart by the
        // second argument: 0 for progress, 1 for result. Both are observed with the owner returned
        // by G(), so delivery follows that owner's lifecycle, not the fragment's own.
        LiveData liveData = this.getViewModel().progressLiveData;
        j1_2 owner = this.G();
        ScanResultUpdater observer = new ScanResultUpdater(this, 0);
        liveData.observe(owner, new e1_2(observer, 17));
        liveData = this.getViewModel().resultLiveData;
        owner = this.G();
        observer = new ScanResultUpdater(this, 1);
        liveData.observe(owner, new e1_2(observer, 17));
        CleanViewModel viewModel = this.getViewModel();
        int type = this.timeLineType;
        // Starts the load with the time-line type read in onAttach. Its progress and results
        // arrive through the two observers registered just above.
        viewModel.syncState(type);
    }

    /**
     * Runs on the main thread. It runs updateState rather than syncState, with the
     * time-line type read in onAttach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdatedEvent(MemoryUpdateEvent event) {
        m0_2.i(event, "event");
        CleanViewModel viewModel = this.getViewModel();
        int type = this.timeLineType;
        viewModel.updateState(type);
    }

    /**
     * The cast holds because the constructor requested the value for CleanViewModel's class.
     */
    public final CleanViewModel getViewModel() {
        return (CleanViewModel)this.cleanViewModel.getValue();
    }
}
