package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows a fragment in an activity's container, replacing what is there.
 */
object BaseRouter {

    fun showFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        containerId: Int,
        tag: String?,
        allowStateLoss: Boolean
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}
