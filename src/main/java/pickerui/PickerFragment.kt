/*
 * A grid screen for picking media that builds its views in code and shares ResViewModel and
 * NavViewModel with the host activity. Items flow from resViewModel.items into MediaAdapter, and
 * the selected count drives the done button. A tap toggles the item's pick through
 * resViewModel.toggle. A long press passes the item and its thumbnail view to
 * navViewModel.openDetail for the shared-element transition. When the detail screen reports a
 * re-entered item through reenterItem, the grid scrolls back to that item's position.
 */
package pickerui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import gallery.photomanager.photogallery.hidepictures.R
import kotlinx.coroutines.launch
import viewmodel.NavViewModel
import viewmodel.ResViewModel

/**
 * The resource picker's grid. A tap picks or unpicks an item (up to maxCount; with maxCount 1 the
 * pick finishes at once), a long press opens the item in the detail screen, and the done button
 * finishes once at least minCount items are picked.
 */
class PickerFragment(private val params: PickerParameters = PickerParameters()) : Fragment() {

    /**
     * Both view models are scoped to the activity, so the selection and navigation state outlive
     * this fragment's view and are shared with the detail screen.
     */
    private val resViewModel: ResViewModel by activityViewModels()
    private val navViewModel: NavViewModel by activityViewModels()

    private lateinit var adapter: MediaAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var doneButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        // isPicked returns the item's index in selectedItems, or -1 when it is not picked, and the
        // adapter turns that into the badge number.
        adapter = MediaAdapter(
            isPicked = { resViewModel.selection.selectedItems.indexOf(it) },
            onClick = { item, _ -> onItemClicked(item) },
            onLongClick = { item, view ->
                navViewModel.openDetail(mediaTypeOf(item), item.mediaItem, view)
            }
        )
        recyclerView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = this@PickerFragment.adapter
        }
        doneButton = Button(context).apply {
            setOnClickListener { navViewModel.finish() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 lets the grid take all the height the wrap-content done
            // button leaves free.
            addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(doneButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs only while the view is at least STARTED: it is cancelled on stop and
        // restarted on start. Each flow gets its own launch so that one collector never waits
        // behind another.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { resViewModel.items.collect { adapter.submit(it) } }
                launch { resViewModel.selectedCount.collect { updateDoneButton(it) } }
                launch {
                    navViewModel.reenterItem.collect { item ->
                        val position = adapter.positionOf(item?.filePath ?: return@collect)
                        if (position >= 0) recyclerView.scrollToPosition(position)
                    }
                }
            }
        }
    }

    private fun onItemClicked(item: ResItemWrapper) {
        // The grid and the single-pick finish are touched only when toggle reports a change.
        if (!resViewModel.toggle(item, params.maxCount)) return
        // The whole grid is redrawn because an unpick shifts the numbers of later picks: with A, B
        // and C picked, unpicking A turns B from 2 into 1 and C from 3 into 2.
        adapter.notifyDataSetChanged()
        // With a limit of one, picking finishes at once. An unpick leaves the selection empty, so
        // it does not finish.
        if (params.maxCount == 1 && resViewModel.selection.selectedItems.isNotEmpty()) {
            navViewModel.finish()
        }
    }

    private fun updateDoneButton(count: Int) {
        doneButton.text = getString(R.string.picker_done, count)
        // At least one pick is always needed: with minCount 0 the button enables at 1, and with
        // minCount 3 it enables at 3.
        doneButton.isEnabled = count >= maxOf(params.minCount, 1)
    }

    /**
     * Grid of media thumbnails; a picked item shows its 1-based pick number. Each thumbnail has
     * its item's path as transition name, for the shared-element transition to the detail screen.
     */
    class MediaAdapter(
        private val isPicked: (ResItemWrapper) -> Int,
        private val onClick: (ResItemWrapper, View) -> Unit,
        private val onLongClick: (ResItemWrapper, View) -> Unit
    ) : RecyclerView.Adapter<MediaAdapter.Holder>() {

        private val items = ArrayList<ResItemWrapper>()

        class Holder(val root: FrameLayout, val image: ImageView, val badge: TextView) :
            RecyclerView.ViewHolder(root)

        @SuppressLint("NotifyDataSetChanged")
        fun submit(list: List<ResItemWrapper>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun positionOf(path: String): Int = items.indexOfFirst { it.mediaItem.filePath == path }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            // Each cell is as tall as a column is wide, so 1080 px of width gives 270 px square
            // cells. Before the first layout the width is 0, so the cell falls back to wrap
            // content.
            val size = parent.width / SPAN_COUNT
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            val badge = TextView(context).apply { gravity = Gravity.CENTER }
            val root = FrameLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    if (size > 0) size else RecyclerView.LayoutParams.WRAP_CONTENT
                )
                // One dp becomes whole pixels by truncation: a density of 2.75 gives 2 px on each
                // side.
                val padding = (1 * context.resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            }
            return Holder(root, image, badge)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Holders are reused, so the transition name is set again on every bind to match the
            // shown item.
            holder.image.transitionName = item.mediaItem.filePath
            Glide.with(holder.image).load(item.mediaItem.filePath).into(holder.image)
            val picked = isPicked(item)
            // Unpicked items get an empty badge, which clears a number left over from the holder's
            // previous item.
            holder.badge.text = if (picked >= 0) (picked + 1).toString() else ""
            holder.root.setOnClickListener { onClick(item, holder.image) }
            holder.root.setOnLongClickListener {
                onLongClick(item, holder.image)
                // Returning true consumes the long press, so the tap handler does not also run.
                true
            }
        }
    }

    companion object {
        /**
         * SPAN_COUNT sets both the grid's column count and the cell height computed in
         * onCreateViewHolder.
         */
        const val SPAN_COUNT = 4
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2

        /**
         * Every type other than Video maps to the image code.
         */
        fun mediaTypeOf(item: ResItemWrapper): Int {
            return if (item.type == ResItemWrapper.Type.Video) MEDIA_TYPE_VIDEO else MEDIA_TYPE_IMAGE
        }
    }
}
