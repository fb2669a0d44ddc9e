/*
 * Uploads the stored statistics events to the server as a WorkManager job, and deletes them once
 * the server confirms. doWork reads the first stored user and the events grouped by key, then
 * takes the app name from the worker's input data. With more than one group it posts the count for
 * each key as one JSON batch. Otherwise it posts the count for the single group. Events are
 * deleted only after an HTTP success whose head code is 200, so a failed upload leaves them for a
 * later run.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiClient
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.squareup.moshi.Moshi
import ic.b_2
import util.AppInfo

internal class StatisticsEventWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    /**
     * Lazy, so the database is only opened when doWork first touches it.
     */
    private val database: StatisticsDatabase by lazy { StatisticsDatabase.getInstance(context) }

    override fun doWork(): Result {
        val users = database.statisticsDao().getUsers()
        if (users.isEmpty()) {
            // With no user stored yet, the job asks WorkManager to run it again later.
            return Result.retry()
        }

        val user = users[0]
        val eventMap = database.statisticsDao().getEventMap()
        if (eventMap.isEmpty()) {
            return Result.success()
        }

        // A missing or empty app name also retries, so the events stay in the database.
        val pn = workerParameters.inputData.getString("app_name") ?: return Result.retry()
        if (TextUtils.isEmpty(pn)) {
            return Result.retry()
        }

        val ver = AppInfo.getVersionName(context)
        val headers = hashMapOf(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json"
        )

        try {
            if (eventMap.size > 1) {
                // Several event types: send the count of each one as a single JSON batch
                val map = mutableMapOf<String, Int>()
                for ((key, value) in eventMap) {
                    // Empty groups are left out of the JSON, but they are still passed to
                    // deleteEvents below.
                    if (value.isEmpty()) {
                        continue
                    }
                    map[key] = value.size
                }

                val moshi = Moshi.Builder().add(b_2()).build()
                val adapter = moshi.adapter(Map::class.java)
                val json = adapter.toJson(map)

                val bodyParams = hashMapOf(
                    "uu" to user.id,
                    "ii" to pn,
                    "app_ver" to ver,
                    "data" to json
                )
                val response = ApiClient.getService(context)
                    .statisticsEventList(headers, bodyParams).execute()
                if (!response.isSuccessful) {
                    return Result.failure()
                }
                val body = response.body() ?: return Result.failure()
                if (body.head.code != 200) {
                    return Result.failure()
                }

                for ((_, value) in eventMap) {
                    database.statisticsDao().deleteEvents(value)
                }
            } else {
                val entry = eventMap.entries.firstOrNull()
                val key = entry?.key ?: ""
                val value = entry?.value ?: emptyList()
                if (value.isEmpty()) {
                    return Result.success()
                }

                // The first event's own userId wins if it is set. Otherwise the stored user's id
                // is sent.
                val uid =
                    if (TextUtils.isEmpty(value[0].userId)) user.id else value[0].userId
                val bodyParams = hashMapOf(
                    "uu" to uid,
                    "evn" to key,
                    "ii" to pn,
                    "app_ver" to ver,
                    "val" to value.size.toString()
                )
                val response = ApiClient.getService(context)
                    .statisticsEvent(headers, bodyParams).execute()
                if (!response.isSuccessful) {
                    return Result.failure()
                }
                val body = response.body() ?: return Result.failure()
                if (body.head.code != 200) {
                    return Result.failure()
                }

                database.statisticsDao().deleteEvents(value)
            }
            return Result.success()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return Result.failure()
        }
    }
}
