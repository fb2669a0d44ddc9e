package com.fenvaro.template.editor.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.template.editor.R
import kotlinx.coroutines.launch

/**
 * The template editor page, shown once the picked media fill the template: the template's name
 * and its slots, each showing the media picked for it, in order.
 */
class BaseItem : Fragment() {

    private val viewModel: TemplateEditorViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.template_editor_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = viewModel.templateModel
        view.findViewById<TextView>(R.id.template_title).text = model?.name
        // A type 0 template has replaceCount slots; others take as many as there are media.
        val slots = if (model != null && model.templateType == 0) model.replaceCount else 0
        val adapter = TemplateMediaAdapter(slots)
        view.findViewById<RecyclerView>(R.id.template_slots).apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.media.collect { adapter.submit(it) }
            }
        }
    }

    companion object {
        fun newInstance(): BaseItem = BaseItem()
    }
}
