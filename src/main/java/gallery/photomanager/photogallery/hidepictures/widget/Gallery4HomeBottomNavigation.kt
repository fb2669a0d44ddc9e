package gallery.photomanager.photogallery.hidepictures.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import gallery.photomanager.photogallery.hidepictures.R
import tabs.TabListener
import ui.BottomNavItem

/**
 * Bottom navigation of the home screen with the tabs Photos, Albums and Time. Tapping another tab
 * selects its page; tapping the selected tab again asks for a scroll to the top.
 */
class Gallery4HomeBottomNavigation(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), View.OnClickListener {

    val items = ArrayList<BottomNavItem>()

    /** Index of the selected tab in items. */
    var selected = 0
        private set

    private var listener: TabListener? = null

    init {
        orientation = HORIZONTAL
        for (label in intArrayOf(R.string.c1_tab_photos, R.string.c1_tab_albums, R.string.c1_tab_time)) {
            val item = BottomNavItem(context, context.getString(label))
            item.setOnClickListener(this)
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            items.add(item)
        }
        setSelectedIndex(0)
    }

    fun setListener(listener: TabListener) {
        this.listener = listener
    }

    fun setSelectedIndex(index: Int) {
        selected = index
        for (i in items.indices) {
            items[i].isSelected = i == index
        }
    }

    override fun onClick(view: View) {
        val index = items.indexOf(view)
        if (index < 0) {
            return
        }
        // Types given to the listener are 1-based.
        if (index == selected) {
            listener?.scrollToTop(index + 1)
        } else {
            setSelectedIndex(index)
            listener?.selectPage(index + 1)
        }
    }
}
