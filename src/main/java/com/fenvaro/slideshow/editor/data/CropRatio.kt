package com.fenvaro.slideshow.editor.data

/**
 * @Description: 裁剪的比例 ，中心视频窗口内的比例，比例值是比宽的比例
 */
data class CropRatio(val iconResId: Int, val ratioW: Int, val ratioH: Int, val width: Float, val height: Float)
