/*
 * Hosts the time detail screen: it inflates a toolbar and gift view, adds a TimeDetailListFragment
 * into R.id.container, and feeds header data to that list through SharedEvents. In e0 it creates
 * an empty ItemEntry and registers four HeaderObservers with observeForever on the title,
 * subtitle, media-list and time-value LiveData; those observers fill the entry and post it again
 * to SharedEvents.headerData. T removes the same four observers, and a0 posts a
 * TimeDetailResumeEvent for the entry's TimeValue and applies a themed background.
 */
package app.timedetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a_2;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.j1_2;
import androidx.fragment.app.j_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.e1_2;

import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.appbar.MaterialToolbar;

import ads.AdUtils;
import app.album.TimeValue;
import app.gallery.album.AlbumClickHandler;
import data.entry.ItemEntry;
import timedetail.TimeDetailResumeEvent;
import app.timeline.SharedEvents;

import gallery.photomanager.photogallery.hidepictures.R;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public final class TimeDetailFragment extends b0_2 {

    public static final int UNUSED_ID = 0;

    public final HeaderObserver titleObserver;
    public final HeaderObserver subtitleObserver;
    public final HeaderObserver listObserver;
    public final HeaderObserver itemObserver;
    /**
     * Holds the header fields written by the observers. It is null until e0 runs, and a0 and the
     * observers' entry updates never return normally if it is still null.
     */
    public ItemEntry timeDetailHeaderData;
    public MaterialToolbar toolbar;
    public GiftSwitchView giftSwitchView;

    public TimeDetailFragment() {
        // Type 3 sends this observer to HeaderObserver's media-list branch.
        int listType = 3;
        this.titleObserver = new HeaderObserver(this, 0);
        this.subtitleObserver = new HeaderObserver(this, 1);
        this.listObserver = new HeaderObserver(this, listType);
        this.itemObserver = new HeaderObserver(this, 2);
    }

    // Inflates the layout and binds the toolbar and the gift view.
    @Override
    public final View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        m0_2.i(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_time_detail, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.toolbar);
        m0_2.h(findViewById, "view.findViewById(R.id.toolbar)");
        this.toolbar = (MaterialToolbar) findViewById;
        View findViewById2 = inflate.findViewById(R.id.iv_gift_cover);
        m0_2.h(findViewById2, "view.findViewById(R.id.iv_gift_cover)");
        GiftSwitchView giftSwitchView = (GiftSwitchView) findViewById2;
        this.giftSwitchView = giftSwitchView;
        G().getLifecycle().addObserver(giftSwitchView);
        return inflate;
    }

    // Stops observing the shared header data.
    @Override
    public final void T() {
        this.Q = true;
        // observeForever ties these registrations to no lifecycle, so they stay active until
        // removed here; each observer is removed from the same LiveData it was added to in e0.
        SharedEvents.title.removeObserver(this.titleObserver);
        SharedEvents.subtitle.removeObserver(this.subtitleObserver);
        SharedEvents.mediaItems.removeObserver(this.listObserver);
        SharedEvents.timeValue.removeObserver(this.itemObserver);
    }

    // Posts the current time value and applies the themed background.
    @Override
    public final void a0() {
        this.Q = true;
        ItemEntry itemEntry = this.timeDetailHeaderData;
        if (itemEntry == null) {
            m0_2.v("timeDetailHeaderData");
            throw null;
        }
        // No resume event is posted while the entry holds no TimeValue.
        TimeValue info = itemEntry.info;
        if (info != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TimeDetailResumeEvent(info));
        }
        View view = this.S;
        if (view != null) {
            Context context = view.getContext();
            m0_2.h(context, "context");
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.fragmentAlbumChildBg});
            m0_2.h(obtainStyledAttributes, "context.obtainStyledAttributes(intArrayOf(attrId))");
            // -65281 is the value getColor returns when the theme does not define
            // fragmentAlbumChildBg.
            int color = obtainStyledAttributes.getColor(0, -65281);
            // The TypedArray is recycled once the color is read and is not used afterwards.
            obtainStyledAttributes.recycle();
            view.setBackgroundColor(color);
        }
    }

    // Sets up the toolbar, the gift view, the observers and the child list fragment.
    @Override
    public final void e0(View view, Bundle bundle) {
        m0_2.i(view, "view");
        MaterialToolbar materialToolbar = this.toolbar;
        if (materialToolbar == null) {
            m0_2.v("mToolbar");
            throw null;
        }
        materialToolbar.setNavigationOnClickListener(new AlbumClickHandler(22, this));
        // The gift view is shown (0 is View.VISIBLE) and bound through AdUtils only when e_2.m()
        // is true and the gift is not hidden. Otherwise it is set to 8, View.GONE.
        if (com.bumptech.glide.e_2.m() && !AdUtils.isGiftHidden()) {
            GiftSwitchView giftSwitchView = this.giftSwitchView;
            if (giftSwitchView == null) {
                m0_2.v("mGiftSwitchView");
                throw null;
            }
            giftSwitchView.setVisibility(0);
            e0_2 activity = r();
            GiftSwitchView giftSwitchView2 = this.giftSwitchView;
            if (giftSwitchView2 != null) {
                AdUtils.bindGiftSwitch(activity, giftSwitchView2);
            } else {
                m0_2.v("mGiftSwitchView");
                throw null;
            }
        } else {
            GiftSwitchView giftSwitchView3 = this.giftSwitchView;
            if (giftSwitchView3 == null) {
                m0_2.v("mGiftSwitchView");
                throw null;
            }
            giftSwitchView3.setVisibility(8);
        }
        // This must come before the observeForever calls below, because LiveData hands any value
        // it already holds to a newly added observer right away, and the observers need this entry
        // to be non-null.
        this.timeDetailHeaderData = new ItemEntry();
        LiveData eventData = SharedEvents.fragmentEvent;
        j1_2 viewLifecycleOwner = G();
        j_2 eventHandler = new j_2(18, this);
        // Unlike the four registrations after it, this one is bound to the owner from G(), so
        // LiveData drops it when that owner is destroyed.
        eventData.observe(viewLifecycleOwner, new e1_2(eventHandler, 18));
        SharedEvents.title.observeForever(this.titleObserver);
        SharedEvents.subtitle.observeForever(this.subtitleObserver);
        SharedEvents.mediaItems.observeForever(this.listObserver);
        SharedEvents.timeValue.observeForever(this.itemObserver);
        // Skipped when restoring saved state, since the fragment manager re-creates fragments it
        // already held; adding again would stack a second list fragment.
        if (bundle == null) {
            FragmentManager fragmentManager = v();
            fragmentManager.getClass();
            a_2 transaction = new a_2(fragmentManager);
            transaction.j(R.id.container, new TimeDetailListFragment(), null);
            transaction.e(true);
        }
    }
}
