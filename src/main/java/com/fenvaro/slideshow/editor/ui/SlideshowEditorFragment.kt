package com.fenvaro.slideshow.editor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.fenvaro.slideshow.editor.data.SimpleMedia

/**
 * The slideshow editor page over the given media. Its preview and timeline run on the native
 * video engine, which is not part of this build, so the page shows no preview.
 */
class SlideshowEditorFragment : Fragment() {

    val mediaList: List<SimpleMedia>
        get() = arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_MEDIA_LIST, SimpleMedia::class.java)
        } ?: emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(inflater.context)
    }

    companion object {
        private const val ARG_MEDIA_LIST = "media_list"

        fun newInstance(mediaList: ArrayList<SimpleMedia>): SlideshowEditorFragment {
            return SlideshowEditorFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_MEDIA_LIST, mediaList)
                }
            }
        }
    }
}
