/*
 * Runs as a WorkManager job. It parses a TemplateModel from JSON input under
 * KEY_TEMPLATE_MODEL_JSON and asks TemplateRepository to download its packet. It then returns the
 * model, re-serialized under the same key, as success or failure depending on the download result.
 */
package com.fenvaro.template.editor.workers

import android.content.Context
import android.text.TextUtils
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenvaro.template.editor.data.TemplateModel
import com.google.gson.Gson
import repository.TemplateRemoteSource
import repository.TemplateRepository
import repository.TemplateResource

class DownloadTemplatePacketWorker(
    ctx: Context, params: WorkerParameters
) : Worker(ctx, params) {

    private val gson = Gson()
    private val repository: TemplateRepository

    /**
     * Each worker instance builds its own repository from fresh resource and remote sources.
     */
    init {
        val resource = TemplateResource()
        val remote = TemplateRemoteSource()
        repository = TemplateRepository(applicationContext, resource, remote)
    }

    override fun doWork(): Result {
        val json = inputData.getString("KEY_TEMPLATE_MODEL_JSON")
        if (TextUtils.isEmpty(json)) return Result.failure()
        // An exception while parsing or downloading ends in a failure with no output data. A null
        // or empty input fails before this point.
        runCatching {
            val model = gson.fromJson(json!!, TemplateModel::class.java) ?: return Result.failure()
            val download = repository.downloadPacket(model)
            val data = Data.Builder()
                .put("KEY_TEMPLATE_MODEL_JSON", gson.toJson(model))
                .build()
            if (download) return Result.success(data)
            return Result.failure(data)
        }.onFailure {
            return Result.failure()
        }
        return Result.failure()
    }

}
