package app.viewmodel

class AlbumFlowCollector(private val picker: MediaViewModel) {

    /** Collects the picker's event flow; the flow never completes on its own. */
    suspend fun collectEvents() {
        // Suspends for as long as the calling coroutine stays active.
        picker.source.events.collect(AlbumEventCollector(0, picker))
    }
}
