/*
 * Builds and runs the slideshow settings dialog. The constructor inflates a themed layout, wires
 * five switches, the interval field and the two buttons to this object, then fills them from
 * default SharedPreferences. As a TextWatcher, this object keeps the interval between 1 and 100:
 * it remembers the previous text, enables confirm for a number in that range and disables it when
 * the field is empty. On confirm it writes six values to the preferences, copies them into the
 * shared SlideShowSettings instance, closes the dialog and, when a callback is set, shows the
 * interval on the settings screen.
 */
package slideshow;

import util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.BaseDialog;

import com.fenvaro.photos.gallery.common.lib.widget.slider.SlideShowSettingView;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import androidx.appcompat.view.ContextThemeWrapper;

import settings.SettingsFragment;

public final class SlideShowSettingDialog implements View.OnClickListener, TextWatcher, CheckChangeListener {
    /**
     * Enabled and disabled by onTextChanged. It is assigned before the stored interval is put into
     * the field, because that write already runs the watcher, which reaches this button.
     */
    public AppCompatTextView confirmButton;
    public final BaseDialog dialog;
    public AppCompatEditText intervalInput;
    /**
     * Starts at 3, then takes the stored value in the constructor and the parsed field text on
     * confirm.
     */
    public int intervalSeconds;
    public SlideShowSettingView containImageView;
    public SlideShowSettingView containVideoView;
    public SlideShowSettingView randomOrderView;
    public SlideShowSettingView reversePlaybackView;
    public SlideShowSettingView loopView;
    /**
     * Default SharedPreferences. Its key names must match the ones SlideShowSettings.getInstance
     * reads, including key_loop with an underscore where the others use hyphens.
     */
    public final SharedPreferences prefs;
    /**
     * The process-wide object from SlideShowSettings.getInstance; confirm updates it in place
     * rather than replacing it.
     */
    public SlideShowSettings settings;
    /**
     * Last non-empty field text seen before an edit; onTextChanged restores it when a value over
     * 100 is typed.
     */
    public String lastInput;
    public final boolean canceledOnTouchOutside;
    public final boolean cancelable;
    /**
     * When set, it must be a SettingsFragment, because onClick casts it to reach that fragment's
     * summary text.
     */
    public GeocodeCallback callback;

    /** Whether there are images to show; with none, the image switch cannot be turned on. */
    public boolean hasImage = true;

    /** Whether there are videos to show; with none, the video switch cannot be turned on. */
    public boolean hasVideo = true;

    /**
     * Order matters here: views are found and wired first, the watcher and confirm button are in
     * place before the stored interval is written to the field, and the stored switch states are
     * loaded last.
     */
    public SlideShowSettingDialog(Context ctx) {
        cancelable = true;
        canceledOnTouchOutside = true;
        intervalSeconds = 3;
        ThemeHelper theme = ThemeHelper.getInstance(ctx);
        // Picks the dark or light dialog style from ThemeHelper. The inflater is cloned into a
        // context wrapped with that style, so the inflated views take it up.
        int resId = theme.isDarkTheme() ? R.style.CGallery_Dialog_Slide_Setting_Dark : R.style.CGallery_Dialog_Slide_Setting_Light;
        ContextThemeWrapper themeCtx = new ContextThemeWrapper(ctx, resId);
        LayoutInflater inflater = LayoutInflater.from(ctx).cloneInContext(themeCtx);
        View view = inflater.inflate(R.layout.cgallery_slide_show_setting_layout, null, false);

        dialog = new BaseDialog(ctx, 0);
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);

        m0_2.h(view, "view");
        View cgallery_slide_show_contain_image = view.findViewById(R.id.cgallery_slide_show_contain_image);
        m0_2.h(cgallery_slide_show_contain_image, "view.findViewById(R.id.c\u2026slide_show_contain_image)");
        containImageView = (SlideShowSettingView) cgallery_slide_show_contain_image;
        // Each switch gets its text and this object as its check-change listener; the same steps
        // repeat for the four switches below.
        containImageView.setTxtId(R.string.cgallery_slide_show_contain_image);
        SlideShowSettingView slideShowSettingView = this.containImageView;
        if (slideShowSettingView == null) {
            m0_2.v("mContainImage");
            throw null;
        }
        slideShowSettingView.setCheckChangeCallback(this);

        View cgallery_slide_show_contain_video = view.findViewById(R.id.cgallery_slide_show_contain_video);
        m0_2.h(cgallery_slide_show_contain_video, "view.findViewById(R.id.c\u2026slide_show_contain_video)");
        containVideoView = (SlideShowSettingView) cgallery_slide_show_contain_video;
        containVideoView.setTxtId(R.string.cgallery_slide_show_contain_video);
        SlideShowSettingView slideShowSettingView2 = this.containVideoView;
        if (slideShowSettingView2 == null) {
            m0_2.v("mContainVideo");
            throw null;
        }
        slideShowSettingView2.setCheckChangeCallback(this);

        View cgallery_slide_show_random_order = view.findViewById(R.id.cgallery_slide_show_random_order);
        m0_2.h(cgallery_slide_show_random_order, "view.findViewById(R.id.c\u2026_slide_show_random_order)");
        randomOrderView = (SlideShowSettingView) cgallery_slide_show_random_order;
        randomOrderView.setTxtId(R.string.music_eq_shuffle);
        SlideShowSettingView slideShowSettingView3 = this.randomOrderView;
        if (slideShowSettingView3 == null) {
            m0_2.v("mRandomOrder");
            throw null;
        }
        slideShowSettingView3.setCheckChangeCallback(this);

        View cgallery_slide_show_reverse_playback = view.findViewById(R.id.cgallery_slide_show_reverse_playback);
        m0_2.h(cgallery_slide_show_reverse_playback, "view.findViewById(R.id.c\u2026de_show_reverse_playback)");
        reversePlaybackView = (SlideShowSettingView) cgallery_slide_show_reverse_playback;
        reversePlaybackView.setTxtId(R.string.cgallery_slide_show_reverse_playback);
        SlideShowSettingView slideShowSettingView4 = this.reversePlaybackView;
        if (slideShowSettingView4 == null) {
            m0_2.v("mReversePlayback");
            throw null;
        }
        slideShowSettingView4.setCheckChangeCallback(this);

        View cgallery_slide_show_loop = view.findViewById(R.id.cgallery_slide_show_loop);
        m0_2.h(cgallery_slide_show_loop, "view.findViewById(R.id.cgallery_slide_show_loop)");
        loopView = (SlideShowSettingView) cgallery_slide_show_loop;
        loopView.setTxtId(R.string.loop_audio);
        SlideShowSettingView slideShowSettingView5 = this.loopView;
        if (slideShowSettingView5 == null) {
            m0_2.v("mLoop");
            throw null;
        }
        slideShowSettingView5.setCheckChangeCallback(this);

        View cgallery_slide_show_time_input = view.findViewById(R.id.cgallery_slide_show_time_input);
        m0_2.h(cgallery_slide_show_time_input, "view.findViewById(R.id.c\u2026ry_slide_show_time_input)");
        intervalInput = (AppCompatEditText) cgallery_slide_show_time_input;
        intervalInput.requestFocus();
        AppCompatEditText appCompatEditText = this.intervalInput;
        if (appCompatEditText == null) {
            m0_2.v("mEditText");
            throw null;
        }
        // Registered before the stored interval is written below, so that write already runs the
        // range check and sets the confirm state.
        appCompatEditText.addTextChangedListener(this);

        View cgallery_slide_show_confirm = view.findViewById(R.id.cgallery_slide_show_confirm);
        m0_2.h(cgallery_slide_show_confirm, "view.findViewById(R.id.c\u2026llery_slide_show_confirm)");
        confirmButton = (AppCompatTextView) cgallery_slide_show_confirm;
        confirmButton.setOnClickListener(this);

        View cgallery_slide_show_cancel = view.findViewById(R.id.cgallery_slide_show_cancel);
        m0_2.h(cgallery_slide_show_cancel, "view.findViewById(R.id.cgallery_slide_show_cancel)");
        ((AppCompatTextView) cgallery_slide_show_cancel).setOnClickListener(this);

        dialog.setContentView(view);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        m0_2.h(sharedPreferences, "getDefaultSharedPreferences(context)");
        prefs = sharedPreferences;
        SlideShowSettings companion2 = SlideShowSettings.getInstance(ctx);
        m0_2.h(companion2, "getInstance(context)");
        settings = companion2;
        // Stored interval in seconds, or 3 when none was saved. lastInput takes the same text so
        // that an out-of-range edit can fall back to it.
        intervalSeconds = prefs.getInt("key-interval-time", 3);
        String text = String.valueOf(intervalSeconds);
        lastInput = text;
        AppCompatEditText appCompatEditText2 = this.intervalInput;
        if (appCompatEditText2 == null) {
            m0_2.v("mEditText");
            throw null;
        }
        // Fires beforeTextChanged and onTextChanged. A stored value from 1 to 100, such as the
        // default 3, enables confirm.
        appCompatEditText2.setText(text);
        AppCompatEditText appCompatEditText3 = this.intervalInput;
        if (appCompatEditText3 == null) {
            m0_2.v("mEditText");
            throw null;
        }
        String lastInterval = lastInput;

        m0_2.f(lastInterval);

        // Places the cursor after the last digit, e.g. at 2 for "15".
        appCompatEditText3.setSelection(lastInterval.length());
        SlideShowSettingView slideShowSettingView6 = this.containImageView;
        if (slideShowSettingView6 == null) {
            m0_2.v("mContainImage");
            throw null;
        }
        // These fallbacks mirror SlideShowSettings: image and video on, and random order, reverse
        // playback and loop off.
        slideShowSettingView6.setCheck(prefs.getBoolean("key-contain-image", true));
        SlideShowSettingView slideShowSettingView7 = this.containVideoView;
        if (slideShowSettingView7 == null) {
            m0_2.v("mContainVideo");
            throw null;
        }
        slideShowSettingView7.setCheck(prefs.getBoolean("key-contain-video", true));
        SlideShowSettingView slideShowSettingView8 = this.randomOrderView;
        if (slideShowSettingView8 == null) {
            m0_2.v("mRandomOrder");
            throw null;
        }
        slideShowSettingView8.setCheck(prefs.getBoolean("key-random-order", false));
        SlideShowSettingView slideShowSettingView9 = this.reversePlaybackView;
        if (slideShowSettingView9 == null) {
            m0_2.v("mReversePlayback");
            throw null;
        }
        slideShowSettingView9.setCheck(prefs.getBoolean("key-reverse-playback", false));
        SlideShowSettingView slideShowSettingView10 = this.loopView;
        if (slideShowSettingView10 == null) {
            m0_2.v("mLoop");
            throw null;
        }
        slideShowSettingView10.setCheck(prefs.getBoolean("key_loop", false));
    }

    @Override
    public final void afterTextChanged(Editable s) {
        m0_2.i(s, "s");
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        m0_2.i(s, "s");
        boolean z = s.length() > 0;
        if (z) {
            this.lastInput = s.toString();
        }
    }

    @Override
    public final void onClick(View view) {
        m0_2.i(view, "v");
        int id = view.getId();
        Dialog dialog = this.dialog;
        if (id == R.id.cgallery_slide_show_cancel) {
            if (dialog.isShowing()) {
                dialog.cancel();
                return;
            }
            return;
        }
        if (id == R.id.cgallery_slide_show_confirm) {
            SharedPreferences.Editor edit = this.prefs.edit();
            AppCompatEditText appCompatEditText = this.intervalInput;
            if (appCompatEditText == null) {
                m0_2.v("mEditText");
                throw null;
            }
            // Parses the field; onTextChanged enables confirm only once the field holds a number
            // from 1 to 100.
            intervalSeconds = Integer.parseInt(String.valueOf(appCompatEditText.getText()));
            SlideShowSettingView slideShowSettingView = this.containImageView;
            if (slideShowSettingView == null) {
                m0_2.v("mContainImage");
                throw null;
            }
            boolean isChecked = slideShowSettingView.isChecked();
            SlideShowSettingView slideShowSettingView2 = this.containVideoView;
            if (slideShowSettingView2 == null) {
                m0_2.v("mContainVideo");
                throw null;
            }
            boolean isChecked2 = slideShowSettingView2.isChecked();
            SlideShowSettingView slideShowSettingView3 = this.randomOrderView;
            if (slideShowSettingView3 == null) {
                m0_2.v("mRandomOrder");
                throw null;
            }
            boolean isChecked3 = slideShowSettingView3.isChecked();
            SlideShowSettingView slideShowSettingView4 = this.reversePlaybackView;
            if (slideShowSettingView4 == null) {
                m0_2.v("mReversePlayback");
                throw null;
            }
            boolean isChecked4 = slideShowSettingView4.isChecked();
            SlideShowSettingView slideShowSettingView5 = this.loopView;
            if (slideShowSettingView5 == null) {
                m0_2.v("mLoop");
                throw null;
            }
            boolean isChecked5 = slideShowSettingView5.isChecked();
            // The keys must match SlideShowSettings.getInstance. apply updates the in-memory
            // preferences at once and writes to disk in the background.
            edit.putInt("key-interval-time", intervalSeconds);
            edit.putBoolean("key-contain-image", isChecked);
            edit.putBoolean("key-contain-video", isChecked2);
            edit.putBoolean("key-random-order", isChecked3);
            edit.putBoolean("key-reverse-playback", isChecked4);
            edit.putBoolean("key_loop", isChecked5);
            edit.apply();
            SlideShowSettings slideShowSettings = this.settings;
            if (slideShowSettings == null) {
                m0_2.v("mSlideShowSetting");
                throw null;
            }
            // The same six values go into the shared settings object, so code holding it sees them
            // without rereading the preferences.
            slideShowSettings.interval = intervalSeconds;
            slideShowSettings.containImage = isChecked;
            slideShowSettings.containVideo = isChecked2;
            slideShowSettings.randomOrder = isChecked3;
            slideShowSettings.reversePlayback = isChecked4;
            slideShowSettings.loop = isChecked5;
            // Closed after saving, so the callback below runs with the dialog already gone.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            GeocodeCallback geocodeCallback = this.callback;
            if (geocodeCallback != null) {
                SlideShowSettings currentSettings = this.settings;
                if (currentSettings == null) {
                    m0_2.v("mSlideShowSetting");
                    throw null;
                }
                // The callback is cast to SettingsFragment to reach its summary TextView.
                TextView slideShowContent = ((SettingsFragment) geocodeCallback).slideShowContent;
                if (slideShowContent == null) {
                    m0_2.v("mSlideShowContent");
                    throw null;
                }

                // Shows the saved interval with an "s" suffix, e.g. 5 becomes "5s".
                slideShowContent.setText(currentSettings.interval + "s");
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        m0_2.i(s, "s");
        boolean z = s.length() > 0;
        if (z) {
            int interval = Integer.parseInt(s.toString());
            if (interval > 100) {
                AppCompatEditText appCompatEditText = this.intervalInput;
                if (appCompatEditText == null) {
                    m0_2.v("mEditText");
                    throw null;
                }
                // setTextKeepState re-enters the watcher, so the restored text is checked again
                // like any other edit.
                appCompatEditText.setTextKeepState(this.lastInput);
                return;
            } else if (interval < 1) {
                AppCompatEditText appCompatEditText2 = this.intervalInput;
                if (appCompatEditText2 == null) {
                    m0_2.v("mEditText");
                    throw null;
                }
                // Clearing the field re-enters this method with empty text, which reaches the
                // branch below and disables confirm.
                appCompatEditText2.setTextKeepState("");
                return;
            } else {
                AppCompatTextView appCompatTextView = this.confirmButton;
                if (appCompatTextView != null) {
                    appCompatTextView.setEnabled(true);
                    return;
                } else {
                    m0_2.v("mOk");
                    throw null;
                }
            }
        }
        AppCompatTextView appCompatTextView2 = this.confirmButton;
        if (appCompatTextView2 != null) {
            appCompatTextView2.setEnabled(false);
        } else {
            m0_2.v("mOk");
            throw null;
        }
    }
}
