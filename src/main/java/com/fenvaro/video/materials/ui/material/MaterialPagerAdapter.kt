/*
 * Pages materials by group. Each page is a nested three-column RecyclerView that lists the
 * materials whose groupId matches that page's group. submit replaces both lists together and
 * redraws every page. Each bind filters the full material list again and gives the page a new
 * inner adapter.
 */
package com.fenvaro.video.materials.ui.material

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.video.materials.R
import com.fenvaro.video.materials.data.MaterialGroup
import com.fenvaro.video.materials.data.MaterialModel

/**
 * The materials home's pages: one per group, in the server's order, each a grid of the group's
 * materials (cover and name).
 */
class MaterialPagerAdapter : RecyclerView.Adapter<MaterialPagerAdapter.PageHolder>() {

    /**
     * Readable from outside the adapter, but changed only through submit.
     */
    var groups: List<MaterialGroup> = emptyList()
        private set
    private var materials: List<MaterialModel> = emptyList()

    /**
     * The holder's view is the page's inner list itself, so binding only swaps its adapter.
     */
    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    @SuppressLint("NotifyDataSetChanged")
    fun submit(groups: List<MaterialGroup>, materials: List<MaterialModel>) {
        this.groups = groups
        this.materials = materials
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(parent.context, SPAN_COUNT)
        }
        return PageHolder(list)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val groupId = groups[position].id
        // Materials whose groupId matches no group appear on no page, and a group with no
        // materials gets an empty grid. With 2 groups and 30 materials, each bind scans all 30.
        holder.list.adapter = MaterialAdapter(materials.filter { it.groupId == groupId })
    }

    class MaterialAdapter(private val items: List<MaterialModel>) : RecyclerView.Adapter<MaterialAdapter.Holder>() {

        class Holder(root: android.view.View) : RecyclerView.ViewHolder(root) {
            val cover: ImageView = root.findViewById(R.id.materialCover)
            val name: TextView = root.findViewById(R.id.materialName)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.ly_item_material, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.name.text = item.name
            // An empty cover becomes null, so Glide gets no model instead of treating the empty
            // string as a path.
            Glide.with(holder.cover).load(item.cover.ifEmpty { null }).into(holder.cover)
        }
    }

    companion object {
        const val SPAN_COUNT = 3
    }
}
