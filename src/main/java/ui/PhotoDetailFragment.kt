package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.video.editor.res.picker.PickerParameters
import viewmodel.PhotoDetailViewModel

/**
 * Shows one picked-from item full screen; a tap shows or hides the system bars. The image keeps
 * the item's path as transition name, as the picker grid does, so the shared-element transition
 * connects.
 */
class PhotoDetailFragment(
    private val args: PickerParameters = PickerParameters(),
    private val mediaType: Int = 1,
    private val sharedMediaItem: MediaItem? = null
) : Fragment() {

    private val viewModel: PhotoDetailViewModel by activityViewModels()

    fun currentSharedItem(): MediaItem? = sharedMediaItem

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
        val item = sharedMediaItem ?: return
        view.transitionName = item.filePath
        Glide.with(this).load(item.filePath).into(view as ImageView)
    }
}
