package repository

import com.fenvaro.template.editor.data.TemplateModel
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * The template server: the list of the templates of one type ("templates/<type>.json", a JSON array
 * of TemplateModel) and the files it names. Its base URL is the system property "template.server".
 */
class TemplateRemoteSource {

    private val gson = Gson()

    fun templates(type: Int): List<TemplateModel> {
        return url("templates/$type.json").openStream().reader().use {
            gson.fromJson(it, Array<TemplateModel>::class.java).toList()
        }
    }

    /** The address of a file on the server. */
    fun urlOf(path: String): String = url(path).toString()

    /** Copies a file of the server into target. */
    fun download(path: String, target: File) {
        url(path).openStream().use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
    }

    private fun url(path: String): URL {
        val server = System.getProperty(SERVER_PROPERTY)
            ?: throw IOException("No template server set ($SERVER_PROPERTY)")
        return URL(URL(server), path)
    }

    companion object {
        const val SERVER_PROPERTY = "template.server"
    }
}
