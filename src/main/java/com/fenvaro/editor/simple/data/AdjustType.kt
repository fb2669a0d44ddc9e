/*
 * Lists the image adjustments, each with its slider range, its default value, and its icon and
 * title resource ids.
 */
package com.fenvaro.editor.simple.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import editor.R

/**
 * min and max bound the value and default is its starting point; every entry here uses default 0.
 */
enum class AdjustType(val min:Int,val max:Int,val default:Int, @DrawableRes val iconRes:Int,@StringRes val titleRes:Int) {
    ADJUST_ITEM_LIGHTNESS(-100,100,0,R.drawable.icon_editor_adjust_lightness,R.string.editor_brightness),
    ADJUST_ITEM_CONTRAST(-100,100,0,R.drawable.icon_editor_adjust_contrast,R.string.editor_contrast),
    ADJUST_ITEM_SATURATION(-100,100,0,R.drawable.icon_editor_adjust_staturation,R.string.editor_saturation),
    ADJUST_ITEM_TEMP(-100,100,0,R.drawable.icon_editor_adjust_temp,R.string.editor_warmth),
    ADJUST_ITEM_VIVIDNESS(-100,100,0,R.drawable.icon_editor_adjust_vividness,R.string.editor_vibrance),
    /**
     * Sharpness, like shadows, blurry and film grain, runs from 0 to 100, so its default of 0 is
     * the minimum rather than the midpoint used by the -100 to 100 entries.
     */
    ADJUST_ITEM_SHARPNESS(0,100,0,R.drawable.icon_editor_adjust_sharpness,R.string.editor_sharpen),
    ADJUST_ITEM_HUE(-100,100,0,R.drawable.icon_editor_adjust_hue,R.string.editor_hue),
    ADJUST_ITEM_SHADOWS(0,100,0,R.drawable.icon_editor_adjust_shadows,R.string.editor_shadows),
    ADJUST_ITEM_EXPOSURE(-100,100,0,R.drawable.icon_editor_adjust_exposures,R.string.editor_exposure),
    ADJUST_ITEM_BLURRY(0,100,0,R.drawable.icon_editor_adjust_blurry,R.string.editor_blurry),
    ADJUST_ITEM_FILM_GRAIN(0,100,0,R.drawable.icon_editor_adjust_film_grain,R.string.editor_film_grain),
    ADJUST_ITEM_BW(-100,100,0,R.drawable.icon_editor_adjust_bw,R.string.editor_bw);
}
