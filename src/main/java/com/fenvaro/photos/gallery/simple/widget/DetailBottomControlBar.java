/*
 * A bottom bar for the detail screen. Its constructor inflates getLayoutID() into the bar, then
 * looks up the share, edit, delete and more areas plus the edit ad icon. All four areas share one
 * AlbumClickHandler, built with code 13 and this bar. Subclasses can return a different layout,
 * which must contain the same ids with ViewGroup types.
 */
package com.fenvaro.photos.gallery.simple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.callbacks.BannerCallbacks;

import app.gallery.album.AlbumClickHandler;

import gallery.photomanager.photogallery.hidepictures.R;

public class DetailBottomControlBar extends FrameLayout {
    public static final int DEFAULT_FLAGS = 0;
    public BannerCallbacks mCallback;
    public final ViewGroup mDeleteLayout;
    public final View mEditAdIcon;
    public final ViewGroup mEditLayout;
    public final ViewGroup mMoreLayout;
    public final ViewGroup mShareLayout;

    public DetailBottomControlBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailBottomControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One handler instance serves all four areas and receives the bar itself.
        AlbumClickHandler clickHandler = new AlbumClickHandler(13, this);
        // Inflation must come first, since every lookup below searches the children added here.
        inflate(context, this.getLayoutID(), this);
        View view = this.findViewById(R.id.bottom_control_share);
        // The cast throws if the found view is not a ViewGroup, and setOnClickListener throws if
        // the id is missing.
        this.mShareLayout = (ViewGroup) view;
        this.mShareLayout.setOnClickListener(clickHandler);
        view = this.findViewById(R.id.bottom_control_edit);
        this.mEditLayout = (ViewGroup) view;
        this.mEditLayout.setOnClickListener(clickHandler);
        // The ad icon is only kept for callers to show or hide; it gets no listener.
        view = this.findViewById(R.id.bottom_control_edit_ad_icon);
        this.mEditAdIcon = view;
        view = this.findViewById(R.id.bottom_control_delete);
        this.mDeleteLayout = (ViewGroup) view;
        this.mDeleteLayout.setOnClickListener(clickHandler);
        view = this.findViewById(R.id.bottom_control_more);
        this.mMoreLayout = (ViewGroup) view;
        this.mMoreLayout.setOnClickListener(clickHandler);
    }

    public final BannerCallbacks getMCallback() {
        return this.mCallback;
    }

    public final ViewGroup getMDeleteLayout() {
        return this.mDeleteLayout;
    }

    public final View getMEditAdIcon() {
        return this.mEditAdIcon;
    }

    public final ViewGroup getMEditLayout() {
        return this.mEditLayout;
    }

    public final ViewGroup getMMoreLayout() {
        return this.mMoreLayout;
    }

    public final ViewGroup getMShareLayout() {
        return this.mShareLayout;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialized and must not depend on them.
     */
    public int getLayoutID() {
        return R.layout.view_bottom_controll_bar;
    }

    public final void setMCallback(BannerCallbacks callback) {
        this.mCallback = callback;
    }
}
