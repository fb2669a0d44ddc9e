package app.pin

import androidx.fragment.app.FragmentManager
import pin.PinFragment

/** Shows the set-PIN screen (or takes over the one already shown) and runs [onPinSet] once a PIN is stored. */
object SetPinCoroutine {
    const val TAG = "SetPinFragment"

    @JvmStatic
    fun launchSetPin(fm: FragmentManager, onPinSet: () -> Unit): PinFragment {
        val shown = fm.findFragmentByTag(TAG) as? PinFragment
        val fragment = shown ?: PinFragment()
        fragment.onPinSet = { onPinSet() }
        if (shown == null) {
            fm.beginTransaction().add(android.R.id.content, fragment, TAG).commitAllowingStateLoss()
        }
        return fragment
    }
}
