/*
 * Wraps a PAG file as a video component and plays the audio embedded in it alongside. After the
 * native handle is created, the audio bytes are written to a sibling .mp4 file, and the engine
 * makes an AVAudio from that file. Each timing setter, adding and removal also forward to that
 * audio, so picture and sound share one time range. When no audio could be extracted, the audio
 * calls are skipped.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import org.libpag.PAGFile

class AVPagAnySection(avEngine: AVEngine, pathFile: String) :
    VideoBaseComponent(avEngine, pathFile) {
    private var avAudio: AVAudio? = null

    init {
        mHandle = create()
        // A handle of -1 means creation failed, so no PAGFile can be read and no audio is
        // extracted.
        if (mHandle != -1L) {
            val file = checkoutAudio(pathFile)
            if (file != null) {
                avAudio = avEngine.createAudio(file.absolutePath)
            }
        }
    }

    override fun create(): Long {
        return createComponentByPath(path, type.ordinal)
    }

    private fun pagFile(): PAGFile? {
        return getNativePag(mEngineHandle, mHandle)
    }

    override fun fillVideoInfo() {

    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_ANY_SECTION
    }

    override fun getSourceDuration(): Long {
        return pagFile()?.duration() ?: -1L
    }

    /**
     * Writes the PAG's audio bytes to a file beside it and returns that file, or returns null if
     * writing throws. The name replaces every ".pag" with ".mp4", or appends ".mp4" when there is
     * none: "/a/clip.pag" and "/a/clip" both become "/a/clip.mp4". An existing file of that name
     * is deleted first. With no PAGFile the file is still created, empty.
     */
    private fun checkoutAudio(pagPath: String): File? {
        val destPath = pagPath.replace(".pag", ".mp4").let { if (it == pagPath) "$it.mp4" else it }
        val destFile = File(destPath)
        if (destFile.exists() && destFile.isFile) {
            try {
                destFile.delete()
            } catch (ignore: Exception) {
            }
        }
        var fileChannel: FileChannel? = null
        try {
            fileChannel = FileOutputStream(destFile).channel
            val pagFile = pagFile()
            if (pagFile != null) {
                val audioBytes = pagFile.audioBytes()
                fileChannel.write(audioBytes)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (ignore: IOException) {
                }
            }
        }
        return destFile
    }

    fun mute(isMute: Boolean) {
        // Muting sets volume 0 and unmuting sets 1, so any level set earlier through setVolume is
        // lost.
        if (isMute) {
            avAudio?.setVolume(0f)
        } else {
            avAudio?.setVolume(1f)
        }
    }

    fun setVolume(volume: Float) {
        avAudio?.setVolume(volume)
    }

    private external fun getNativePag(engineHandle: Long, handle: Long): PAGFile?

    override fun setEngineStartTime(engineStartTime: Long) {
        super.setEngineStartTime(engineStartTime)
        avAudio?.setEngineStartTime(engineStartTime)
    }

    override fun setEngineEndTime(engineEndTime: Long) {
        super.setEngineEndTime(engineEndTime)
        avAudio?.setEngineEndTime(engineEndTime)
    }

    override fun setClipStartTime(clipStartTime: Long) {
        super.setClipStartTime(clipStartTime)
        avAudio?.setClipStartTime(clipStartTime)
    }

    override fun setClipEndTime(clipEndTime: Long) {
        super.setClipEndTime(clipEndTime)
        avAudio?.setClipEndTime(clipEndTime)
    }

    /**
     * Audio is added only after the visual part succeeds, and it receives the engine start time
     * first. A failure is forwarded without touching the audio.
     */
    override fun nativeAddToEngine(componentCallback: ComponentCallback?) {
        super.nativeAddToEngine(object : ComponentCallback {
            override fun onAddSuccess() {
                avAudio?.setEngineStartTime(engineStartTime)
                avAudio?.nativeAddToEngine()
                componentCallback?.onAddSuccess()
            }

            override fun onAddFailed() {
                componentCallback?.onAddFailed()
            }

        })
    }

    override fun nativeRemoveFromEngine(componentRemovedCallback: ComponentRemovedCallback?) {
        super.nativeRemoveFromEngine(componentRemovedCallback)
        avAudio?.nativeRemoveFromEngine()
    }

    override fun width(): Int {
        return pagFile()?.width() ?: 0
    }

    override fun height(): Int {
        return pagFile()?.height() ?: 0
    }
}
