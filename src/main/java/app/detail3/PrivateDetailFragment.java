/*
 * Shows media items in the detail pager and guards private items behind a verification screen.
 * setupDetailViews binds the container that hosts that screen. When the current item changes and
 * no password is stored, onDetailItemChanged shows a PrivateVerifyFragment there, switches the
 * window mode and registers fragmentCallback. Once a PrivateVerifyFragment attaches,
 * removeDetailCallback restores the window and unregisters it. On scoped storage, deletes go
 * through MediaHelper with code 5 while selectedItems keeps the list. P then refreshes those items
 * when it sees code 5 with -1.
 */
package app.detail3;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelKt;

import jobs.ColorFilterUtils;

import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import editor.EditorLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media2.MediaHelper;

import app.album.MediaItem;
import app.album.VideoItem;

import app.media.MediaType;

import app.security.SecurePrefs;


import app.gallery.ui.ActionDispatcher;


import app.shell.PurchaseHost;

import app.util.ActivityBase;

import verify.PrivateVerifyFragment;

import app.billing.flows.AcknowledgePurchases;
import app.billing.flows.MediaItemViewModel;
import app.billing.flows.QueryProductsAndNotify;
import app.billing.flows.RefreshMediaCoroutine;

public class PrivateDetailFragment extends BaseGalleryDetailFragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * Set by setupDetailViews; onDetailItemChanged's lock path ends in an exception if it is still
     * null there.
     */
    public FrameLayout privateContainer;
    /**
     * Registration and unregistration must use this same instance, or the unregister call in
     * removeDetailCallback would not remove it.
     */
    public final FragmentLifecycleCallback fragmentCallback = new FragmentLifecycleCallback(0, this);
    /**
     * Given to each PrivateVerifyFragment created in onDetailItemChanged as its listener.
     */
    public final ActionDispatcher itemChangeListener = new ActionDispatcher(2, this);

    /**
     * Static and given the fragment, so the kind 0 callback can call it with its owner. If the
     * fragment has no activity, nothing runs and the callback stays registered.
     */
    public static final void removeDetailCallback(PrivateDetailFragment this$0) {
        e0_2 activity = this$0.r();
        if (activity != null) {
            if (activity instanceof GalleryDetailActivity) {
                int i = EditorLauncher.mode;
                // The third argument is 0 when EditorLauncher.mode is 4 or 5 and Integer.MAX_VALUE
                // otherwise; mode 5 gives 0, mode 1 gives Integer.MAX_VALUE.
                ActivityBase.setupImmersiveWindow((PurchaseHost) activity, ((GalleryDetailActivity) activity).isAdEnabled(), (i == 5 || i == 4) ? 0 : Integer.MAX_VALUE, false, false, 0, 28);
            }
            activity.F().unregisterFragmentLifecycleCallbacks(this$0.fragmentCallback);
        }
    }

    @Override
    public final int getDetailLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public final void setupDetailViews(View view) {
        m0_2.i(view, "view");
        super.setupDetailViews(view);
        View findViewById = view.findViewById(R.id.detail_private_container);
        m0_2.h(findViewById, "view.findViewById(R.id.detail_private_container)");
        this.privateContainer = (FrameLayout) findViewById;
        e0_2 activity = r();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.F();
            m0_2.h(supportFragmentManager, "ac.supportFragmentManager");
            // Applied only to the fragments the activity's manager holds at this moment; fragments
            // added later are not visited.
            androidx.fragment.app.j_2 relink = new androidx.fragment.app.j_2(5, this);
            for (androidx.fragment.app.Fragment child : supportFragmentManager.getFragments()) {
                relink.invoke(child);
            }
        }
    }

    @Override
    public final void P(int i, int i2, Intent intent) {
        super.P(i, i2, intent);
        // 5 is the code onItemsChanged passes to MediaHelper.deleteMediaFiles, and -1 is the value
        // of Activity.RESULT_OK. selectedItems still holds the items from that call.
        if (i2 == -1 && i == 5) {
            MediaItemViewModel viewModel = getViewModel();
            ArrayList arrayList = this.selectedItems;
            m0_2.i(arrayList, "mediaItems");
            ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new RefreshMediaCoroutine(viewModel, arrayList, null), 3);
        }
    }

    @Override
    public final int getItemViewType(MediaItem item) {
        // The private check comes first, so a private video gets the private menu, not the video
        // one.
        return item.isPrivate ? R.menu.menu_detail_bottom_more_private : item instanceof VideoItem ? R.menu.menu_detail_bottom_more_video : R.menu.menu_detail_bottom_more_image;
    }

    @Override
    public final void onDetailItemChanged(MediaItem item) {
        Context it = r();
        if (it != null) {
            Context applicationContext = it.getApplicationContext();
            m0_2.h(applicationContext, "it.applicationContext");
            // With a stored password, the current item goes straight to the view model; without
            // one, the verification screen is shown. If there is no current item, nothing happens.
            if (SecurePrefs.Companion.getInstance(applicationContext).getPassword() != null) {
                MediaItem currentItem = getCurrentItem();
                if (currentItem != null) {
                    MediaItemViewModel viewModel = getViewModel();
                    List media = Collections.singletonList(currentItem);
                    ActionDispatcher action = this.operationCallback;
                    m0_2.i(action, "itemChangeListener");
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new QueryProductsAndNotify(viewModel, media, action, null), 3);
                    return;
                }
                return;
            }
            FrameLayout frameLayout = this.privateContainer;
            if (frameLayout == null) {
                m0_2.v("mPrivateContainer");
                throw null;
            }
            // 0 is View.VISIBLE; the container must be visible before the verification fragment is
            // placed in it.
            frameLayout.setVisibility(0);
            PrivateVerifyFragment privateVerifyFragment = new PrivateVerifyFragment();
            privateVerifyFragment.locked = true;
            privateVerifyFragment.listener = this.itemChangeListener;
            if (it instanceof PurchaseHost) {
                ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) it, privateVerifyFragment, R.id.detail_private_container, PrivateVerifyFragment.class.getSimpleName(), 24);
            }
            // A GalleryDetailActivity is also cast to PurchaseHost, so it must be one.
            if (it instanceof GalleryDetailActivity) {
                PurchaseHost purchaseHost = (PurchaseHost) it;
                GalleryDetailActivity galleryDetailActivity = (GalleryDetailActivity) it;
                ActivityBase.setupImmersiveWindow(purchaseHost, galleryDetailActivity.isAdEnabled(), 0, false, false, 0, 30);
                // The false argument registers for the activity manager's own fragments only, not
                // their nested children. Registration comes after the verification fragment is
                // handed to showDialogFragmentWithDefaults.
                galleryDetailActivity.F().registerFragmentLifecycleCallbacks(this.fragmentCallback, false);
            }
        }
    }

    @Override
    public final void onItemsChanged(List items) {
        m0_2.i(items, "items");
        // clear and addAll copy the element references into selectedItems, so P still has the list
        // when the result comes back.
        if (MediaType.usesScopedStorage()) {
            ArrayList arrayList = this.selectedItems;
            arrayList.clear();
            arrayList.addAll(items);
            MediaHelper.deleteMediaFiles(this, arrayList, 5);
            return;
        }
        MediaItemViewModel viewModel = getViewModel();
        // Without scoped storage, the items go straight to the view model coroutine and
        // selectedItems is left as it was.
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new AcknowledgePurchases(viewModel, items, null), 3);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        m0_2.i(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        // Every action except slideshow needs a current item and is skipped without one. The
        // method returns true for every id, including ids matched by no branch.
        if (itemId == R.id.cgallery_detail_action_slideShow) {
            startSlideShow();
        } else if (itemId == R.id.cgallery_detail_action_print) {
            MediaItem currentItem = getCurrentItem();
            if (currentItem != null) {
                printItem(currentItem);
            }
        } else if (itemId == R.id.cgallery_detail_action_setAsWallpaper) {
            MediaItem currentItem2 = getCurrentItem();
            if (currentItem2 != null) {
                setAsItem(currentItem2);
            }
        } else if (itemId == R.id.cgallery_detail_action_copy2Album) {
            MediaItem currentItem3 = getCurrentItem();
            if (currentItem3 != null) {
                pickAlbum(currentItem3);
            }
        } else if (itemId == R.id.cgallery_detail_action_move2Album) {
            MediaItem currentItem4 = getCurrentItem();
            if (currentItem4 != null) {
                selectMoveAlbum(currentItem4);
            }
        }
        return true;
    }
}
