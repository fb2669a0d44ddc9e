package pages

import androidx.fragment.app.Fragment
import home.HomeHelper

/** A page shown from the home screen; it receives the home screen's shared [HomeHelper]. */
abstract class PageFragment : Fragment() {
    @JvmField var helper: HomeHelper? = null
}
