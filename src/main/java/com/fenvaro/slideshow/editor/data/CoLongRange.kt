/*
 * Holds lower and upper Long bounds. Both set to -1 mark an unset range, and rangeGap returns
 * upper minus lower.
 */
package com.fenvaro.slideshow.editor.data

/**
 * @Description: 视频有效的时间范围 , 目前时间范围包含 开始裁剪时间和结束裁剪时间
 */
class CoLongRange(var lower: Long = -1L, var upper: Long = -1L) {

    /**
     * 无有效值
     */
    fun isNoValue(): Boolean {
        return lower == -1L && upper == -1L
    }

    /**
     * 有效的时长
     */
    fun rangeGap(): Long {
        return upper - lower
    }
}
