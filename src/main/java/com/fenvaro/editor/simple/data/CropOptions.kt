/*
 * Lists the crop choices in order: first a free 0:0 entry with an icon, then nine fixed ratios
 * that use -1 as the icon id.
 */
package com.fenvaro.editor.simple.data

import editor.R

val CROP_OPTIONS: List<CropRatio> = listOf(
    CropRatio(R.drawable.icon_editor_resize_ratio_free, 0, 0, 50f, 50f),
    CropRatio(-1, 1, 1, 50f, 50f),
    CropRatio(-1, 16, 9, 70f, 39.3f),
    CropRatio(-1, 9, 16, 39.3f, 70f),
    CropRatio(-1, 3, 4, 40f, 54f),
    CropRatio(-1, 4, 3, 54f, 40f),
    CropRatio(-1, 2, 3, 35f, 54f),
    CropRatio(-1, 3, 2, 54f, 35f),
    CropRatio(-1, 2, 1, 70f, 35f),
    CropRatio(-1, 1, 2, 35f, 70f)
)
