package router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The materials home page that MaterialHomeActivity shows. The material catalog comes from an
 * outside server that this build does not reach, so the page holds no groups.
 */
class RouterManager : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(inflater.context)
    }

    companion object {
        fun asPath(): Fragment = RouterManager()
    }
}
