package sort

/**
 * Marks items that the lists sort by their own order.
 */
interface Sortable
