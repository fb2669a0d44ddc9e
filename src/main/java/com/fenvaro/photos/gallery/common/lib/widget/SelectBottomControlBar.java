/*
 * Bottom action bar for a multi-item media selection, whose buttons are layouts found by id once
 * inflation finishes. onFinishInflate fills the layout and icon fields and makes this object the
 * click listener of every layout, so it must run before any other method; any later read of a
 * still-null field ends in throw null. setPrivate and setRecycler store mode flags and hide or
 * show layouts, and updateButtons reads those flags to pick which buttons it enables for the
 * current items. onClick turns layout taps into calls on the callback. The favorite state in
 * allFavorite is shared: updateButtons recomputes it and a favorite tap flips it.
 */
package com.fenvaro.photos.gallery.common.lib.widget;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.e0_2;

import com.google.android.gms.internal.play_billing.m0_2;

import app.gallery.ui2.SelectBarRunnable;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;

import editor.EditorLauncher;

import util.MediaUtil;

import app.ads.callbacks.SelectCallback;

import gallery.actions.ActionCallbacks;
import gallery.actions.BaseControlMediaFragment;
import app.gallery.fragment.GalleryRunnable;

import app.util.ActivityBase;

import app.gallery.CallbackProxy;

public final class SelectBottomControlBar extends LinearLayout implements View.OnClickListener {

    /**
     * Only stored by setShowCollage and read back by getShowCollage. The collage layout's real
     * visibility is set separately, so this starts true even though nothing is shown or hidden
     * until setShowCollage runs.
     */
    public boolean showCollage = true;
    /**
     * Set through setMCallback and may be replaced or cleared at any time; onClick reads it again
     * on every tap.
     */
    public SelectCallback callback;
    /**
     * True when every item in the last non-empty normal-mode updateButtons call was a favorite, or
     * after a favorite tap set it; onClick reads it to decide whether a tap marks or unmarks.
     * Empty lists and the recycler and private branches leave it unchanged.
     */
    public boolean allFavorite;

    /**
     * Checked first in updateButtons, so when both this and privateMode are true the recycler
     * branch wins and the private branch never runs.
     */
    public boolean recyclerMode;
    /**
     * Set by setPrivate, and only consulted by updateButtons when recyclerMode is false.
     */
    public boolean privateMode;

    /**
     * All layout and view fields below are filled once by onFinishInflate; they are public and
     * non-final, so each use checks for null first.
     */
    public LinearLayout shareLayout;
    public ViewGroup collageLayout;
    public LinearLayout favoriteLayout;
    public LinearLayout renameLayout;
    public LinearLayout deleteLayout;
    public LinearLayout moreLayout;
    public LinearLayout recoverLayout;
    public LinearLayout decryptLayout;

    public View shareView;
    public View collageView;
    public View favoriteView;
    public View renameView;
    public View deleteView;
    public View moreView;
    public View recoverView;
    public View decryptView;
    /**
     * Ad marker next to the collage button; updateButtons gives it the same enabled state as the
     * collage layout in every normal-mode branch.
     */
    public View collageAdIcon;

    public static final int DEFAULT_MODE = 0;

    /**
     * Passes 0 as the default style attribute; the child views do not exist yet, so field setup
     * waits for onFinishInflate.
     */
    public SelectBottomControlBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        m0_2.i(context, "context");
    }

    /**
     * Refreshes button states for the current selection using one of four branches: recycler mode,
     * private mode, an empty normal selection, or a non-empty normal one. Only enabled and
     * selected states change here, never visibility, so the mode setters must already have hidden
     * the unused layouts. The non-empty normal branch casts each element to MediaItem, so any
     * other element type throws ClassCastException.
     */
    public final void updateButtons(List mediaItems) {
        m0_2.i(mediaItems, "mediaItems");
        if (recyclerMode) {
            // In recycler mode recover is enabled exactly when something is selected; for example,
            // an empty list disables it.
            boolean isEmpty = mediaItems.isEmpty();
            View view2 = this.recoverView;
            if (view2 == null) {
                m0_2.v("mRecoverView");
                throw null;
            }
            view2.setEnabled(!isEmpty);
            LinearLayout linearLayout = this.recoverLayout;
            if (linearLayout == null) {
                m0_2.v("mRecoverLayout");
                throw null;
            }
            linearLayout.setEnabled(!isEmpty);

            View view3 = this.deleteView;
            if (view3 == null) {
                m0_2.v("mDeleteView");
                throw null;
            }

            // Delete state is not set directly here. It is handed to SelectBarRunnable instances
            // posted to the delete view and layout with tags 0 and 1, so it takes effect on a
            // later pass of the UI thread's message queue, not before this method returns.
            view3.post(new SelectBarRunnable(this, isEmpty, 0));

            LinearLayout linearLayout2 = this.deleteLayout;
            if (linearLayout2 == null) {
                m0_2.v("mDeleteLayout");
                throw null;
            }

            linearLayout2.post(new SelectBarRunnable(this, isEmpty, 1));
        } else if (privateMode) {
            boolean isEmpty = mediaItems.isEmpty();
            View view2 = this.decryptView;
            if (view2 == null) {
                m0_2.v("mDecryptView");
                throw null;
            }
            view2.setEnabled(!isEmpty);
            LinearLayout linearLayout5 = this.decryptLayout;
            if (linearLayout5 == null) {
                m0_2.v("mDecryptLayout");
                throw null;
            }
            linearLayout5.setEnabled(!isEmpty);

            View view3 = this.deleteView;
            if (view3 == null) {
                m0_2.v("mDeleteView");
                throw null;
            }

            // Same posted approach as recycler mode, but with tags 2 and 3 for the private-mode
            // branch.
            view3.post(new SelectBarRunnable(this, isEmpty, 2));

            LinearLayout linearLayout6 = this.deleteLayout;
            if (linearLayout6 == null) {
                m0_2.v("mDeleteLayout");
                throw null;
            }

            linearLayout6.post(new SelectBarRunnable(this, isEmpty, 3));
        } else if (mediaItems.isEmpty()) {
            LinearLayout linearLayout9 = this.shareLayout;
            if (linearLayout9 == null) {
                m0_2.v("mShareLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(linearLayout9, false);
            ViewGroup viewGroup = this.collageLayout;
            if (viewGroup == null) {
                m0_2.v("mCollageLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(viewGroup, false);
            LinearLayout linearLayout10 = this.deleteLayout;
            if (linearLayout10 == null) {
                m0_2.v("mDeleteLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(linearLayout10, false);
            LinearLayout linearLayout11 = this.favoriteLayout;
            if (linearLayout11 == null) {
                m0_2.v("mFavoriteLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(linearLayout11, false);
            LinearLayout linearLayout12 = this.moreLayout;
            if (linearLayout12 == null) {
                m0_2.v("mMoreLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(linearLayout12, false);
            View view8 = this.shareView;
            if (view8 == null) {
                m0_2.v("mShareView");
                throw null;
            }
            MediaUtil.setViewEnabled(view8, false);
            View view9 = this.deleteView;
            if (view9 == null) {
                m0_2.v("mDeleteView");
                throw null;
            }
            MediaUtil.setViewEnabled(view9, false);
            View view10 = this.favoriteView;
            if (view10 == null) {
                m0_2.v("mFavoriteView");
                throw null;
            }
            MediaUtil.setViewEnabled(view10, false);
            View view11 = this.favoriteView;
            if (view11 == null) {
                m0_2.v("mFavoriteView");
                throw null;
            }
            MediaUtil.setViewEnabled(view11, false);
            View view12 = this.moreView;
            if (view12 == null) {
                m0_2.v("mMoreView");
                throw null;
            }
            MediaUtil.setViewEnabled(view12, false);
            View view13 = this.collageView;
            if (view13 == null) {
                m0_2.v("mCollageView");
                throw null;
            }
            MediaUtil.setViewEnabled(view13, false);
            View view14 = this.collageAdIcon;
            if (view14 == null) {
                m0_2.v("mCollageAdIcon");
                throw null;
            }
            MediaUtil.setViewEnabled(view14, false);
        } else {
            // Starts true and turns false only when the selection reaches 500 items.
            boolean shareEnabled = true;

            LinearLayout linearLayout14 = this.deleteLayout;
            if (linearLayout14 == null) {
                m0_2.v("mDeleteLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(linearLayout14, true);
            LinearLayout linearLayout15 = this.favoriteLayout;
            if (linearLayout15 == null) {
                m0_2.v("mFavoriteLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(linearLayout15, true);
            LinearLayout linearLayout16 = this.moreLayout;
            if (linearLayout16 == null) {
                m0_2.v("mMoreLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(linearLayout16, true);
            View view15 = this.favoriteView;
            if (view15 == null) {
                m0_2.v("mFavoriteView");
                throw null;
            }
            MediaUtil.setViewEnabled(view15, true);
            View view16 = this.deleteView;
            if (view16 == null) {
                m0_2.v("mDeleteView");
                throw null;
            }
            MediaUtil.setViewEnabled(view16, true);
            View view17 = this.moreView;
            if (view17 == null) {
                m0_2.v("mMoreView");
                throw null;
            }
            MediaUtil.setViewEnabled(view17, true);
            // Assumed true and cleared by the first non-favorite item. For example, favorites
            // [true, false, true] end with false, which leaves the favorite icon unselected, so
            // the next favorite tap sends onToggle(true).
            this.allFavorite = true;
            Iterator it = mediaItems.iterator();

            // hasImage: at least one item is an image; hasVideo: at least one item is a video
            boolean hasImage = false;
            boolean hasVideo = false;
            while (it.hasNext()) {
                MediaItem next = (MediaItem) it.next();
                if (!next.favorite) {
                    this.allFavorite = false;
                }
                // Items that are neither ImageItem nor VideoItem set neither flag, so on their own
                // they never block sharing or collage.
                if (next instanceof ImageItem) {
                    hasImage = true;
                } else if (next instanceof VideoItem) {
                    hasVideo = true;
                }
            }
            View view18 = this.favoriteView;
            if (view18 == null) {
                m0_2.v("mFavoriteView");
                throw null;
            }
            view18.setSelected(this.allFavorite);

            // Mixed images and videos can neither be shared nor made into a collage
            if (hasImage && hasVideo) {
                LinearLayout linearLayout17 = this.shareLayout;
                if (linearLayout17 == null) {
                    m0_2.v("mShareLayout");
                    throw null;
                }
                MediaUtil.setViewEnabled(linearLayout17, false);
                View view19 = this.shareView;
                if (view19 == null) {
                    m0_2.v("mShareView");
                    throw null;
                }
                MediaUtil.setViewEnabled(view19, false);
                View view20 = this.collageAdIcon;
                if (view20 == null) {
                    m0_2.v("mCollageAdIcon");
                    throw null;
                }
                MediaUtil.setViewEnabled(view20, false);
                ViewGroup viewGroup2 = this.collageLayout;
                if (viewGroup2 == null) {
                    m0_2.v("mCollageLayout");
                    throw null;
                }
                MediaUtil.setViewEnabled(viewGroup2, false);
                View view21 = this.collageView;
                if (view21 == null) {
                    m0_2.v("mCollageView");
                    throw null;
                }
                MediaUtil.setViewEnabled(view21, false);
                // Returns early so the share and collage rules below cannot re-enable these for a
                // mixed selection; delete, favorite and more stay enabled.
                return;
            }
            LinearLayout linearLayout18 = this.shareLayout;
            if (linearLayout18 == null) {
                m0_2.v("mShareLayout");
                throw null;
            }
            // Selections of 500 or more disable the share layout (499 items keep it enabled, 500
            // do not), while the share icon at the next step is enabled in every case.
            if (mediaItems.size() >= 500) {
                shareEnabled = false;
            }
            MediaUtil.setViewEnabled(linearLayout18, shareEnabled);
            View view22 = this.shareView;
            if (view22 == null) {
                m0_2.v("mShareView");
                throw null;
            }
            MediaUtil.setViewEnabled(view22, true);
            int size = mediaItems.size();
            // Collage needs 2 to 9 items and no video. For example, 3 images enable it, while 1 or
            // 10 images, or an all-video selection, disable it; mixed selections never reach this
            // line.
            boolean visible = (2 <= size && size < 10) && !hasVideo;
            ViewGroup viewGroup3 = this.collageLayout;
            if (viewGroup3 == null) {
                m0_2.v("mCollageLayout");
                throw null;
            }
            MediaUtil.setViewEnabled(viewGroup3, visible);
            View view23 = this.collageAdIcon;
            if (view23 == null) {
                m0_2.v("mCollageAdIcon");
                throw null;
            }
            MediaUtil.setViewEnabled(view23, visible);
            View view24 = this.collageView;
            if (view24 == null) {
                m0_2.v("mCollageView");
                throw null;
            }
            MediaUtil.setViewEnabled(view24, visible);
        }
    }

    public final SelectCallback getMCallback() {
        return this.callback;
    }

    public final boolean getShowCollage() {
        return this.showCollage;
    }

    /**
     * Dispatches on the clicked view's id. A null view, an unknown id, or a null callback does
     * nothing. The callback is cast to ActionCallbacks, so any other SelectCallback
     * implementation fails with a ClassCastException on click.
     */
    @Override
    public final void onClick(View view) {
        // Holds the clicked id, or null for a null view, in which case every comparison below
        // fails and nothing is dispatched.
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        // Each nested test rules out one layout id, and a matching id leaves the chain at its own
        // branch. Share is tested first but handled after the whole chain, at the end of the
        // method.
        if (num == null || num.intValue() != R.id.select_share_layout) {
            if (num == null || num.intValue() != R.id.select_collage_layout) {
                if (num == null || num.intValue() != R.id.select_favorite_layout) {
                    if (num == null || num.intValue() != R.id.select_rename_layout) {
                        if (num == null || num.intValue() != R.id.select_delete_layout) {
                            if (num == null || num.intValue() != R.id.select_more_layout) {
                                if (num == null || num.intValue() != R.id.select_recover_layout) {
                                    if (num != null && num.intValue() == R.id.select_decrypt_layout) {
                                        SelectCallback selectCallback = this.callback;
                                        if (selectCallback != null) {
                                            ((ActionCallbacks) selectCallback).onAction();
                                            return;
                                        }
                                        return;
                                    }
                                    // Any id other than the eight layout ids returns here without
                                    // touching the callback.
                                    return;
                                }
                                SelectCallback selectCallback2 = this.callback;
                                if (selectCallback2 != null) {
                                    ((ActionCallbacks) selectCallback2).onRetry();
                                    return;
                                }
                                return;
                            }
                            SelectCallback selectCallback3 = this.callback;
                            if (selectCallback3 != null) {
                                ((ActionCallbacks) selectCallback3).onClick(view);
                                return;
                            }
                            return;
                        }
                        SelectCallback selectCallback4 = this.callback;
                        if (selectCallback4 != null) {
                            ((ActionCallbacks) selectCallback4).onPrepare();
                            return;
                        }
                        return;
                    }
                    // The rename layout is registered as a click target in onFinishInflate, but
                    // its tap returns here without reaching the callback.
                    return;
                } else if (this.allFavorite) {
                    this.allFavorite = false;
                    SelectCallback selectCallback5 = this.callback;
                    if (selectCallback5 != null) {
                        ((ActionCallbacks) selectCallback5).onToggle(false);
                    }
                    View view2 = this.favoriteView;
                    if (view2 != null) {
                        view2.setSelected(false);
                        return;
                    } else {
                        m0_2.v("mFavoriteView");
                        throw null;
                    }
                } else {
                    this.allFavorite = true;
                    SelectCallback selectCallback6 = this.callback;
                    if (selectCallback6 != null) {
                        ((ActionCallbacks) selectCallback6).onToggle(true);
                    }
                    View view3 = this.favoriteView;
                    if (view3 != null) {
                        view3.setSelected(true);
                        return;
                    } else {
                        m0_2.v("mFavoriteView");
                        throw null;
                    }
                }
            }
            // Collage taps act only when the callback's kind is 0; any other kind does nothing.
            SelectCallback selectCallback7 = this.callback;
            if (selectCallback7 != null) {
                ActionCallbacks fragmentCallback = (ActionCallbacks) selectCallback7;
                switch (fragmentCallback.kind) {
                    case 0: {
                        BaseControlMediaFragment fragment = fragmentCallback.owner;
                        // Notifies the owning fragment before its selectedItems list is read for
                        // the launch.
                        fragment.notifySelectionUpdate();
                        ArrayList selectedItems = fragment.selectedItems;
                        m0_2.i(selectedItems, "mediaItems");
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            // The editor launch needs both an attached activity and a non-null
                            // result from ActivityBase.newGalleryCallback; if either is missing,
                            // the launch is skipped.
                            CallbackProxy callbackProxy = ActivityBase.newGalleryCallback();
                            if (callbackProxy != null) {
                                m0_2.h(callbackProxy.cGalleryCallback, "generatedCGalleryCallbackProxy.cGalleryCallback");
                                // Launch the collage with the URIs of the selected items
                                ArrayList<Uri> uris = new ArrayList<>();
                                // Items without a URI are skipped; for example, three selected
                                // items with one null URI launch the editor with two URIs.
                                for (MediaItem item : (ArrayList<MediaItem>) selectedItems) {
                                    Uri uri = item.getUri();
                                    if (uri != null) {
                                        uris.add(uri);
                                    }
                                }
                                EditorLauncher.launch(activity, "Gallery5", uris);
                            }
                        }
                        // Runs synchronously on the calling thread after the launch attempt,
                        // whether or not the editor was launched.
                        new GalleryRunnable(fragment, 0).run();
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            return;
        }
        // Reached only for the share layout id, because every other id returns inside the chain
        // above.
        SelectCallback selectCallback8 = this.callback;
        if (selectCallback8 != null) {
            ((ActionCallbacks) selectCallback8).onExport();
        }
    }

    /**
     * Binds every field from the inflated children. Each lookup result is cast, so a child with a
     * matching id but a different view type fails with ClassCastException. Only the eight layouts
     * are made click targets, so this bar receives clicks from layouts and never from the icon
     * views.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View findViewById = findViewById(R.id.select_share_layout);
        m0_2.h(findViewById, "findViewById(R.id.select_share_layout)");
        this.shareLayout = (LinearLayout) findViewById;
        View findViewById2 = findViewById(R.id.select_collage_layout);
        m0_2.h(findViewById2, "findViewById(R.id.select_collage_layout)");
        this.collageLayout = (ViewGroup) findViewById2;
        View findViewById3 = findViewById(R.id.select_favorite_layout);
        m0_2.h(findViewById3, "findViewById(R.id.select_favorite_layout)");
        this.favoriteLayout = (LinearLayout) findViewById3;
        View findViewById4 = findViewById(R.id.select_rename_layout);
        m0_2.h(findViewById4, "findViewById(R.id.select_rename_layout)");
        this.renameLayout = (LinearLayout) findViewById4;
        View findViewById5 = findViewById(R.id.select_delete_layout);
        m0_2.h(findViewById5, "findViewById(R.id.select_delete_layout)");
        this.deleteLayout = (LinearLayout) findViewById5;
        View findViewById6 = findViewById(R.id.select_more_layout);
        m0_2.h(findViewById6, "findViewById(R.id.select_more_layout)");
        this.moreLayout = (LinearLayout) findViewById6;
        View findViewById7 = findViewById(R.id.select_recover_layout);
        m0_2.h(findViewById7, "findViewById(R.id.select_recover_layout)");
        this.recoverLayout = (LinearLayout) findViewById7;
        View findViewById8 = findViewById(R.id.select_decrypt_layout);
        m0_2.h(findViewById8, "findViewById(R.id.select_decrypt_layout)");
        this.decryptLayout = (LinearLayout) findViewById8;
        LinearLayout linearLayout = this.shareLayout;
        if (linearLayout == null) {
            m0_2.v("mShareLayout");
            throw null;
        }
        linearLayout.setOnClickListener(this);
        ViewGroup viewGroup = this.collageLayout;
        if (viewGroup == null) {
            m0_2.v("mCollageLayout");
            throw null;
        }
        viewGroup.setOnClickListener(this);
        LinearLayout linearLayout2 = this.favoriteLayout;
        if (linearLayout2 == null) {
            m0_2.v("mFavoriteLayout");
            throw null;
        }
        linearLayout2.setOnClickListener(this);
        LinearLayout linearLayout3 = this.renameLayout;
        if (linearLayout3 == null) {
            m0_2.v("mRenameLayout");
            throw null;
        }
        linearLayout3.setOnClickListener(this);
        LinearLayout linearLayout4 = this.deleteLayout;
        if (linearLayout4 == null) {
            m0_2.v("mDeleteLayout");
            throw null;
        }
        linearLayout4.setOnClickListener(this);
        LinearLayout linearLayout5 = this.moreLayout;
        if (linearLayout5 == null) {
            m0_2.v("mMoreLayout");
            throw null;
        }
        linearLayout5.setOnClickListener(this);
        LinearLayout linearLayout6 = this.recoverLayout;
        if (linearLayout6 == null) {
            m0_2.v("mRecoverLayout");
            throw null;
        }
        linearLayout6.setOnClickListener(this);
        LinearLayout linearLayout7 = this.decryptLayout;
        if (linearLayout7 == null) {
            m0_2.v("mDecryptLayout");
            throw null;
        }
        linearLayout7.setOnClickListener(this);
        // The icon views get no listeners; updateButtons and onClick use them only to set enabled
        // and selected states.
        View findViewById9 = findViewById(R.id.select_share_view);
        m0_2.h(findViewById9, "findViewById(R.id.select_share_view)");
        this.shareView = findViewById9;
        View findViewById10 = findViewById(R.id.select_collage_view);
        m0_2.h(findViewById10, "findViewById(R.id.select_collage_view)");
        this.collageView = findViewById10;
        View findViewById11 = findViewById(R.id.select_favorite_view);
        m0_2.h(findViewById11, "findViewById(R.id.select_favorite_view)");
        this.favoriteView = findViewById11;
        View findViewById12 = findViewById(R.id.select_rename_view);
        m0_2.h(findViewById12, "findViewById(R.id.select_rename_view)");
        this.renameView = findViewById12;
        View findViewById13 = findViewById(R.id.select_delete_view);
        m0_2.h(findViewById13, "findViewById(R.id.select_delete_view)");
        this.deleteView = findViewById13;
        View findViewById14 = findViewById(R.id.select_more_view);
        m0_2.h(findViewById14, "findViewById(R.id.select_more_view)");
        this.moreView = findViewById14;
        View findViewById15 = findViewById(R.id.select_recover_view);
        m0_2.h(findViewById15, "findViewById(R.id.select_recover_view)");
        this.recoverView = findViewById15;
        View findViewById16 = findViewById(R.id.select_decrypt_view);
        m0_2.h(findViewById16, "findViewById(R.id.select_decrypt_view)");
        this.decryptView = findViewById16;
        View findViewById17 = findViewById(R.id.select_collage_ad_icon);
        m0_2.h(findViewById17, "findViewById(R.id.select_collage_ad_icon)");
        this.collageAdIcon = findViewById17;
    }

    /**
     * Takes effect on the next tap. Passing null makes every tap a no-op except the favorite
     * toggle, which still flips allFavorite and the icon.
     */
    public final void setMCallback(SelectCallback selectCallback) {
        this.callback = selectCallback;
    }

    /**
     * Stores the mode flag for updateButtons. True hides share, collage, more and favorite (8 is
     * View.GONE) and shows delete and decrypt (0 is View.VISIBLE). False only clears the flag and
     * restores no visibility, and rename and recover are never touched here.
     */
    public final void setPrivate(boolean z) {
        this.privateMode = z;
        if (z) {
            LinearLayout linearLayout = this.shareLayout;
            if (linearLayout != null) {
                // Each nested check runs only after the previous layout was handled, so the first
                // null layout ends in throw null and leaves the earlier layouts already hidden.
                linearLayout.setVisibility(8);
                ViewGroup linearLayout2 = this.collageLayout;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(8);
                    LinearLayout linearLayout3 = this.moreLayout;
                    if (linearLayout3 != null) {
                        linearLayout3.setVisibility(8);
                        LinearLayout linearLayout4 = this.favoriteLayout;
                        if (linearLayout4 != null) {
                            linearLayout4.setVisibility(8);
                            LinearLayout linearLayout5 = this.deleteLayout;
                            if (linearLayout5 != null) {
                                linearLayout5.setVisibility(0);
                                LinearLayout linearLayout6 = this.decryptLayout;
                                if (linearLayout6 != null) {
                                    linearLayout6.setVisibility(0);
                                    return;
                                } else {
                                    m0_2.v("mDecryptLayout");
                                    throw null;
                                }
                            }
                            m0_2.v("mDeleteLayout");
                            throw null;
                        }
                        m0_2.v("mFavoriteLayout");
                        throw null;
                    }
                    m0_2.v("mMoreLayout");
                    throw null;
                }
                m0_2.v("mCollageLayout");
                throw null;
            }
            m0_2.v("mShareLayout");
            throw null;
        }
    }

    /**
     * Stores the recycler flag. True hides the same four layouts as setPrivate and shows recover,
     * but leaves delete's visibility alone; false only clears the flag.
     */
    public final void setRecycler(boolean z) {
        this.recyclerMode = z;
        if (z) {
            LinearLayout linearLayout = this.shareLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(8);
                ViewGroup linearLayout2 = this.collageLayout;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(8);
                    LinearLayout linearLayout3 = this.moreLayout;
                    if (linearLayout3 != null) {
                        linearLayout3.setVisibility(8);
                        LinearLayout linearLayout4 = this.favoriteLayout;
                        if (linearLayout4 != null) {
                            linearLayout4.setVisibility(8);
                            LinearLayout linearLayout5 = this.recoverLayout;
                            if (linearLayout5 != null) {
                                linearLayout5.setVisibility(0);
                                return;
                            } else {
                                m0_2.v("mRecoverLayout");
                                throw null;
                            }
                        }
                        m0_2.v("mFavoriteLayout");
                        throw null;
                    }
                    m0_2.v("mMoreLayout");
                    throw null;
                }
                m0_2.v("mCollageLayout");
                throw null;
            }
            m0_2.v("mShareLayout");
            throw null;
        }
    }

    /**
     * Sets no mode flag, so updateButtons still uses its normal branch. True hides share, collage,
     * more and favorite and shows rename; false does nothing.
     */
    public final void setSelectAlbum(boolean z) {
        if (z) {

            LinearLayout linearLayout = this.shareLayout;
            if (linearLayout == null) {
                m0_2.v("mShareLayout");
                throw null;
            }
            linearLayout.setVisibility(8);
            ViewGroup linearLayout2 = this.collageLayout;
            if (linearLayout2 == null) {
                m0_2.v("mCollageLayout");
                throw null;
            }
            linearLayout2.setVisibility(8);
            LinearLayout linearLayout3 = this.moreLayout;
            if (linearLayout3 == null) {
                m0_2.v("mMoreLayout");
                throw null;
            }
            linearLayout3.setVisibility(8);
            LinearLayout linearLayout4 = this.favoriteLayout;
            if (linearLayout4 == null) {
                m0_2.v("mFavoriteLayout");
                throw null;
            }
            linearLayout4.setVisibility(8);
            LinearLayout linearLayout5 = this.renameLayout;
            if (linearLayout5 == null) {
                m0_2.v("mRenameLayout");
                throw null;
            }
            linearLayout5.setVisibility(0);
        }
    }

    /**
     * Unlike the other setters, both values change visibility: true shows the collage layout and
     * false makes it GONE. Because setPrivate and setRecycler also hide collage, whichever of
     * these is called last decides its visibility.
     */
    public final void setShowCollage(boolean z) {
        this.showCollage = z;

        int visible;
        if (z) {
            visible = View.VISIBLE;
        } else {
            visible = 8;
        }

        ViewGroup viewGroup = this.collageLayout;
        if (viewGroup != null) {
            viewGroup.setVisibility(visible);
        } else {
            m0_2.v("mCollageLayout");
            throw null;
        }
    }
}
