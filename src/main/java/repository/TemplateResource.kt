package repository

import android.content.Context
import com.fenvaro.template.editor.data.TemplateModel
import org.json.JSONObject
import java.io.File

/**
 * The template packets on the device: each unpacked into files/template/<id>, with its description
 * in template.json ("supportVideo": whether its slots take videos).
 */
class TemplateResource {

    fun packetDir(context: Context, model: TemplateModel): File {
        return File(context.filesDir, "template/${model.id}")
    }

    fun isReady(context: Context, model: TemplateModel): Boolean {
        return File(packetDir(context, model), CONFIG).isFile
    }

    /** Whether the template takes videos; null when its packet is not on the device. */
    fun supportsVideo(context: Context, model: TemplateModel): Boolean? {
        val config = File(packetDir(context, model), CONFIG)
        if (!config.isFile) return null
        return JSONObject(config.readText()).optBoolean("supportVideo", false)
    }

    companion object {
        const val CONFIG = "template.json"
    }
}
