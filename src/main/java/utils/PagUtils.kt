package utils

import org.libpag.PAGFile
import java.io.File

/**
 * Helpers over PAG animation files.
 */
object PagUtils {
    /**
     * Writes the animation's embedded audio to outputPath and returns that path, or null when the
     * file carries no audio.
     */
    fun exportAudio(pagFile: PAGFile, outputPath: String): String? {
        val audio = pagFile.audioBytes() ?: return null
        File(outputPath).writeBytes(audio)
        return outputPath
    }
}
