/*
 * Lazily yields the view itself, then, if it is a ViewGroup, all of its descendants in
 * ViewGroupChildWalker's order.
 */
package ui.view

import android.view.View
import android.view.ViewGroup

internal class ViewHierarchyWalker (private val view: View) {
    
    fun walk(): Sequence<View> {
        return sequence {
            yield(view)
            (view as? ViewGroup)?.let {
                yieldAll(ViewGroupChildWalker(it).walk())
            }
        }
    }
}
