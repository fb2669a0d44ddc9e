/*
 * Shows the media passed in its arguments as a three-column grid of TemplateMediaAdapter cells.
 * create stores the media list and a template id in the arguments bundle. The two getters read
 * them back on every access, returning an empty list and -1 when they are absent.
 */
package com.fenvaro.template.editor.ui.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.template.editor.data.SimpleTemplateMedia
import com.fenvaro.template.editor.ui.edit.TemplateMediaAdapter

/**
 * The simple template editor page over the given media, starting with the selected template (-1
 * for none): it shows the media in their order.
 */
class SimpleTemplateFragment : Fragment() {

    /**
     * The value is read from the arguments on each access, so it comes from the bundle the
     * fragment was created with, also after re-creation.
     */
    val mediaList: List<SimpleTemplateMedia>
        get() = arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_MEDIA_LIST, SimpleTemplateMedia::class.java)
        } ?: emptyList()

    /**
     * Returns -1 both when there are no arguments and when no id was stored.
     */
    val selectTemplateId: Long
        get() = arguments?.getLong(ARG_TEMPLATE_ID, -1) ?: -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 3)
            // Slots 0 makes the cell count equal the media count, so no grey placeholders appear.
            adapter = TemplateMediaAdapter(0).apply { submit(mediaList) }
        }
    }

    companion object {
        private const val ARG_MEDIA_LIST = "media_list"
        private const val ARG_TEMPLATE_ID = "select_template"

        fun create(mediaList: ArrayList<SimpleTemplateMedia>, selectTemplateId: Long): SimpleTemplateFragment {
            return SimpleTemplateFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_MEDIA_LIST, mediaList)
                    putLong(ARG_TEMPLATE_ID, selectTemplateId)
                }
            }
        }
    }
}
