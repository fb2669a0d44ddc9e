/*
 * A bottom bar with share and delete areas for cutout selection. After inflation it looks up both
 * areas and their buttons and listens for clicks on the areas. A click on share calls onAdLeftApp
 * and a click on delete calls onAdClosed on mCallback. A null view, any other id, or an unset
 * callback makes the click do nothing.
 */
package com.fenvaro.photos.gallery.simple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.callbacks.BannerCallbacks;

import gallery.photomanager.photogallery.hidepictures.R;

public final class CutoutSelectBottomControlBar extends LinearLayout implements View.OnClickListener {
    public View mDeleteButton;
    public View mDeleteLayout;
    public View mShareButton;
    public View mShareLayout;
    /**
     * Receives the share and delete clicks. It may be null, in which case clicks are ignored.
     */
    public BannerCallbacks mCallback;

    public CutoutSelectBottomControlBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final BannerCallbacks getMCallback() {
        return this.mCallback;
    }

    @Override
    public final void onClick(View view) {
        // Boxed so that a null view can be told apart from a real id.
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        int targetId = R.id.select_share;
        // Anything that is not the share area falls through to the delete check.
        if (viewId == null || viewId != targetId) {
            targetId = R.id.select_delete;
            if (viewId != null && viewId == targetId) {
                BannerCallbacks callback = this.mCallback;
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        } else {
            BannerCallbacks callback = this.mCallback;
            if (callback != null) {
                callback.onAdLeftApp();
            }
        }

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View view = this.findViewById(R.id.select_share);
        this.mShareLayout = view;
        view = this.findViewById(R.id.select_delete);
        this.mDeleteLayout = view;
        View layout = this.mShareLayout;
        // The inflated children must include select_share and select_delete, otherwise
        // findViewById returns null and this call throws.
        layout.setOnClickListener(this);
        layout = this.mDeleteLayout;
        layout.setOnClickListener(this);
        // The buttons are only stored; clicks are heard on the surrounding areas.
        view = this.findViewById(R.id.select_share_btn);
        this.mShareButton = view;
        view = this.findViewById(R.id.select_delete_btn);
        this.mDeleteButton = view;
    }

    public final void setMCallback(BannerCallbacks callback) {
        this.mCallback = callback;
    }
}
