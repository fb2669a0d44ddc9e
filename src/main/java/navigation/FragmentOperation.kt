package navigation

import androidx.fragment.app.Fragment

/**
 * One fragment to show: the container it goes into, its tag, whether the transaction is put on
 * the back stack, and the kind the caller gave it (kept for the caller; commit does not read it).
 */
class FragmentOperation(
    @JvmField val containerId: Int,
    @JvmField val fragment: Fragment,
    @JvmField val tag: String,
    @JvmField val addToBackStack: Boolean,
    @JvmField val kind: Int
)
