/*
 * A RecyclerView that, when autoRefreshDecoration is set, queues a redraw of item decorations
 * after each layout request.
 */
package com.fenvaro.template.editor.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class TemplateListRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    var autoRefreshDecoration = false

    /**
     * invalidateItemDecorations itself requests a layout, and while this flag is set that nested
     * request posts nothing, so refreshes do not keep rescheduling each other.
     */
    private var refreshingDecorations = false

    override fun requestLayout() {
        super.requestLayout()
        // Item decorations are refreshed after the layout pass when enabled
        if (autoRefreshDecoration && !refreshingDecorations) {
            post {
                refreshingDecorations = true
                invalidateItemDecorations()
                refreshingDecorations = false
            }
        }
    }
}
