package ruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils

/**
 * Draws the fixed indicator line at the horizontal centre of the ruler, over the ticks.
 */
class RulerIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = ViewUtils.dpToPx(2f)
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val cx = parent.width / 2f
        c.drawLine(cx, parent.paddingTop.toFloat(), cx, (parent.height - parent.paddingBottom).toFloat(), paint)
    }
}
