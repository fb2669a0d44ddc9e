/*
 * Hosts the cutout detail screen. It picks a light or dark style, builds a CutoutDetailFragment
 * from the given arguments, and attaches it only when there is no saved state. Activity results
 * are passed on to that fragment after the base class has handled them.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.cutout;

import android.content.Intent;
import android.os.Bundle;

import app.detail2.CutoutDetailFragment;

import app.detail.BaseDetailActivity;
import app.detail.BaseDetailFragment;

import gallery.photomanager.photogallery.hidepictures.R;

public final class CutoutDetailActivity extends BaseDetailActivity {
    @Override
    public final void applyTheme(boolean dark) {
        this.setTheme(dark ? R.style.CGallery_Cutout_Detail_Dark : R.style.CGallery_Cutout_Detail_Light);
    }

    @Override
    public final BaseDetailFragment createDetailFragment(Bundle args) {
        CutoutDetailFragment fragment = new CutoutDetailFragment();
        fragment.setArguments(args);
        // The source type is fixed at 0 for every fragment this activity creates, whatever the
        // arguments contain.
        fragment.fileSourceType = 0;
        return fragment;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs after super, so the detail fragment sees every result the activity receives,
        // including ones the base class also handled.
        this.getDetailFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            this.attachDetailFragment();
        }

    }
}
