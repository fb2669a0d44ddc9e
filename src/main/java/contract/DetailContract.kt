package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.fenvaro.photos.gallery.data.bean.MediaItem
import gallery.photomanager.photogallery.hidepictures.ui.detail.Parameters
import gallery.photomanager.photogallery.hidepictures.ui.detail.VisualMediaDetailActivity

/**
 * Opens the media detail screen with the given parameters; the result is the item the detail
 * screen was showing when it closed.
 */
internal class DetailContract : ActivityResultContract<Parameters, MediaItem?>() {

    override fun createIntent(context: Context, input: Parameters): Intent {
        return Intent(context, VisualMediaDetailActivity::class.java).putExtra("extra_parameters", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MediaItem? {
        return intent?.let { parseResult(it) }
    }

    companion object {
        fun parseResult(data: Intent): MediaItem? {
            return IntentCompat.getParcelableExtra(data, "extra_shared_media_item", MediaItem::class.java)
        }
    }
}
