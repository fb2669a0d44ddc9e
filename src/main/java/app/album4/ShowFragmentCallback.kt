/*
 * Opens a SearchFragment as a dialog in the child fragment container, but only when fragment.r()
 * returns a PurchaseHost; a null or any other result does nothing.
 */
package app.album4

import app.shell.PurchaseHost

import app.gallery.ui.SearchFragment
import app.ui.callback.FragmentCallback
import app.util.ActivityBase

import gallery.photomanager.photogallery.hidepictures.R

class ShowFragmentCallback(val fragment: PhotosFragment) : FragmentCallback {
    override fun onAction() {
        fragment.r()?.let {
            if (it is PurchaseHost) {
                val searchFragment = SearchFragment()
                searchFragment.n0(null)
                ActivityBase.showDialogFragmentWithDefaults(
                    it, searchFragment, R.id.child_fragment_container, SearchFragment::class.java.simpleName,
                    24
                )
            }
        }
    }

}
