/*
 * Shows media as a grid of square-ish image cells, one for each slot, and fills any slot that has
 * no media with a grey placeholder. submit replaces the whole list and redraws every cell. On each
 * bind, a cell is either cleared to a grey square or handed to Glide to load the media's picture,
 * from a content URI or from a file path.
 */
package com.fenvaro.template.editor.ui.edit

import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.template.editor.data.SimpleTemplateMedia
import java.io.File

/**
 * The cells of a template page: at least slots cells, each showing the media at its index (a
 * picture, or a video's frame) or, while empty, a grey square.
 */
class TemplateMediaAdapter(private val slots: Int) : RecyclerView.Adapter<TemplateMediaAdapter.Cell>() {

    private var media: List<SimpleTemplateMedia> = emptyList()

    fun submit(media: List<SimpleTemplateMedia>) {
        this.media = media
        notifyDataSetChanged()
    }

    /**
     * With slots 6 and 2 media there are 6 cells, and the last 4 are empty. With slots 0 the count
     * is just the number of media.
     */
    override fun getItemCount(): Int = maxOf(slots, media.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Cell {
        // Each cell's height is a third of the screen width, which matches the three-column grids
        // that host this adapter.
        val size = parent.resources.displayMetrics.widthPixels / 3
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return Cell(image)
    }

    override fun onBindViewHolder(holder: Cell, position: Int) {
        val item = media.getOrNull(position)
        val image = holder.itemView as ImageView
        if (item == null) {
            // Glide is cleared first so that a load started for a recycled cell cannot land in a
            // slot that is now empty.
            Glide.with(image).clear(image)
            image.setImageDrawable(null)
            image.setBackgroundColor(EMPTY_SLOT)
            image.contentDescription = null
        } else {
            image.setBackgroundColor(Color.BLACK)
            image.contentDescription = item.path
            // Paths starting with content: load as URIs; every other path loads as a file.
            val source: Any = if (item.path.startsWith("content:")) Uri.parse(item.path) else File(item.path)
            Glide.with(image).load(source).into(image)
        }
    }

    class Cell(view: ImageView) : RecyclerView.ViewHolder(view)

    private companion object {
        val EMPTY_SLOT = Color.rgb(0x55, 0x55, 0x55)
    }
}
