package app.privacy

import android.content.ContentResolver
import android.content.ContentUris
import app.album.MediaItem
import app.media.MediaType
import java.io.File

/**
 * The vault's files: moving to private puts an item's file into the hidden vault folder
 * ([MediaType.privateDir]) and takes it out of the media store; moving back puts the file at its
 * old path and into the media store again. The files are kept as they are (not encrypted): the
 * vault screens read them straight from [MediaItem.privatePath].
 */
object PrivateVault {

    /** Returns the items that were moved; they come back marked private with their vault path. */
    @JvmStatic
    fun moveToPrivate(resolver: ContentResolver, items: List<MediaItem>): List<MediaItem> {
        val dir = MediaType.privateDir ?: return emptyList()
        val moved = ArrayList<MediaItem>()
        for (item in items) {
            val source = item.path?.let { File(it) } ?: continue
            if (!source.exists()) continue
            val target = freeFile(File(dir), source.name)
            if (!moveFile(source, target)) continue
            // The file is gone from its old place, so only the media store row is left to remove.
            item.delete(resolver)
            item.privatePath = target.absolutePath
            item.isPrivate = true
            moved.add(item)
        }
        return moved
    }

    /** Returns the items that were moved back; they come back public, with their new media store id. */
    @JvmStatic
    fun moveOutOfPrivate(resolver: ContentResolver, items: List<MediaItem>): List<MediaItem> {
        val moved = ArrayList<MediaItem>()
        for (item in items) {
            val source = item.privatePath?.let { File(it) } ?: continue
            val oldPath = item.path ?: continue
            if (!source.exists()) continue
            val old = File(oldPath)
            old.parentFile?.mkdirs()
            val target = if (old.exists()) freeFile(old.parentFile ?: continue, old.name) else old
            if (!moveFile(source, target)) continue
            item.path = target.absolutePath
            item.isPrivate = false
            item.privatePath = null
            val values = item.toContentValues()
            values.remove("_id")
            values.put("_data", item.path)
            try {
                resolver.insert(item.collectionUri, values)?.let { item.id = ContentUris.parseId(it).toInt() }
            } catch (e: Exception) {
                android.util.Log.e("PrivateVault", "media store insert failed: " + item.path, e)
            }
            moved.add(item)
        }
        return moved
    }

    private fun moveFile(source: File, target: File): Boolean {
        if (source.renameTo(target)) return true
        return try {
            source.copyTo(target, overwrite = false)
            source.delete()
            true
        } catch (e: Exception) {
            target.delete()
            false
        }
    }

    /** name in dir, or "base(1).ext", "base(2).ext"... when it is taken. */
    private fun freeFile(dir: File, name: String): File {
        var file = File(dir, name)
        val dot = name.lastIndexOf('.')
        val base = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot) else ""
        var n = 1
        while (file.exists()) {
            file = File(dir, "$base($n)$ext")
            n++
        }
        return file
    }
}
