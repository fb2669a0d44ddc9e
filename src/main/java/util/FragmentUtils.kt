/*
 * Both helpers run one transaction on the activity's fragment manager: add puts the fragment over
 * what the container holds, replace removes that first.
 */
package util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Puts a fragment into an activity's container, optionally on the back stack.
 */
object FragmentUtils {

    fun addFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        containerId: Int,
        tag: String?,
        addToBackStack: Boolean
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
        // The tag also names the back stack entry, so a null tag leaves it unnamed.
        if (addToBackStack) transaction.addToBackStack(tag)
        // Plain commit throws IllegalStateException after the activity saved its state, so call
        // this before then.
        transaction.commit()
    }

    fun replaceFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        containerId: Int,
        tag: String?,
        addToBackStack: Boolean
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }
}
