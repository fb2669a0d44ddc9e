package repository

import android.content.Context
import com.fenvaro.template.editor.data.TemplateModel
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * The templates: listed by the template server, their packets downloaded once and kept on the
 * device.
 */
class TemplateRepository(
    private val context: Context,
    private val resource: TemplateResource,
    private val remote: TemplateRemoteSource
) {

    fun templates(type: Int): List<TemplateModel> = remote.templates(type)

    fun coverUrl(model: TemplateModel): String = remote.urlOf(model.cover)

    /**
     * Downloads the template's packet and unpacks it, unless it is already on the device; true when
     * the packet is ready.
     */
    fun downloadPacket(model: TemplateModel): Boolean {
        if (resource.isReady(context, model)) return true
        val dir = resource.packetDir(context, model)
        val zip = File(context.cacheDir, "template_${model.id}.zip")
        remote.download(model.packet, zip)
        val part = File(dir.parentFile, "${dir.name}.part")
        part.deleteRecursively()
        part.mkdirs()
        ZipInputStream(zip.inputStream()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val file = File(part, entry.name).canonicalFile
                if (!file.path.startsWith(part.canonicalPath + File.separator)) {
                    throw IOException("Entry outside the packet: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { input.copyTo(it) }
                }
            }
        }
        zip.delete()
        dir.deleteRecursively()
        return part.renameTo(dir) && resource.isReady(context, model)
    }
}
