package i8

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail

/**
 * The frames of the video scrubber strip. The blank first and last items are half a screen wide
 * so the first and last frames can reach the centre; the others are itemWidth wide and show the
 * video frame at their time.
 */
class VideoThumbAdapter(private val context: Context, private val thumbnails: List<Thumbnail>) :
    RecyclerView.Adapter<VideoThumbAdapter.Holder>() {

    var halfScreenWidth = 0
    var itemWidth = 0

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = thumbnails.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        return Holder(imageView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val thumbnail = thumbnails[position]
        val blank = thumbnail.uri == Uri.EMPTY
        val params = holder.imageView.layoutParams
        params.width = if (blank) halfScreenWidth else itemWidth
        holder.imageView.layoutParams = params
        if (blank) {
            Glide.with(context).clear(holder.imageView)
            holder.imageView.setImageDrawable(null)
        } else {
            Glide.with(context).load(thumbnail.uri)
                .apply(RequestOptions.frameOf(thumbnail.position).override(itemWidth))
                .into(holder.imageView)
        }
    }
}
