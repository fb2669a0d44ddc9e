/*
 * Backs a row of tick views: each list value becomes one fixed-width, full-height view whose
 * colour and vertical scale mark long, short and default ticks. setDefaultPosition moves the
 * highlight, and RulerMarkDecoration reads defaultPosition to place its dot.
 */
package ruler

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.Dimens
import kotlin.math.roundToInt

/**
 * One thin tick per entry of [items]. Every fifth tick is a long one; the default tick is drawn
 * fully opaque, the others dimmed.
 */
class RulerAdapter(private val items: MutableList<Int>) : RecyclerView.Adapter<RulerAdapter.TickHolder>() {

    var defaultPosition = RecyclerView.NO_POSITION
        private set

    /**
     * Rebinds only the old and new rows; an out-of-range position such as NO_POSITION is stored
     * but rebinds nothing.
     */
    fun setDefaultPosition(position: Int) {
        val old = defaultPosition
        defaultPosition = position
        if (old in items.indices) notifyItemChanged(old)
        if (position in items.indices) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TickHolder {
        // Every tick shares one width, taken from the calibration dimension resource and rounded
        // to whole pixels.
        val width = parent.context.resources.getDimension(Dimens.calibrationItemWidth).roundToInt()
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        return TickHolder(view)
    }

    override fun onBindViewHolder(holder: TickHolder, position: Int) {
        // Length depends on the value, not the position: with items 0..20, values 0, 5, 10, 15 and
        // 20 are long.
        val isLong = items[position] % LONG_TICK_STEP == 0
        val isDefault = position == defaultPosition
        holder.itemView.setBackgroundColor(if (isDefault) Color.WHITE else TICK_COLOR)
        // The default tick is always full height, even when its value is not a multiple of five.
        holder.itemView.scaleY = if (isLong || isDefault) 1f else SHORT_TICK_SCALE
    }

    override fun getItemCount() = items.size

    class TickHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val LONG_TICK_STEP = 5
        const val SHORT_TICK_SCALE = 0.5f
        val TICK_COLOR = Color.argb(0x99, 0xFF, 0xFF, 0xFF)
    }
}
