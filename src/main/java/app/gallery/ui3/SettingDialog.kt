/*
 * Builds a styled dialog with up to three radio buttons whose title, labels and initial selection
 * depend on mode, and applies the choice when OK is pressed. The constructor reads the stored
 * theme, screen-flip and timeline values and checks the matching button. onClick closes the dialog
 * and then runs one apply method per mode. Each apply method maps the checked button back to an
 * int, persists it and pushes it to the listener, which must be a SettingsFragment. Nothing here
 * shows the dialog; callers use the public dialog field.
 */
package app.gallery.ui3

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.edit
import app.shell.PurchaseHost as BaseActivity
import callbacks.SettingsCallback
import app.dialog.BaseDialog
import gallery.photomanager.photogallery.hidepictures.R
import app.security.SecurePrefs
import settings.SettingsFragment
import util.ThemeHelper
import timeline.TimelineTypeStore
import app.util.ActivityBase

/**
 * Settings dialog with radio choices for the theme (mode 0),
 * the screen flip (mode 1) or the timeline view (mode 2).
 */
class SettingDialog @JvmOverloads constructor(
    val context: Context,
    val mode: Int,
    val prefsHolder: SecurePrefs,
    val listener: SettingsCallback,
    var timeLineType: Int = 1
) : View.OnClickListener {

    /**
     * Created in init and closed by either button in onClick.
     */
    @JvmField val dialog: BaseDialog
    /**
     * Stays -1 until init loads the stored value; -1 follows the system night mode, 0 forces it
     * off and 1 forces it on.
     */
    var theme = -1
    /**
     * Loaded in init; 0 means the fixed vertical choice, while -1 and 2 both show as the
     * follow-system choice.
     */
    var screenFlip = -1

    lateinit var mRadioButton1: AppCompatRadioButton
    lateinit var mRadioButton2: AppCompatRadioButton
    lateinit var mRadioButton3: AppCompatRadioButton

    init {
        // The inflater is cloned with the dark or light dialog style, so the inflated views
        // resolve their attributes from that style rather than from the caller's context theme.
        val isDark = ThemeHelper.getInstance(context).isDarkTheme()
        val style = if (isDark) R.style.CGallery_Dialog_Setting_Dark else R.style.CGallery_Dialog_Setting_Light
        val wrapped = ContextThemeWrapper(context, style)
        val view = LayoutInflater.from(context)
            .cloneInContext(wrapped)
            .inflate(R.layout.dialog_setting_layout, null, false)
        dialog = BaseDialog(context, 0)
        dialog.setCanceledOnTouchOutside(true)

        val prefs = prefsHolder.defaultPrefs
        theme = prefs.getInt("key_theme", -1)
        screenFlip = prefsHolder.screenFlip
        // The constructor argument is only a fallback for when no timeline type is saved; the
        // default 1 checks the month button.
        timeLineType = prefs.getInt("key-time-line-type", timeLineType)

        val title: AppCompatTextView = view.findViewById(R.id.dialog_setting_title)
        mRadioButton1 = view.findViewById(R.id.dialog_setting_radio1)
        mRadioButton2 = view.findViewById(R.id.dialog_setting_radio2)
        mRadioButton3 = view.findViewById(R.id.dialog_setting_radio3)

        view.findViewById<View>(R.id.dialog_setting_ok).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_setting_cancel).setOnClickListener(this)

        // A mode outside 0 to 2 sets no labels or selection, and onClick then applies nothing.
        when (mode) {
            0 -> {
                mRadioButton3.visibility = View.VISIBLE
                title.setText(R.string.fenvaro_themes)
                mRadioButton1.setText(R.string.follow_system)
                mRadioButton2.setText(R.string.rte_swatch_button_white)
                mRadioButton3.setText(R.string.rte_swatch_button_black)
                // An unrecognised stored value leaves every button unchecked; applyTheme then
                // keeps the previous theme through its else branch.
                when (theme) {
                    -1 -> mRadioButton1.isChecked = true
                    0 -> mRadioButton2.isChecked = true
                    1 -> mRadioButton3.isChecked = true
                }
            }
            1 -> {
                mRadioButton3.visibility = View.GONE
                title.setText(R.string.cgallery_setting_screen_flip)
                mRadioButton1.setText(R.string.setting_screen_fixed_vertical)
                mRadioButton2.setText(R.string.follow_system)
                when (screenFlip) {
                    0 -> mRadioButton1.isChecked = true
                    -1, 2 -> mRadioButton2.isChecked = true
                }
            }
            2 -> {
                mRadioButton3.visibility = View.VISIBLE
                title.setText(R.string.setting_view)
                mRadioButton1.setText(R.string.setting_view_day)
                mRadioButton2.setText(R.string.setting_view_month)
                mRadioButton3.setText(R.string.setting_view_year)
                // The order is reversed here: stored 0 checks the third (year) button and 2 checks
                // the first (day) button.
                when (timeLineType) {
                    0 -> mRadioButton3.isChecked = true
                    1 -> mRadioButton2.isChecked = true
                    2 -> mRadioButton1.isChecked = true
                }
            }
        }
        dialog.setContentView(view)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_setting_ok -> {
                // The dialog is closed before the apply method runs, so it is already gone if
                // applying recreates the activity.
                if (dialog.isShowing) dialog.cancel()
                when (mode) {
                    0 -> applyTheme()
                    1 -> applyScreenFlip()
                    2 -> applyTimeLineType()
                }
            }
            R.id.dialog_setting_cancel -> {
                if (dialog.isShowing) dialog.cancel()
            }
        }
    }

    private fun applyTheme() {
        // Read selected theme
        theme = when {
            mRadioButton1.isChecked -> -1
            mRadioButton2.isChecked -> 0
            mRadioButton3.isChecked -> 1
            else -> theme
        }
        // Apply and persist the theme only when it differs from the saved one.
        val themeHelper = ThemeHelper.getInstance(context)
        // The theme previously applied through ThemeHelper, compared with the new choice to decide
        // whether anything must change.
        val oldTheme = themeHelper.savedTheme
        var recreate = false

        // Without a live context the value falls back to 0, which matches neither UI_MODE_NIGHT_NO
        // nor UI_MODE_NIGHT_YES, so no recreate is requested.
        val currentNight = (themeHelper.contextRef?.get()?.let {
            val cfg: Configuration = it.resources.configuration
            cfg.uiMode and Configuration.UI_MODE_NIGHT_MASK
        } ?: 0)
        if (oldTheme != theme) {
            // Recreate when the old theme was the opposite of the current system night mode.
            if ((oldTheme == 1 && currentNight == Configuration.UI_MODE_NIGHT_NO) ||
                (oldTheme == 0 && currentNight == Configuration.UI_MODE_NIGHT_YES)) {
                // Example: oldTheme 0 while the configuration reports night mode, and any
                // different new theme sets this flag.
                recreate = true
            }
            // setDefaultNightMode applies process-wide in AppCompat; a theme value outside -1 to 1
            // changes no night mode but is still saved.
            when (theme) {
                -1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            themeHelper.savedTheme = theme
            // The theme is persisted only when ThemeHelper holds a prefs reference; otherwise only
            // savedTheme changes in memory.
            themeHelper.prefs?.let { it.defaultPrefs.edit { putInt("key_theme", theme) } }
        }
        // listener must really be a SettingsFragment, or this cast throws ClassCastException; the
        // other apply methods cast the same way.
        val fragment = listener as SettingsFragment
        // The fragment's displayed theme is refreshed even when the theme did not change.
        fragment.updateThemeContent(theme)
        if (recreate) {
            // The fragment's theme is compared before it is overwritten below, so the activity is
            // recreated only if the fragment had not already recorded this theme.
            if (fragment.theme != theme) {
                fragment.activity?.recreate()
            }
        }
        fragment.theme = theme
        if (fragment.x() != null) {
            ActivityBase.newGalleryCallback()?.cGalleryCallback
        }
    }

    private fun applyScreenFlip() {
        val oldFlip = screenFlip
        var newFlip = -1
        // First button gives 0, second gives 2; with neither checked the value stays -1, which
        // differs from a stored 2 and triggers a write.
        if (mRadioButton1.isChecked) newFlip = 0 else if (mRadioButton2.isChecked) newFlip = 2
        if (oldFlip != newFlip) {
            screenFlip = newFlip
            // The same value is written under two keys in two separate edits.
            prefsHolder.defaultPrefs.edit { putInt("key_screen_flip", screenFlip) }
            prefsHolder.defaultPrefs.edit { putInt("key-detail-screen-flip", screenFlip) }
            val fragment = listener as SettingsFragment
            fragment.updateScreenFlipContent(screenFlip)
            // Orientation is applied at once only when the hosting activity is a PurchaseHost;
            // otherwise only the preferences and the fragment are updated.
            if (fragment.activity is BaseActivity) {
                (fragment.activity as BaseActivity).applyOrientation(screenFlip)
            }
        }
    }

    private fun applyTimeLineType() {
        val oldType = timeLineType
        var newType = 0
        // First (day) button gives 2, second (month) gives 1, and anything else, including the
        // third (year) button, gives 0.
        if (mRadioButton1.isChecked) newType = 2 else if (mRadioButton2.isChecked) newType = 1
        // An unchanged choice writes nothing and skips the live value and listener updates.
        if (oldType != newType) {
            timeLineType = newType
            prefsHolder.defaultPrefs.edit { putInt("key-time-line-type", timeLineType) }
            // The live value is set so the photos timeline regroups without reading the
            // preferences.
            TimelineTypeStore.type.value = timeLineType
            (listener as SettingsFragment).updateViewContent(timeLineType)
        }
    }
}
