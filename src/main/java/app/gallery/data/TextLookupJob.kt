/*
 * Passes the repository's sortedImages, sortedVideos and database to j3_2, then returns e(query).
 */
package app.gallery.data

import com.google.android.gms.internal.measurement.j3_2

suspend fun MediaDataSource.lookupText(query: String) =
    repository.let { r -> j3_2(r.sortedImages, r.sortedVideos, r.database).e(query) }
