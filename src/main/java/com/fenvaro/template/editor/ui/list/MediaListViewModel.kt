package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The template list page that TemplateListActivity shows: a grid of the templates of one type.
 * Templates come from an outside server that this build does not reach, so the grid is empty.
 */
class MediaListViewModel : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TemplateListRecyclerView(inflater.context, null).apply {
            layoutManager = GridLayoutManager(context, 2)
        }
    }

    companion object {
        fun newFragment(type: Int, isSelectMode: Boolean): Fragment {
            return MediaListViewModel().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putBoolean("is_select_mode", isSelectMode)
                }
            }
        }
    }
}
