/*
 * Base for components backed by a PAG animation file at path. The PAGFile, size and duration are
 * read from the native object on every call rather than cached, and updateLocationInfo pushes
 * center, size and rotation from a PagStickerInfo. Every call passes mEngineHandle and mHandle, so
 * a subclass must have set mHandle before these are used.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.PagStickerInfo

import org.libpag.PAGFile

/**
 * @ClassName PagStickerBaseComponent
 */
abstract class PagStickerBaseComponent(avEngine: AVEngine, val path: String) :
    AVComponent(avEngine) {
    fun pagFile(): PAGFile {
        return pagFile(mEngineHandle, mHandle)
    }

    fun width(): Int {
        return width(mEngineHandle, mHandle)
    }

    fun height(): Int {
        return height(mEngineHandle, mHandle)
    }

    fun duration(): Long {
        return duration(mEngineHandle, mHandle)
    }

    /**
     * forceRefresh defaults to true; a caller can pass false when batching moves, and the flag
     * goes to native unchanged.
     */
    fun updateLocationInfo(pagStickerInfo: PagStickerInfo, forceRefresh: Boolean = true) {
        updateLocationInfo(
            mEngineHandle,
            mHandle,
            pagStickerInfo.centerX,
            pagStickerInfo.centerY,
            pagStickerInfo.width,
            pagStickerInfo.height,
            pagStickerInfo.rotate,
            forceRefresh
        )
    }

    private external fun pagFile(engineHandle: Long, handle: Long): PAGFile

    private external fun width(engineHandle: Long, handle: Long): Int

    private external fun height(engineHandle: Long, handle: Long): Int

    private external fun duration(engineHandle: Long, handle: Long): Long

    private external fun updateLocationInfo(
        engineHandle: Long,
        handle: Long,
        centerX: Int,
        centerY: Int,
        width: Int,
        height: Int,
        rotate: Float,
        forceRefresh: Boolean
    )
}
