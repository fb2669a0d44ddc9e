package com.fenvaro.template.editor.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class TemplateListRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    var autoRefreshDecoration = false

    override fun requestLayout() {
        super.requestLayout()
        // Item decorations are refreshed after the layout pass when enabled
        if (autoRefreshDecoration) {
            // invalidateItemDecorations itself requests a layout, so calling it directly here
            // would re-enter this method at once; posting defers it to the message queue.
            post {
                invalidateItemDecorations()
            }
        }
    }
}
