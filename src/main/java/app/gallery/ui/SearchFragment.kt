/*
 * Hosts a search screen: a text field with back and clear buttons above a container that first
 * holds a TimeLocationFragment, with a result fragment stacked on top when shown. One lifecycle
 * callback watches both the activity's and the child fragment managers between onAttach and
 * onDetach. Whether a result is showing is kept in showResult, saved across recreation, and
 * decides whether clearing pops the back stack. The keyboard opens once the view is created and
 * closes on pause and on back.
 */
package app.gallery.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.a3_2
import androidx.appcompat.widget.u2_2
import androidx.fragment.app.b0_2
import androidx.fragment.app.commit
import gallery.fragment.TimeLocationFragment
import gallery.photomanager.photogallery.hidepictures.R
import app.detail3.FragmentLifecycleCallback

class SearchFragment : b0_2(), View.OnClickListener {

    lateinit var mSearchEdt: EditText

    var clearButton: ImageButton? = null

    var searchResultFragment: SearchResultFragment? = null

    var showResult: Boolean = false

    var fullScreen: Boolean = false

    val textWatcher = u2_2(1, this)

    val editorActionListener = a3_2(1, this)

    val lifecycleCallback = FragmentLifecycleCallback(1, this)

    /**
     * Registration is non-recursive, so only fragments owned directly by each manager are
     * reported; onDetach unregisters the same instance from both.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.supportFragmentManager?.registerFragmentLifecycleCallbacks(lifecycleCallback, false)
        childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallback, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key leaves fullScreen false.
        arguments?.let {
            fullScreen = it.getBoolean("key-full-screen", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        view.setOnClickListener(MenuClickListener(0))
        mSearchEdt = view.findViewById(R.id.edt_search)
        clearButton = view.findViewById(R.id.btn_clear_search)
        clearButton?.setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.btn_back).setOnClickListener(this)
        // support FULL_SCREEN flags
        view.setFitsSystemWindows(!fullScreen)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(lifecycleCallback)
        childFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallback)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key-search-show-result", showResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // On first creation only, the time/location fragment gets this fragment's own
            // arguments and is pushed on the back stack; allowStateLoss lets the commit go through
            // after state was saved. On recreation the manager restores the child itself, so
            // adding it again would duplicate it.
            childFragmentManager.commit(allowStateLoss = true) {
                val timeLocation = TimeLocationFragment().apply {
                    arguments = this@SearchFragment.arguments
                    showMore = false
                }
                add(R.id.search_container, timeLocation, TimeLocationFragment::class.qualifiedName)
                addToBackStack(null)
            }
        } else {
            showResult = savedInstanceState.getBoolean("key-search-show-result", false)
            if (showResult) {
                // Re-finds the restored result fragment by scanning the parent manager; if several
                // match, the last one in the list is kept.
                parentFragmentManager.fragments.forEach {
                    if (it is SearchResultFragment) {
                        searchResultFragment = it
                    }
                }
            }
        }
        // handle search edit logic
        mSearchEdt.addTextChangedListener(textWatcher)
        mSearchEdt.setOnEditorActionListener(editorActionListener)
        mSearchEdt.setFocusable(true)
        // Posted so focus and the keyboard request run once the view is attached to a window.
        mSearchEdt.post { showKeyboard() }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> {
                // Hidden first, while the field still holds focus and its window token.
                hideKeyboard()
                mSearchEdt.text.clear()
                mSearchEdt.clearFocus()
                activity?.onBackPressed()
            }

            R.id.btn_clear_search -> {
                if (showResult) {
                    // The pop runs only while a result is showing.
                    parentFragmentManager.popBackStack()
                }
                mSearchEdt.text.clear()
                showKeyboard()
            }
        }
    }

    fun hideKeyboard() {
        // Does nothing once the fragment has no context, such as after detach.
        context?.let {
            val inputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(mSearchEdt.windowToken, 0)
        }
    }

    fun showKeyboard() {
        mSearchEdt.requestFocus()
        // Focus is still requested without an activity; only the keyboard call is skipped.
        activity?.let {
            val inputMethodManager =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(mSearchEdt, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
