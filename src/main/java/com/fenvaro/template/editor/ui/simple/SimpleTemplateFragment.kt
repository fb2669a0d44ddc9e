package com.fenvaro.template.editor.ui.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.fenvaro.template.editor.data.SimpleTemplateMedia

/**
 * The simple template editor page over the given media, starting with the selected template (-1
 * for none). Templates play on the native template engine, which is not part of this build, so
 * the page shows no preview.
 */
class SimpleTemplateFragment : Fragment() {

    val mediaList: List<SimpleTemplateMedia>
        get() = arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_MEDIA_LIST, SimpleTemplateMedia::class.java)
        } ?: emptyList()

    val selectTemplateId: Long
        get() = arguments?.getLong(ARG_TEMPLATE_ID, -1) ?: -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(inflater.context)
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
