/*
 * Builds its grid in code as a RecyclerView over the picker's MediaAdapter and shares state with
 * the activity through three view models. A tap goes to the selection tracker. A long press asks
 * the preview view model to open the detail screen, passing the pressed view. While the view is
 * started, it feeds the media list into the adapter and scrolls to the item that the detail screen
 * reports as its shared element.
 */
package pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.res.picker.PickerParameters
import kotlinx.coroutines.launch
import media.MediaViewModel
import pickerui.PickerFragment
import viewmodel.PreviewViewModel
import viewmodel.SelectionViewModel

/**
 * The single photo picker's grid. A tap selects the item through the selection tracker; a long
 * press opens it in the detail screen.
 */
class PhotoPickerFragment(private val parameters: PickerParameters = PickerParameters()) : Fragment() {

    private val mediaViewModel: MediaViewModel by activityViewModels()
    private val selectionViewModel: SelectionViewModel by activityViewModels()
    private val previewViewModel: PreviewViewModel by activityViewModels()

    private lateinit var adapter: PickerFragment.MediaAdapter
    private lateinit var recyclerView: RecyclerView

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val tracker = selectionViewModel.selectionTracker
        // The adapter reads 0 as picked and -1 as not picked. After a tap, every cell is redrawn
        // rather than just one, so all picked marks are read again from the tracker. The adapter
        // field is assigned before any of these callbacks can run.
        adapter = PickerFragment.MediaAdapter(
            isPicked = { if (tracker.isSelected(it)) 0 else -1 },
            onClick = { item, _ ->
                tracker.select(item)
                adapter.notifyDataSetChanged()
            },
            onLongClick = { item, view ->
                previewViewModel.openDetail(PickerFragment.mediaTypeOf(item), item.mediaItem, view)
            }
        )
        recyclerView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, PickerFragment.SPAN_COUNT)
            // Qualified because inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@PhotoPickerFragment.adapter
        }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view stops and launched anew when it starts
            // again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { mediaViewModel.items.collect { adapter.submit(it) } }
                launch {
                    // A null item ends this emission without scrolling. An item missing from the
                    // list gives a negative position and is skipped as well.
                    previewViewModel.sharedElement.collect { item ->
                        val position = adapter.positionOf(item?.filePath ?: return@collect)
                        if (position >= 0) recyclerView.scrollToPosition(position)
                    }
                }
            }
        }
    }
}
