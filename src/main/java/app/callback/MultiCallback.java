/*
 * Routes window-inset and menu-click callbacks to one of several screens, choosing the screen by
 * the integer kind fixed at construction and casting target to the type that kind expects. Inset
 * callbacks turn the difference between the bottom and top system insets into a bottom margin on a
 * layout. Menu callbacks map a clicked item id to an action on a media, detail or home fragment.
 * No branch writes to the instance, so one object behaves the same for its whole life. The caller
 * must pair kind and target correctly, because a branch that casts target to another type throws
 * ClassCastException on the first callback.
 */
package app.callback;

import androidx.fragment.app.FragmentActivity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.e4_2;
import androidx.appcompat.widget.m2_2;
import androidx.appcompat.widget.y3_2;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;
import androidx.lifecycle.y0_2;

import com.fenvaro.photos.gallery.simple.widget.FitSystemWindowLinearLayout;
import com.fenvaro.photos.gallery.simple.widget.SelectDetailFitSystemLayout;
import com.fenvaro.photos.gallery.widget.TimeScrollView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.PurchaseActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.adapters.IndexedBinding;
import app.album.MediaItem;
import app.detail2.CutoutDetailFragment;
import app.gallery.album2.PrivateAlbumFragment;
import app.gallery.detail.CameraDetailFragment;
import app.menu.HomeFragment;
import app.menu.SettingsFragment;
import app.privacy.MoveToPrivateDialog;
import app.shell.PurchaseHost;
import app.util.ActivityBase;
import editor.EditorLauncher;
import gallery.actions.BaseControlMediaFragment;
import gallery.album.spacing.AlbumFragment;
import gallery.album.spacing.GridSpacingDecoration;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tasks.FragmentAction;


/**
 * Shared implementation of several callback interfaces; {@link #kind} selects the behaviour
 * and {@link #target} holds the object the callback works on.
 */
public final class MultiCallback implements m2_2,
        y3_2, OnApplyWindowInsetsListener {

    /**
     * Selects the branch: in onApplyWindowInsets it is 7 or any other value, and in
     * onMenuItemClick it is 3, 4, 6 or any other value, so one value picks one branch in each
     * method.
     */
    public final int kind;
    /**
     * The object acted on; its required type depends on both kind and which callback fires, e.g.
     * kind 4 needs a CameraDetailFragment for a menu click but a SelectDetailFitSystemLayout when
     * insets arrive.
     */
    public final Object target;

    /**
     * Stores both values without checks; a mismatch only surfaces as a ClassCastException when a
     * callback runs.
     */
    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Both branches compute the margin the same way and return the insets unconsumed, so views
        // further down still receive them.
        switch (kind) {
            case 7: {
                FitSystemWindowLinearLayout fitSystemWindowLinearLayout = (FitSystemWindowLinearLayout) target;
                fitSystemWindowLinearLayout.getClass();
                // Reads the insets for type mask 2; with bottom 48 and top 0 the margin becomes
                // 48, while with bottom 0 and top 24 it becomes -24.
                Insets systemInsets = insets.getInsets(2);
                int bottomMargin = systemInsets.bottom - systemInsets.top;
                ViewGroup.LayoutParams layoutParams = fitSystemWindowLinearLayout.getLayoutParams();
                // Only MarginLayoutParams carry margins, so other params leave the layout
                // untouched; setLayoutParams is needed after changing the field so the view lays
                // itself out again.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
                    fitSystemWindowLinearLayout.setLayoutParams(layoutParams);
                }
                return insets;
            }
            default: {
                // Unlike kind 7, the margin goes on the inner mDetailContent view, and nothing
                // changes while that view is null.
                SelectDetailFitSystemLayout selectDetailFitSystemLayout = (SelectDetailFitSystemLayout) target;
                selectDetailFitSystemLayout.getClass();
                Insets systemInsets = insets.getInsets(2);
                int bottomMargin = systemInsets.bottom - systemInsets.top;
                View view = selectDetailFitSystemLayout.mDetailContent;
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
                        selectDetailFitSystemLayout.mDetailContent.setLayoutParams(layoutParams);
                    }
                }
                return insets;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Integer num;
        switch (kind) {
            case 3: {
                BaseControlMediaFragment mediaFragment = (BaseControlMediaFragment) target;
                m0_2.i(mediaFragment, "this$0");
                // A null item gives a null id, which matches no action and falls through to return
                // false.
                if (item != null) {
                    num = item.getItemId();
                } else {
                    num = null;
                }
                // handled is never set, so this branch returns false whatever item was clicked.
                boolean handled = false;
                if (num != null && num.intValue() == R.id.action_add2album) {
                    // Adding and moving differ only in the number passed to openAlbumPicker: 16 to
                    // add and 9 to move.
                    mediaFragment.openAlbumPicker(16);
                } else if (num != null && num.intValue() == R.id.action_move2Album) {
                    mediaFragment.openAlbumPicker(9);
                } else if (num != null && num.intValue() == R.id.action_add2private) {
                    // Without a context the dialog cannot be built, so the click is silently
                    // ignored.
                    Context context = mediaFragment.getContext();
                    if (context != null) {
                        y0_2 privateCallback = new y0_2(3, mediaFragment);
                        MoveToPrivateDialog dialog = new MoveToPrivateDialog(context);
                        // The dialog's result goes through IndexedBinding with index 1 into the
                        // y0_2 callback built for this fragment.
                        dialog.callback = new IndexedBinding(privateCallback, 1);
                        dialog.show();
                    }
                }
                return handled;
            }
            case 4: {
                CameraDetailFragment detailFragment = (CameraDetailFragment) target;
                m0_2.i(detailFragment, "this$0");
                // Nothing happens when the fragment has no current item, even for a known id, and
                // every path returns false.
                MediaItem mediaItem = detailFragment.getCurrentItem();
                if (mediaItem != null) {
                    if (item != null) {
                        num = item.getItemId();
                    } else {
                        num = null;
                    }
                    if (num != null && num.intValue() == R.id.cgallery_detail_action_setAs) {
                        app.media2.MediaHelper.setAsWallpaper(detailFragment, mediaItem);
                    } else if (num != null && num.intValue() == R.id.cgallery_detail_action_info) {
                        int ignoredDialog = app.dialog.MediaDetailDialog.STABILITY;
                        // The dialog is shown through v(), tagged with the simple class name of
                        // MediaDetailDialog.
                        util.MediaDetailHelper.newDialog(mediaItem).show(detailFragment.v(),
                                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.dialog.MediaDetailDialog.class).getSimpleName());
                    } else if (num != null && num.intValue() == R.id.cgallery_detail_action_rename) {
                        Context context = detailFragment.getContext();
                        if (context != null) {
                            // The rename dialog reports a new name and path; the lambda forwards
                            // both, with the same item, to renameItem and returns Unit as
                            // Function2 requires.
                            app.util.AppUtils.showRenameDialog(context, mediaItem, (Function2<String, String, Unit>) (newName, newPath) -> { detailFragment.renameItem(mediaItem, newName, newPath); return Unit.INSTANCE; });
                        }
                    } else if (num != null && num.intValue() == R.id.cgallery_detail_action_print) {
                        // Printing needs an activity, so a detached fragment skips it.
                        FragmentActivity activity = detailFragment.getActivity();
                        if (activity != null)
                            app.media2.MediaHelper.printMedia(activity, mediaItem);
                    }
                }
                return false;
            }
            case 6: {
                // Same handling as kind 4, but on a CutoutDetailFragment; apart from the fragment
                // type the two branches are identical.
                CutoutDetailFragment cutoutDetailFragment = (CutoutDetailFragment) target;
                m0_2.i(cutoutDetailFragment, "this$0");
                MediaItem mediaItem = cutoutDetailFragment.getCurrentItem();
                if (mediaItem != null) {
                    if (item != null) {
                        num = item.getItemId();
                    } else {
                        num = null;
                    }
                    if (num != null && num.intValue() == R.id.cgallery_detail_action_setAs) {
                        app.media2.MediaHelper.setAsWallpaper(cutoutDetailFragment, mediaItem);
                    } else if (num != null && num.intValue() == R.id.cgallery_detail_action_info) {
                        int ignoredDialog = app.dialog.MediaDetailDialog.STABILITY;
                        util.MediaDetailHelper.newDialog(mediaItem).show(cutoutDetailFragment.v(),
                                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(app.dialog.MediaDetailDialog.class).getSimpleName());
                    } else if (num != null && num.intValue() == R.id.cgallery_detail_action_rename) {
                        Context context = cutoutDetailFragment.getContext();
                        if (context != null) {
                            app.util.AppUtils.showRenameDialog(context, mediaItem, (Function2<String, String, Unit>) (newName, newPath) -> { cutoutDetailFragment.renameItem(mediaItem, newName, newPath); return Unit.INSTANCE; });
                        }
                    } else if (num != null && num.intValue() == R.id.cgallery_detail_action_print) {
                        FragmentActivity activity = cutoutDetailFragment.getActivity();
                        if (activity != null)
                            app.media2.MediaHelper.printMedia(activity, mediaItem);
                    }
                }
                return false;
            }
            default: {
                HomeFragment homeFragment = (HomeFragment) target;
                m0_2.i(homeFragment, "this$0");
                // item is not null-checked here, so unlike the other branches a null item throws
                // NullPointerException.
                int itemId = item.getItemId();
                if (itemId == R.id.cgallery_action_camera) {
                    homeFragment.checkCameraPermission();
                } else if (itemId == R.id.cgallery_action_create_album) {
                    Context context = homeFragment.getContext();
                    if (context != null) {
                        // Builds a FragmentAction with code 8 for this fragment and hands it, with
                        // the context, to f_2.u; without a context nothing happens.
                        com.bumptech.glide.f_2.u(context, new FragmentAction(context, 8, homeFragment));
                    }
                } else if (itemId == R.id.cgallery_action_setting) {
                    FragmentActivity activity = homeFragment.getActivity();
                    if (activity != null) {
                        // The activity is cast to PurchaseHost without a check, so a host of any
                        // other type throws ClassCastException; the settings screen goes into
                        // child_fragment_container, tagged by its simple class name, with 24 as
                        // the last argument.
                        ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity, new SettingsFragment(),
                                R.id.child_fragment_container,
                                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingsFragment.class).getSimpleName(), 24);
                    }
                } else if (itemId == R.id.cgallery_action_collage) {
                    Context context = homeFragment.getContext();
                    if (context != null) {
                        // The context is cast straight to Activity, which only works when the
                        // fragment's context is its hosting activity.
                        EditorLauncher.launch((android.app.Activity) context, "Gallery4", null);
                    }
                } else if (itemId == R.id.cgallery_action_private) {
                    PrivateAlbumFragment privateFragment = new PrivateAlbumFragment();
                    // The PIN requirement is set before showing, and the fragment is shown only
                    // when the activity is a PurchaseHost; otherwise it is dropped.
                    privateFragment.requirePin = true;
                    FragmentActivity activity = homeFragment.getActivity();
                    if (activity != null && activity instanceof PurchaseHost) {
                        ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity, privateFragment,
                                R.id.child_fragment_container,
                                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PrivateAlbumFragment.class).getSimpleName(), 24);
                    }
                } else if (itemId == R.id.cgallery_action_change_style) {
                    AlbumFragment albumFragment = homeFragment.albumFragment;
                    if (albumFragment != null) {
                        // Toggle between the two album layouts (1 and 2).
                        int style = 1;
                        // Any value other than 1 becomes 1, so 1 gives 2, while 2 or an unset 0
                        // gives 1.
                        if (albumFragment.albumStyle == 1) {
                            style = 2;
                        }
                        albumFragment.albumStyle = style;
                        // A missing decoration or adapter is skipped, but by then albumStyle has
                        // already changed in memory.
                        GridSpacingDecoration spacing = albumFragment.spacingDecoration;
                        if (spacing != null) {
                            spacing.setLayoutMode(style);
                        }
                        if (albumFragment.mAdapter != null) {
                            // The adapter redraws its rows, so the spacing follows the new style.
                            albumFragment.mAdapter.notifyDataSetChanged();
                        }
                        // The new style is saved under key_album_ui_style with apply, which writes
                        // asynchronously; if preferences are null, the in-memory change and redraw
                        // have already happened before the throw.
                        SharedPreferences prefsManager = albumFragment.preferences;
                        if (prefsManager != null) {
                            int uiStyle = albumFragment.albumStyle;
                            SharedPreferences.Editor edit = prefsManager.edit();
                            edit.putInt("key_album_ui_style", uiStyle);
                            edit.apply();
                        } else {
                            m0_2.v("mSharedPreferenceManager");
                            // throw null raises NullPointerException, so the click ends in an
                            // exception instead of returning.
                            throw null;
                        }

                    } else {
                        m0_2.v("mAlbumFragment");
                        // Reached when no album fragment exists; nothing has been changed before
                        // this throw.
                        throw null;
                    }
                } else if (itemId == R.id.action_sort) {
                    // requireContext throws IllegalStateException on a detached fragment, whereas
                    // the other branches check getContext first.
                    new app.gallery.ui3.SortDialog(homeFragment.requireContext()).show();
                } else if (itemId == R.id.key_action_buy) {
                    FragmentActivity activity = homeFragment.getActivity();
                    if (activity != null) {
                        // Passes an Intent for PurchaseActivity to o0, but only when an activity
                        // is attached.
                        homeFragment.o0(new Intent(activity, PurchaseActivity.class));
                    }
                }
                // Every matched or unmatched id still returns false.
                return false;
            }
        }
    }

}
