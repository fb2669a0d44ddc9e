package com.fenvaro.promotion.statistics.api

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The statistics server's API: one event type with its count ("evn", "val"), or the counts of
 * several event types as one JSON object ("data"). Both carry the user ("uu"), the app ("ii") and
 * its version ("app_ver").
 */
interface StatisticsService {

    @FormUrlEncoded
    @POST("statistics/event")
    fun statisticsEvent(
        @HeaderMap headers: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Call<StatisticsResponse>

    @FormUrlEncoded
    @POST("statistics/events")
    fun statisticsEventList(
        @HeaderMap headers: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Call<StatisticsResponse>
}

/** The server's reply; head.code 200 means the counts were taken. */
data class StatisticsResponse(val head: Head)

data class Head(val code: Int, val msg: String? = null)
