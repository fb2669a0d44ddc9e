/*
 * Shows a horizontal strip of mosaic drawables and keeps track of one selected entry. A tap on an
 * item's root view reaches its ItemViewHolder, which writes the item's adapter position into the
 * view tag and passes the view to one listener shared by all holders. onItemViewClicked reads that
 * tag back, moves the selection and rebinds the old and new rows so their selected state
 * refreshes. The selection starts at position 0, and the outside listener receives the drawable
 * value together with its position.
 */
package com.fenvaro.editor.simple.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import databinding.ItemMosaicBinding
import decoration.SpaceItemDecoration
import res.Drawables
import utils.ViewUtils

import kotlin.math.roundToInt

class MosaicSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var selectedPosition = 0
    private var onItemSelectListener: OnItemSelectListener? = null

    /**
     * The order here fixes each item's position, which the listener gets back along with the
     * drawable.
     */
    private val itemValues = listOf(
        Drawables.mosaic1,
        Drawables.mosaic3,
        Drawables.mosaic4,
        Drawables.mosaic5,
        Drawables.mosaic6,
        Drawables.mosaic7,
        Drawables.mosaic8,
        Drawables.mosaic9,
        Drawables.mosaic10,
        Drawables.mosaic2
    )

    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    private val adapter = ItemAdapter()
    private val itemClickListener = View.OnClickListener {
        onItemViewClicked(it)
    }

    init {
        setLayoutManager(layoutManager)
        setAdapter(adapter)
        this.setHasFixedSize(true)

        val spaceSize = ViewUtils.dpToPx(8F).roundToInt()
        addItemDecoration(SpaceItemDecoration(spaceSize))
        // The same 8dp gap is used between items and as side padding; with clipping off, items
        // stay drawn while they scroll over the padding.
        setPadding(spaceSize, 0, spaceSize, 0)
        setClipToPadding(false)
    }

    private fun onItemViewClicked(view: View?) {
        view?.let {
            // The holder stores its position in the tag before forwarding the click
            val position = it.getTag() as Int
            val oldSelected = selectedPosition
            selectedPosition = position
            // Notifying both positions makes bind recompute isSelected for the new and the
            // previous row; tapping the same item twice hits one row twice, and the listener still
            // fires.
            adapter.notifyItemChanged(position)
            adapter.notifyItemChanged(oldSelected)
            onItemSelectListener?.onItemSelected(
                itemValues[selectedPosition], selectedPosition
            )
        }
    }

    fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding =
                ItemMosaicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding, itemClickListener)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: ItemViewHolder, position: Int) {
            holder.bind(itemValues[position])
        }

        override fun getItemCount() = itemValues.size
    }

    inner class ItemViewHolder(
        private val binding: ItemMosaicBinding, private val clickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(value: Int) {
            Glide.with(itemView).load(value).into(binding.ivMosaic)
            // Selection is read from the outer view at each bind, so a recycled holder shows the
            // current selectedPosition.
            binding.root.isSelected = selectedPosition == bindingAdapterPosition
        }

        override fun onClick(view: View?) {
            view?.let {
                it.setTag(bindingAdapterPosition)
                clickListener.onClick(it)
            }
        }
    }

    interface OnItemSelectListener {
        fun onItemSelected(value: Int, position: Int)
    }
}
