package com.fenvaro.photos.gallery.data.bean

/**
 * Base of the picker's media beans: the three timestamps and the date texts the lists group by.
 * Items compare by date taken, older first.
 */
abstract class BaseItem : Comparable<BaseItem> {
    var dateTaken = 0L
    var dateModified = 0L
    var dateAdded = 0L
    var dateLabel: String? = null
    var dayLabel: String? = null
    var monthLabel: String? = null
    var yearLabel: String? = null

    override fun compareTo(other: BaseItem): Int {
        return dateTaken.compareTo(other.dateTaken)
    }
}
