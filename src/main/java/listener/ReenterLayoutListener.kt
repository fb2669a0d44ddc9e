package listener

import android.view.ViewTreeObserver
import androidx.core.app.ActivityCompat
import app.gallery.fragment.BaseMediaFragment

/**
 * Runs once after the layout that follows a scroll to the returning item (kind 4): the listener
 * removes itself and starts the activity's postponed enter transition, now that the tile exists.
 */
class ReenterLayoutListener(private val kind: Int, private val fragment: BaseMediaFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        fragment.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val activity = fragment.activity
        if (activity != null) {
            ActivityCompat.startPostponedEnterTransition(activity)
        }
    }
}
