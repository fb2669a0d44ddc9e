package click

import android.view.View
import app.gallery.fragment.BaseMediaFragment

/** Click on a media grid's own buttons; kind 7 is the back-to-top button. */
class ClickHandler(private val kind: Int, private val fragment: BaseMediaFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            7 -> {
                fragment.scrollToTopIfFar()
                BaseMediaFragment.hideBackTop(fragment)
            }
        }
    }
}
