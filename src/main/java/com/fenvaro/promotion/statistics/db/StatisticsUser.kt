package com.fenvaro.promotion.statistics.db

/** The app's user as the statistics server knows it. */
data class StatisticsUser(val id: String)
