/*
 * Routes taps from many screens through one OnClickListener: the integer kind fixed at
 * construction selects a branch, and that branch casts target to the one type it expects before
 * acting on it. Most branches press back on or finish the host activity, cancel a dialog, or
 * forward the tap to a listener stored on a view holder, adapter or view. Several branches cast a
 * second object and read its own kind field, so kind, target and nested listener must match or the
 * click throws ClassCastException. Kinds with no case of their own fall to the default branch,
 * which closes an AdCallbackListener.
 */
package app.gallery.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import app.gallery.ui4.AddMoreViewHolder;
import app.picker.MediaSelectAdapter;
import app.picker.MediaSelectTimeAdapter;
import app.select.SelectListFragment;
import app.select.ViewModelInitLambda;
import kotlin.jvm.functions.Function0;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.gallery.ui.ActionDispatcher;
import app.shell.PurchaseHost;
import album.picker.AlbumItemListener;
import album.picker.BaseAlbumFragment;
import app.gallery.fragment.BaseMediaFragment;
import app.clean.CleanMediaCallback;
import app.clean.CleanFragment;
import callbacks.CleanListener;
import app.media.holders.BaseMediaViewHolder;
import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.BannerCallbacks;
import app.timeline.TimeAdapter;
import app.album.CleanItem;
import app.util.ActivityBase;
import permissions.PermissionActivityBase;
import pin.PinFragment;
import pinconfig.PinConfig;
import app.timeline.MoreEventFragment;
import app.timeline.TimeFragment;
import app.viewholder.MediaViewHolder;
import app.ui.ItemSelectionAdapter;
import kotlin.jvm.internal.Reflection;
import callbacks.AdCallbackListener;
import tasks.FragmentAction;

import com.bumptech.glide.f_2;
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar;
import com.fenvaro.photos.gallery.ui.activity.CleanMediaActivity;
import com.fenvaro.photos.gallery.widget.PhotosCleanView;
import com.fenvaro.pinview.ForgotPinActivity;
import com.fenvaro.pinview.fragment.InputLayout;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

/**
 * Click listener shared by many views; {@code kind} selects the action run on {@code target}.
 */
public final class AlbumClickHandler implements View.OnClickListener {
    /**
     * Branch selector read on every click; values 0 to 27 have cases except 7 and 21, and those
     * two plus any other value reach the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match what that branch casts to, for
     * example a CreateAlbumViewHolder for kind 0 or a Dialog for kind 14. Only the default branch
     * checks it for null.
     */
    public final Object target;

    /**
     * Stores both values without checks, so a wrong pairing only surfaces when the view is
     * clicked.
     */
    public AlbumClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends with return, so no case falls through into the next.
        switch (this.kind) {
            case 0: {
                CreateAlbumViewHolder createAlbumViewHolder = (CreateAlbumViewHolder) this.target;
                AlbumItemListener callbacks = (AlbumItemListener) createAlbumViewHolder.callback;
                // Only an AlbumItemListener of variant 0 acts; its owner is then the album
                // fragment that receives the create-album action.
                switch (callbacks.variant) {
                    case 0: {
                        BaseAlbumFragment fragment = (BaseAlbumFragment) callbacks.owner;
                        Context context = fragment.getContext();
                        if (context != null) {
                            // A detached fragment returns a null context and the tap is dropped;
                            // otherwise the context, action code 2 and the fragment are wrapped in
                            // a FragmentAction and handed to f_2.u.
                            f_2.u(context, new FragmentAction(context, 2, fragment));
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 1: {
                AlbumItemViewHolder albumItemViewHolder = (AlbumItemViewHolder) this.target;
                // The binding adapter position is read at click time rather than captured at bind,
                // so it follows inserts and moves; it can be NO_POSITION (-1) while the holder is
                // being removed.
                int position = albumItemViewHolder.getBindingAdapterPosition();
                ((AlbumItemListener) albumItemViewHolder.callback).onItemClick(view, position);
                return;
            }
            case 2: {
                // Kinds 2, 3, 4, 6, 16, 17, 19, 22 and 23 share this body: a back press on the
                // host activity, which lets that activity pop the fragment or close itself. A
                // detached fragment has no activity and ignores the tap.
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 3: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 4: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 5: {
                // Kinds 5 and 18 finish the host activity outright instead of pressing back, so
                // the activity's back handling is not consulted.
                Fragment fragment = (Fragment) this.target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 6: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 8: {
                MediaViewHolder holder = (MediaViewHolder) this.target;
                // A null view is ignored. Only the image and zoom icon ids react, and both only
                // once the thumbnail has loaded.
                if (view != null) {
                    int id = view.getId();
                    ImageView imageView = holder.thumbnail;
                    ItemSelectionAdapter listener = (ItemSelectionAdapter) holder.holdListener;
                    if (id == R.id.iv_image) {
                        if (holder.loaded) {
                            int position = holder.getBindingAdapterPosition();
                            // Both branches pass the thumbnail view, not the tapped view, together
                            // with the holder's position at click time.
                            listener.onItemClick(imageView, position);
                        }
                    } else if (id == R.id.cgallery_zoom_icon && holder.loaded) {
                        int position = holder.getBindingAdapterPosition();
                        listener.bindThumbnail(imageView, position);
                    }
                }
                return;
            }
            case 9: {
                // The add-more cell of the picker's grid asks its host for more media.
                Function0 action = ((MediaSelectAdapter) this.target).hostCallback;
                // An adapter with no host callback ignores the tap.
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 10: {
                // Same as kind 9 for the time-grouped picker adapter: its optional host callback
                // runs with no arguments.
                Function0 action = ((MediaSelectTimeAdapter) this.target).hostCallback;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 11: {
                AddMoreViewHolder holder = (AddMoreViewHolder) this.target;
                ItemSelectionAdapter listener = (ItemSelectionAdapter) holder.item;
                if (listener != null) {
                    // A listener of kind 0 ignores the tap. Any other kind belongs to a picker
                    // list, whose camera cell takes a photo.
                    switch (listener.kind) {
                        case 0:
                            break;
                        default: {
                            SelectListFragment fragment = (SelectListFragment) listener.target;
                            Context context = fragment.getContext();
                            if (context != null) {
                                ViewModelInitLambda cameraAction = new ViewModelInitLambda(fragment, 2);
                                String[] permissions = {"android.permission.CAMERA"};
                                ArrayList<String> missing = new ArrayList<>();
                                String permission = permissions[0];
                                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the
                                // camera is allowed; any other result records the permission as
                                // missing.
                                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                                    missing.add(permission);
                                }
                                // With nothing missing, the camera action, a ViewModelInitLambda
                                // with code 2 on the fragment, runs at once.
                                if (missing.size() == 0) {
                                    cameraAction.invoke();
                                }
                                if (missing.size() != 0) {
                                    // Otherwise the fragment asks for its CAMERA_PERMISSIONS with
                                    // request code 22; the answer arrives later in the fragment's
                                    // permission result callback, and the camera does not open on
                                    // this tap.
                                    fragment.requestPermissions(SelectListFragment.CAMERA_PERMISSIONS, 22);
                                }
                            }
                            break;
                        }
                    }
                }
                return;
            }
            case 12: {
                // Tapping a media cell in a picker list toggles its selection by position; a
                // holder without mediaFilter, or whose listener is of kind 0, ignores the tap.
                BaseMediaViewHolder holder = (BaseMediaViewHolder) this.target;
                DetailAdapter listener = holder.mediaFilter;
                if (listener != null) {
                    int position = holder.getBindingAdapterPosition();
                    ItemSelectionAdapter listenerImpl = (ItemSelectionAdapter) listener;
                    switch (listenerImpl.kind) {
                        case 0:
                            break;
                        default: {
                            SelectListFragment fragment = (SelectListFragment) listenerImpl.target;
                            // The position is read at click time, so it matches the adapter's
                            // current order.
                            BaseMediaFragment.toggleSelection(fragment, position);
                            break;
                        }
                    }
                }
                return;
            }
            case 13: {
                DetailBottomControlBar bar = (DetailBottomControlBar) this.target;
                // Boxing the id lets a null view leave it null; null then fails every id test
                // below and the tap is ignored.
                Integer id = null;
                if (view != null) {
                    id = view.getId();
                }
                // The ids are tested in the order share, edit, delete, more. Only more receives
                // the view. Each branch drops the tap when no callback is set.
                if (id == null || id.intValue() != R.id.bottom_control_share) {
                    if (id == null || id.intValue() != R.id.bottom_control_edit) {
                        if (id == null || id.intValue() != R.id.bottom_control_delete) {
                            if (id != null && id.intValue() == R.id.bottom_control_more) {
                                BannerCallbacks listener = bar.mCallback;
                                if (listener != null) {
                                    listener.onViewAttached(view);
                                }
                            }
                        } else {
                            BannerCallbacks listener = bar.mCallback;
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                    } else {
                        BannerCallbacks listener = bar.mCallback;
                        if (listener != null) {
                            listener.onAdImpression();
                        }
                    }
                } else {
                    BannerCallbacks listener = bar.mCallback;
                    if (listener != null) {
                        listener.onAdLeftApp();
                    }
                }
                return;
            }
            case 14: {
                Dialog dialog = (Dialog) this.target;
                // cancel rather than dismiss, so any cancel listener on the dialog also runs
                // before it closes.
                dialog.cancel();
                return;
            }
            case 15: {
                PermissionActivityBase activity = (PermissionActivityBase) this.target;
                // When f_2.n returns true, the package URI built from getPackageName opens this
                // app's own details page in system settings with request code 2, and
                // openedSettings is set only on this path; otherwise the permission check runs
                // again.
                if (f_2.n(activity)) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, 2);
                    activity.openedSettings = true;
                } else {
                    activity.checkPermission(true);
                }
                return;
            }
            case 16: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 17: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 18: {
                Fragment fragment = (Fragment) this.target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 19: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 20: {
                TimeAdapter holder = (TimeAdapter) this.target;
                // The adapter's callback must be an ActionDispatcher; kind 0 ignores the tap, any
                // other kind treats its target as the TimeFragment.
                ActionDispatcher actions = (ActionDispatcher) holder.callback;
                switch (actions.kind) {
                    case 0:
                        break;
                    default: {
                        TimeFragment fragment = (TimeFragment) actions.target;
                        FragmentActivity activity = fragment.getActivity();
                        // The dialog needs a host that implements PurchaseHost; other activities,
                        // or a detached fragment, skip it and showMore2 stays unchanged.
                        if (activity != null && activity instanceof PurchaseHost) {
                            // The fragment tag is the Kotlin simple name of MoreEventFragment, the
                            // container is child_fragment_container, and 24 is passed as the
                            // trailing value.
                            ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity, new MoreEventFragment(),
                                    R.id.child_fragment_container,
                                    Reflection.getOrCreateKotlinClass(MoreEventFragment.class).getSimpleName(), 24);
                            fragment.showMore2 = true;
                        }
                        break;
                    }
                }
                return;
            }
            case 22: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 23: {
                Fragment fragment = (Fragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 24: {
                PhotosCleanView cleanView = (PhotosCleanView) this.target;
                // Opening the clean screen needs a listener on the view, a clean item bound to it
                // and an attached fragment; if any is null the tap does nothing. The listener must
                // be a CleanMediaCallback, whose fragment supplies the context.
                CleanListener listener = cleanView.mListener;
                if (listener != null) {
                    CleanItem cleanItem = cleanView.cleanItem;
                    CleanMediaCallback handler = (CleanMediaCallback) listener;
                    CleanFragment fragment = handler.cleanFragment;
                    if (cleanItem != null) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            Intent intent = new Intent(context, CleanMediaActivity.class);
                            // Only the item's mId travels in the intent, under key-clean-item, so
                            // the started activity receives the id, not the item.
                            intent.putExtra("key-clean-item", cleanItem.mId);
                            context.startActivity(intent);
                        }
                    }
                }
                return;
            }
            case 25: {
                Activity activity = (ForgotPinActivity) this.target;
                activity.finish();
                return;
            }
            case 26:
                ((InputLayout) this.target).inputView.setText("");
                return;
            case 27: {
                PinFragment fragment = (PinFragment) this.target;
                // onCloseClicked runs first, while the fragment is still attached and getActivity
                // is still valid.
                fragment.onCloseClicked();
                Activity activity = fragment.getActivity();
                PinConfig config = fragment.config;
                // A standalone config closes the whole activity; a null or non-standalone config
                // removes just this fragment from its parent manager.
                if (config != null && config.isStandalone()) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else if (activity != null) {
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state, where commit would throw IllegalStateException.
                    fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                return;
            }
            default: {
                // Reached by kinds 7, 21 and any value outside 0 to 27; a null target is skipped.
                AdCallbackListener sheet = (AdCallbackListener) this.target;
                if (sheet != null) {
                    sheet.close();
                }
                return;
            }
        }
    }
}
