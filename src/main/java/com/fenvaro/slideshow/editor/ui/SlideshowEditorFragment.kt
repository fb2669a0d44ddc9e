/*
 * Shows the slideshow's media one at a time in an image view with a position label, advancing on a
 * main-thread timer. The media come from the argument bundle that newInstance sets and are read
 * back each time mediaList is used. show loads one item with Glide, records it as current, and
 * schedules showNext, which calls show with the next index until the last item.
 */
package com.fenvaro.slideshow.editor.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.fenvaro.slideshow.editor.R
import com.fenvaro.slideshow.editor.data.SimpleMedia
import java.io.File

/**
 * The slideshow editor page over the given media: its preview shows them in their order, one
 * after another, each for SLIDE_DURATION_MS (a video by its picture), and stops on the last. The
 * native video engine that renders the preview with its transitions is not part of this build.
 */
class SlideshowEditorFragment : Fragment() {

    /**
     * Read from the arguments on every access. Missing arguments or a missing list give an empty
     * list, so show returns at once.
     */
    val mediaList: List<SimpleMedia>
        get() = arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_MEDIA_LIST, SimpleMedia::class.java)
        } ?: emptyList()

    private val handler = Handler(Looper.getMainLooper())
    private var current = 0
    /**
     * A single Runnable instance, so that removeCallbacks in onDestroyView can cancel the pending
     * step.
     */
    private val showNext = Runnable { show(current + 1) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_slideshow_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // current survives a recreated view, so the preview resumes at the last position shown
        // rather than at the start.
        show(current)
    }

    override fun onDestroyView() {
        // Cancels the scheduled step so that it does not fire after this view is gone.
        handler.removeCallbacks(showNext)
        super.onDestroyView()
    }

    private fun show(position: Int) {
        // An index past the end stops the sequence here.
        val media = mediaList.getOrNull(position) ?: return
        val view = view ?: return
        current = position
        val preview = view.findViewById<ImageView>(R.id.slideshow_preview)
        preview.contentDescription = File(media.path).name
        Glide.with(this).load(media.path).into(preview)
        // For example, with 4 items, position 0 shows "1/4" and schedules position 1; position 3
        // shows "4/4" and schedules nothing.
        view.findViewById<TextView>(R.id.slideshow_position).text = "${position + 1}/${mediaList.size}"
        if (position + 1 < mediaList.size) {
            handler.postDelayed(showNext, SLIDE_DURATION_MS)
        }
    }

    companion object {
        private const val ARG_MEDIA_LIST = "media_list"
        const val SLIDE_DURATION_MS = 3000L

        fun newInstance(mediaList: ArrayList<SimpleMedia>): SlideshowEditorFragment {
            return SlideshowEditorFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_MEDIA_LIST, mediaList)
                }
            }
        }
    }
}
