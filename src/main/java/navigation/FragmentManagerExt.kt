package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Helpers over a FragmentManager: walking its fragments and committing a FragmentOperation.
 */
object FragmentManagerExt {

    /** Calls [action] for each fragment the manager currently holds, in the manager's order. */
    @JvmStatic
    fun forEachFragment(fragmentManager: FragmentManager, action: (Fragment) -> Unit) {
        for (fragment in fragmentManager.fragments) {
            action(fragment)
        }
    }

    /**
     * Adds the operation's fragment into its container under its tag, on the back stack when the
     * operation asks for it. With [allowStateLoss] the commit also runs after the state is saved.
     */
    @JvmStatic
    fun commit(fragmentManager: FragmentManager, allowStateLoss: Boolean, operation: FragmentOperation) {
        val transaction = fragmentManager.beginTransaction()
            .add(operation.containerId, operation.fragment, operation.tag)
        if (operation.addToBackStack) {
            transaction.addToBackStack(operation.tag)
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }
    }
}
