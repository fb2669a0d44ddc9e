/*
 * Binds a fixed list of templates to inflated cells. Each cell shows the template's name and a
 * cover that Glide loads from the URL coverUrl returns. A tap passes that cell's template to
 * onClick. The list is set once in the constructor.
 */
package com.fenvaro.template.editor.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.template.editor.R
import com.fenvaro.template.editor.data.TemplateModel

/** The cells of the template list: each template's cover and name; a tap hands it to onClick. */
class TemplateListAdapter(
    private val templates: List<TemplateModel>,
    private val coverUrl: (TemplateModel) -> String,
    private val onClick: (TemplateModel) -> Unit
) : RecyclerView.Adapter<TemplateListAdapter.Holder>() {

    override fun getItemCount(): Int = templates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.template_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val template = templates[position]
        holder.name.text = template.name
        // coverUrl is called again on every bind, including each time a cell is recycled.
        Glide.with(holder.cover).load(coverUrl(template)).into(holder.cover)
        // The listener is replaced on each bind, so a recycled cell reports its current template
        // and not the one it showed before.
        holder.itemView.setOnClickListener { onClick(template) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.template_cover)
        val name: TextView = view.findViewById(R.id.template_name)
    }
}
