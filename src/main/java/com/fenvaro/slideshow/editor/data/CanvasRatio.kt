package com.fenvaro.slideshow.editor.data

/**
 * @Description: 画布的比例 ，中心视频窗口的比例
 */
data class CanvasRatio(val widthRatio: Int, val heightRatio: Int, val icon: Int)
