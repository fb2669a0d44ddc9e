/*
 * Lists the templates of one type in a two-column grid and, when one is tapped, downloads its
 * packet before opening it in the editor. onViewCreated reads the type from the arguments, fetches
 * the templates on the IO dispatcher and only then sets the adapter. open sends the tapped model
 * to a one-time worker as JSON and watches that work until it finishes. On success it opens
 * TemplateEditorActivity with the model read back from the worker's output; otherwise it shows a
 * toast.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenvaro.template.editor.R
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.ui.edit.TemplateEditorActivity
import com.fenvaro.template.editor.workers.DownloadTemplatePacketWorker
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.TemplateRemoteSource
import repository.TemplateRepository
import repository.TemplateResource

/**
 * The template list page that TemplateListActivity shows: a grid of the templates of one type
 * from the template server. A tapped template has its packet downloaded
 * (DownloadTemplatePacketWorker) and then opens in the template editor.
 */
class MediaListViewModel : Fragment() {

    private val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TemplateListRecyclerView(inflater.context, null).apply {
            layoutManager = GridLayoutManager(context, 2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val repository = TemplateRepository(requireContext().applicationContext, TemplateResource(), TemplateRemoteSource())
        // requireArguments throws if the fragment has no arguments. A bundle without a type reads
        // as 0.
        val type = requireArguments().getInt("type")
        viewLifecycleOwner.lifecycleScope.launch {
            val templates = withContext(Dispatchers.IO) {
                // Any failure is logged, and the grid then shows no templates instead of the page
                // failing.
                runCatching { repository.templates(type) }
                    .onFailure { Log.e("MediaListViewModel", "templates of type $type", it) }
                    .getOrDefault(emptyList())
            }
            (view as TemplateListRecyclerView).adapter = TemplateListAdapter(templates, repository::coverUrl) { open(it) }
        }
    }

    private fun open(model: TemplateModel) {
        val request = OneTimeWorkRequestBuilder<DownloadTemplatePacketWorker>()
            .setInputData(workDataOf(KEY_TEMPLATE_MODEL_JSON to gson.toJson(model)))
            .build()
        val workManager = WorkManager.getInstance(requireContext())
        workManager.enqueue(request)
        val info = workManager.getWorkInfoByIdLiveData(request.id)
        // The observer is tied to the view's lifecycle, so it stops if the view is destroyed
        // before the work ends.
        info.observe(viewLifecycleOwner) {
            // Enqueued, blocked and running states are skipped. Only succeeded, failed or
            // cancelled continue past this line.
            if (it == null || !it.state.isFinished) return@observe
            // Removing the observers after the first finished state keeps one download from
            // opening the editor twice.
            info.removeObservers(viewLifecycleOwner)
            if (it.state == WorkInfo.State.SUCCEEDED) {
                val json = it.outputData.getString(KEY_TEMPLATE_MODEL_JSON)
                // The editor gets the model from the worker's output, not the tapped instance.
                TemplateEditorActivity.start(requireActivity(), gson.fromJson(json, TemplateModel::class.java))
            } else {
                Toast.makeText(requireContext(), R.string.template_download_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val KEY_TEMPLATE_MODEL_JSON = "KEY_TEMPLATE_MODEL_JSON"

        /**
         * type selects which templates are fetched; isSelectMode is stored under is_select_mode.
         */
        fun newFragment(type: Int, isSelectMode: Boolean): Fragment {
            return MediaListViewModel().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putBoolean("is_select_mode", isSelectMode)
                }
            }
        }
    }
}
