/*
 * Lazily enumerates a ViewGroup's descendants, recursing through a new walker for each nested
 * group; the group itself is not yielded.
 */
package ui.view

import android.view.View
import android.view.ViewGroup

// Yields every descendant depth-first, each view before its own children.
internal class ViewGroupChildWalker constructor(private val group: ViewGroup)  {

    fun walk(): Sequence<View> {
        return sequence {
            // Children are read as the sequence is consumed, not when walk is called.
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                yield(child)

                (child as? ViewGroup)?.let {
                    yieldAll(ViewGroupChildWalker(it).walk())
                }
            }
        }
    }
}
