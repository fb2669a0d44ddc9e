package app.gallery.data

/**
 * flag is forwarded unchanged to getAlbumItems.
 */
suspend fun MediaDatabase.queryPrivateFilter(flag: Int) = repository.getAlbumItems(flag)
