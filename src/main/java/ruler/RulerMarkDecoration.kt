/*
 * Draws in onDraw, so the dot sits beneath the tick views, and looks only at the attached children
 * for the one at the adapter's default position.
 */
package ruler

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a dot of diameter [markSize] above the default tick of a [RulerAdapter].
 */
class RulerMarkDecoration(private val markSize: Float) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draws nothing when the list is not backed by a RulerAdapter.
        val adapter = parent.adapter as? RulerAdapter ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == adapter.defaultPosition) {
                val cx = (child.left + child.right) / 2f
                // Centred on the tick, with its top on the list's top padding: with markSize 8 the
                // centre lies 4 px below paddingTop.
                c.drawCircle(cx, parent.paddingTop + markSize / 2f, markSize / 2f, paint)
            }
        }
    }
}
