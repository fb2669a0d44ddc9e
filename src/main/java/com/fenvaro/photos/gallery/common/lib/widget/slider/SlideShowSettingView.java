/*
 * A labelled switch row for the slide show settings dialog. When its switch changes, the row uses
 * its own view id to apply rules to its sibling rows through the dialog. At least one of the image
 * and video rows stays on when that media exists, and a row cannot be turned on when its media is
 * absent. Random order cannot be on together with reverse playback or loop. onFinishInflate must
 * run before setCheck or setTxtId, because both use the views it looks up.
 */
package com.fenvaro.photos.gallery.common.lib.widget.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import slideshow.CheckChangeListener;
import slideshow.SlideShowSettingDialog;

public final class SlideShowSettingView extends LinearLayoutCompat implements CompoundButton.OnCheckedChangeListener {
    public AppCompatTextView mTxtView;
    public SwitchCompat mSwitch;
    /**
     * Zero means no label was set before inflation, so onFinishInflate leaves the text view as
     * inflated.
     */
    public int mTxtId;
    /**
     * State pushed into the switch by onFinishInflate and setCheck; user toggles do not update it,
     * so isChecked reads the switch instead.
     */
    public boolean checked;
    public CheckChangeListener checkChangeCallback;

    public SlideShowSettingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final boolean isChecked() {
        return mSwitch.isChecked();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        m0_2.i(buttonView, "buttonView");
        // Without a callback, toggling has no side effects on other rows. The callback is cast to
        // SlideShowSettingDialog, so it must be one.
        if (checkChangeCallback != null) {
            int id = getId();
            if (id == R.id.cgallery_slide_show_contain_image) {//mContainImage
                boolean hasImage = ((SlideShowSettingDialog) checkChangeCallback).hasImage;
                if (!isChecked) {
                    // Keeps at least one media type selected: with video off and images present,
                    // turning images off is undone. The resulting callback arrives with isChecked
                    // true and no rule matches it, so it does not repeat.
                    if (!((SlideShowSettingDialog) checkChangeCallback).containVideoView.isChecked() && (hasImage)) {
                        ((SlideShowSettingDialog) checkChangeCallback).containImageView.setCheck(true);
                        Toast.makeText(getContext(), R.string.cgallery_slide_show_select_toast, Toast.LENGTH_SHORT).show();
                    }
                }
                // With no images, turning the row on is undone. The follow-up callback (false)
                // skips the first rule because hasImage is false.
                if (!hasImage && isChecked) {
                    ((SlideShowSettingDialog) checkChangeCallback).containImageView.setCheck(false);
                    Toast.makeText(getContext(), R.string.photos_localmedia_ui_signed_out_empty_state_title, Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.cgallery_slide_show_contain_video) { //mContainVideo
                boolean hasVideo = ((SlideShowSettingDialog) checkChangeCallback).hasVideo;
                if (!isChecked) {
                    if (!((SlideShowSettingDialog) checkChangeCallback).containImageView.isChecked() && (hasVideo)) {
                        ((SlideShowSettingDialog) checkChangeCallback).containVideoView.setCheck(true);
                        Toast.makeText(getContext(), R.string.cgallery_slide_show_select_toast, Toast.LENGTH_SHORT).show();
                    }
                }
                if (!hasVideo && isChecked) {
                    ((SlideShowSettingDialog) checkChangeCallback).containVideoView.setCheck(false);
                    Toast.makeText(getContext(), R.string.empty_video, Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.cgallery_slide_show_random_order) {// mRandomOrder
                // Turning random order on clears reverse playback and loop. Their own rules act
                // only when checked, so these calls cause no further changes.
                if (isChecked) {
                    ((SlideShowSettingDialog) checkChangeCallback).reversePlaybackView.setCheck(false);
                    ((SlideShowSettingDialog) checkChangeCallback).loopView.setCheck(false);
                }
            } else if (id == R.id.cgallery_slide_show_reverse_playback) {// mReversePlayback
                if (isChecked) {
                    ((SlideShowSettingDialog) checkChangeCallback).randomOrderView.setCheck(false);
                }
            } else if (id == R.id.cgallery_slide_show_loop) {//mLoop
                if (isChecked) {
                    ((SlideShowSettingDialog) checkChangeCallback).randomOrderView.setCheck(false);
                }
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        mTxtView = findViewById(R.id.cgallery_slide_setting_txt);
        if (mTxtId != 0) {
            // Applies a label set before inflation, which setTxtId could not show then.
            mTxtView.setText(mTxtId);
        }
        mSwitch = findViewById(R.id.cgallery_slide_setting_switch);
        // The initial state is set before the listener is attached, so inflation does not trigger
        // the cross-row rules.
        mSwitch.setChecked(checked);
        mSwitch.setOnCheckedChangeListener(this);
    }

    public final void setCheck(boolean isCheck) {
        this.checked = isCheck;
        // Needs a finished inflation. A real state change fires onCheckedChanged, so code-driven
        // changes also go through the rules.
        mSwitch.setChecked(isCheck);
    }

    public final void setCheckChangeCallback(CheckChangeListener checkChangeCallback) {
        this.checkChangeCallback = checkChangeCallback;
    }

    public final void setTxtId(int txtId) {
        this.mTxtId = txtId;
        // Fails before onFinishInflate, because mTxtView is still null.
        mTxtView.setText(txtId);
    }
}
