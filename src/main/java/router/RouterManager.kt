/*
 * Shows the materials home as tabs over a ViewPager2, each tab titled with a material group's
 * name. onViewCreated wires the pager, its adapter and the tab mediator, then collects the view
 * model's groups and materials flows together and submits each combined pair to the adapter as a
 * whole.
 */
package router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.video.materials.R
import com.fenvaro.video.materials.ui.material.MaterialHomeViewModel
import com.fenvaro.video.materials.ui.material.MaterialPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The materials home page that MaterialHomeActivity shows: a tab per material group over a pager
 * (in its ViewPager2Container) whose pages list the group's materials, from the materials server.
 */
class RouterManager : Fragment() {

    /**
     * Scoped to this fragment by viewModels(), so the loaded groups and materials outlive
     * configuration changes for as long as the fragment does.
     */
    private val viewModel: MaterialHomeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ly_fragment_material_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.materialPager)
        val adapter = MaterialPagerAdapter()
        pager.adapter = adapter
        // Titles are read from adapter.groups by position, so they follow whatever groups were
        // last submitted.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.materialTabs), pager) { tab, position ->
            tab.text = adapter.groups[position].name
        }.attach()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return; combine
            // emits only once both flows have produced a value, then on each new value of either.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                combine(viewModel.groups, viewModel.materials) { groups, materials -> groups to materials }
                    .collect { (groups, materials) -> adapter.submit(groups, materials) }
            }
        }
    }

    companion object {
        /**
         * Returns a fresh instance on each call, with no arguments attached.
         */
        fun asPath(): Fragment = RouterManager()
    }
}
