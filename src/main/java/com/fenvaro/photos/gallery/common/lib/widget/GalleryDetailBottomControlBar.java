/*
 * Bottom bar for the gallery detail screen that adds favorite, recover, decrypt and screen-flip
 * buttons to DetailBottomControlBar. The constructor looks up these views and gives each one a
 * BottomBarClickListener with its own index. The favorited, recycled and privated setters record
 * the state and change which buttons are visible.
 */
package com.fenvaro.photos.gallery.common.lib.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.gallery.ui2.BottomBarClickListener;
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar;

import gallery.photomanager.photogallery.hidepictures.R;

public class GalleryDetailBottomControlBar extends DetailBottomControlBar {
    public static final int DEFAULT_STATE = 0;
    /**
     * Writing these public fields directly changes the flag without touching any view, while the
     * setters do both.
     */
    public boolean favorited;
    public boolean recycled;
    public boolean privated;
    public final ViewGroup favoriteLayout;
    public final View favoriteIcon;
    public final ViewGroup recoverLayout;
    public final ViewGroup decryptLayout;
    public final ViewGroup screenFlipLayout;
    public final ImageView screenFlipIcon;

    public final boolean getMFavorited() {
        return favorited;
    }

    public final boolean getMPrivated() {
        return privated;
    }

    public final boolean getMRecycled() {
        return recycled;
    }

    public GalleryDetailBottomControlBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // These lookups run right after the superclass constructor and rely on its views being in
        // place. A missing id yields null, and the setOnClickListener calls below then throw.
        View findViewById = findViewById(R.id.bottom_control_favorite);
        this.favoriteLayout = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.bottom_control_favorite_icon);
        this.favoriteIcon = findViewById2;
        View findViewById3 = findViewById(R.id.bottom_control_recover);
        this.recoverLayout = (ViewGroup) findViewById3;
        View findViewById4 = findViewById(R.id.bottom_control_decrypt);
        this.decryptLayout = (ViewGroup) findViewById4;
        View findViewById5 = findViewById(R.id.screen_flip_layout);
        this.screenFlipLayout = (ViewGroup) findViewById5;
        View findViewById6 = findViewById(R.id.screen_flip_icon);
        this.screenFlipIcon = (ImageView) findViewById6;
        // Each button gets the same listener class with its own index: 0 favorite, 1 recover, 2
        // decrypt, 3 screen flip.
        this.favoriteLayout.setOnClickListener(new BottomBarClickListener(this, 0));
        this.recoverLayout.setOnClickListener(new BottomBarClickListener(this, 1));
        this.decryptLayout.setOnClickListener(new BottomBarClickListener(this, 2));
        this.screenFlipLayout.setOnClickListener(new BottomBarClickListener(this, 3));
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_gallery_detail_bottom_control_bar;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The screen flip button is only shown in landscape.
        boolean isLandscape = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Visibility is decided once per inflation, from the configuration at that moment.
        this.screenFlipLayout.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
    }

    public final void setMFavorited(boolean value) {
        this.favorited = value;
        // The icon's selected state follows the flag for both true and false.
        this.favoriteIcon.setSelected(value);
    }

    public final void setMPrivated(boolean value) {
        this.privated = value;
        // Only true changes visibility: decrypt is shown and favorite, share and edit are hidden.
        // Passing false records the flag but restores none of them.
        if (value) {
            this.decryptLayout.setVisibility(View.VISIBLE);
            this.favoriteLayout.setVisibility(View.GONE);
            this.getMShareLayout().setVisibility(View.GONE);
            this.getMEditLayout().setVisibility(View.GONE);
        }
    }

    public final void setMRecycled(boolean value) {
        this.recycled = value;
        // Works like setMPrivated but also hides the more button. For example, true leaves recover
        // visible and favorite, share, edit and more gone, while false leaves the views as they
        // are.
        if (value) {
            this.recoverLayout.setVisibility(View.VISIBLE);
            this.favoriteLayout.setVisibility(View.GONE);
            this.getMShareLayout().setVisibility(View.GONE);
            this.getMEditLayout().setVisibility(View.GONE);
            this.getMMoreLayout().setVisibility(View.GONE);
        }
    }
}
