/*
 * A horizontal scroll view whose scrolling can be switched off through setEnabled while it keeps
 * taking the touches.
 */
package com.fenvaro.editor.simple.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class SharedHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    // A disabled view consumes touch events without scrolling
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !isEnabled || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // When enabled, the base class decides interception and handling as usual.
        return !isEnabled || super.onTouchEvent(ev)
    }

}
