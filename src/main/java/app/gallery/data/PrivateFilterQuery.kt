/*
 * Returns whatever repository.getAlbumItems yields for the flag, unchanged.
 */
package app.gallery.data

suspend fun MediaDataSource.queryPrivateFilter(flag: Int) = repository.getAlbumItems(flag)
