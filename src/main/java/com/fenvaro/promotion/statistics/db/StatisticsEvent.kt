package com.fenvaro.promotion.statistics.db

/** One queued occurrence of the event called name; userId is empty when the stored user's id applies. */
data class StatisticsEvent(val id: Long, val name: String, val userId: String)
