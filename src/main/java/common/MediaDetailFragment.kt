package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import gallery.photomanager.photogallery.hidepictures.ui.detail.Parameters
import viewmodel.MediaDetailViewModel

/**
 * Shows the item the detail screen was opened on, full screen; a tap shows or hides the system
 * bars. The image keeps the item's path as transition name for the shared-element transition.
 * Opening makes this the current detail session.
 */
internal class MediaDetailFragment(private val parameters: Parameters? = null) : Fragment() {

    private val viewModel: MediaDetailViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { viewModel.toggleSystemBars() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = parameters?.sharedMediaItem
        DetailSession.setCurrent(DetailSession(item))
        if (item == null) return
        view.transitionName = item.filePath
        Glide.with(this).load(item.filePath).into(view as ImageView)
    }
}
