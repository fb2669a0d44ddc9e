/*
 * Handles menu item clicks on the gallery detail screen for one BaseGalleryDetailFragment, with
 * the integer mode choosing between two menus. Mode 0 serves the per-item menu: it resolves the
 * current item once and then dispatches on the item id to wallpaper, rename, edit, print, info,
 * label, slideshow, private and album actions, always returning true. Any other mode serves the
 * toolbar. There, screen rotation is handled locally, while rename, edit and info first run their
 * action and then, like every other id, are forwarded to the fragment's onMenuItemSelected, whose
 * answer becomes the result.
 */
package app.detail3;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.m2_2;
import androidx.appcompat.widget.y3_2;

import app.album.MediaItem;
import app.dialog.MediaDetailDialog;
import app.util.AppUtils;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import util.MediaDetailHelper;

public final class DetailMenuListener implements m2_2, y3_2 {
    /**
     * Value 0 selects the per-item branch, and every other value selects the toolbar branch.
     */
    public final int mode;
    public final BaseGalleryDetailFragment fragment;

    public DetailMenuListener(BaseGalleryDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int i = this.mode;
        BaseGalleryDetailFragment baseGalleryDetailFragment = this.fragment;
        switch (i) {
            case 0:
                int detailState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                // With no current item, every id in this branch is reported as handled without
                // running any action.
                if (currentItem == null) {
                    return true;
                }
                int itemId = item.getItemId();
                if (itemId == R.id.cgallery_detail_action_setAsWallpaper) {
                    baseGalleryDetailFragment.setAsItem(currentItem);
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_rename) {
                    Context context = baseGalleryDetailFragment.getContext();
                    if (context == null) {
                        return true;
                    }
                    // Rename needs a Context to build the dialog, so it is skipped when the
                    // fragment is detached. The RenameLambda built with the same item and flag 0
                    // is handed to the dialog as its callback.
                    AppUtils.showRenameDialog(
                            context,
                            currentItem,
                            new RenameLambda(
                                    baseGalleryDetailFragment, currentItem, 0));
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_more_editor) {
                    baseGalleryDetailFragment.editItem(currentItem);
                    baseGalleryDetailFragment.getContext();
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_print) {
                    baseGalleryDetailFragment.printItem(currentItem);
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_info) {
                    int defaultFlags = MediaDetailDialog.STABILITY;
                    MediaDetailHelper.newDialog(currentItem)
                            .show(
                                    baseGalleryDetailFragment.getChildFragmentManager(),
                                    MediaDetailDialog.class.getSimpleName());
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_add_label) {
                    baseGalleryDetailFragment.showDetailInfo(currentItem);
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_slideShow) {
                    baseGalleryDetailFragment.startSlideShow();
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_move2Private) {
                    // The move-to-private id is routed to onDetailItemChanged with the current
                    // item.
                    baseGalleryDetailFragment.onDetailItemChanged(currentItem);
                    return true;
                } else if (itemId == R.id.cgallery_detail_action_copy2Album) {
                    baseGalleryDetailFragment.pickAlbum(currentItem);
                    return true;
                } else if (itemId != R.id.cgallery_detail_action_move2Album) {
                    return true;
                } else {
                    baseGalleryDetailFragment.selectMoveAlbum(currentItem);
                    return true;
                }
            default:
                int toolbarState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                int toolbarItemId = item.getItemId();
                // Screen flip is the only toolbar id that returns true directly without consulting
                // onMenuItemSelected.
                if (toolbarItemId == R.id.cgallery_detail_action_scree_flip) {
                    baseGalleryDetailFragment.changeScreenRotateMode();
                } else {
                    // Each of these three ids looks up the current item on its own and skips its
                    // action when the item is null, but the id is still forwarded below. Example:
                    // tapping info with no current item shows no dialog, yet the listener returns
                    // whatever onMenuItemSelected returns.
                    if (toolbarItemId == R.id.cgallery_detail_action_rename) {
                        Context context = baseGalleryDetailFragment.getContext();
                        if (context != null) {
                            MediaItem renameTarget =
                                    baseGalleryDetailFragment.getCurrentItem();
                            if (renameTarget != null) {
                                // The toolbar builds its RenameLambda with flag 1, while the
                                // per-item menu uses flag 0 for the same action.
                                AppUtils.showRenameDialog(
                                        context,
                                        renameTarget,
                                        new RenameLambda(
                                                baseGalleryDetailFragment,
                                                renameTarget,
                                                1));
                            }
                        }
                    } else if (toolbarItemId == R.id.cgallery_detail_action_more_editor) {
                        MediaItem editTarget =
                                baseGalleryDetailFragment.getCurrentItem();
                        if (editTarget != null) {
                            baseGalleryDetailFragment.editItem(editTarget);
                        }
                    } else if (toolbarItemId == R.id.cgallery_detail_action_info) {
                        MediaItem infoTarget =
                                baseGalleryDetailFragment.getCurrentItem();
                        if (infoTarget != null) {
                            int infoFlags = MediaDetailDialog.STABILITY;
                            MediaDetailHelper.newDialog(infoTarget)
                                    .show(
                                            baseGalleryDetailFragment.getChildFragmentManager(),
                                            MediaDetailDialog.class.getSimpleName());
                        }
                    }
                    // Every toolbar id other than screen flip ends here, including ids with no
                    // local action.
                    return baseGalleryDetailFragment.onMenuItemSelected(item);
                }
                return true;
        }
    }
}
