package com.fenvaro.promotion.statistics.db

/**
 * Access object of StatisticsDatabase over the StatisticsUser and StatisticsEvent tables.
 */
interface StatisticsDao {

    fun getUsers(): List<StatisticsUser>

    /** The queued events grouped by name, in the order they were queued. */
    fun getEventMap(): Map<String, List<StatisticsEvent>>

    fun deleteEvents(events: List<StatisticsEvent>)
}
