/*
 * Wraps a still image as a sticker object in the native engine. At construction, if a rotation is
 * set, the bitmap is first turned into an upright copy; its pixels, center and size then go to
 * createSticker, and the returned handle becomes mHandle. Later edits go through
 * updateStickerInfo, which keeps the bitmap unrotated and instead sends the angle, the rotated
 * bounding box and the ratio of original size to that box. Both paths skip a recycled or zero-byte
 * bitmap.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.Matrix
import android.graphics.RectF

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.NativeImage
import com.fenvaro.media.matrix.editor_v2.data.StickerInfo
import com.fenvaro.media.matrix.editor_v2.utils.BitmapUtil

import kotlin.math.roundToInt

/**
 * @ClassName AVSticker
 * @Description 贴纸对象
 */
class AVSticker(avEngine: AVEngine, val stickerInfo: StickerInfo) : AVComponent(avEngine) {

    init {
        mHandle = create()
    }

    override fun create(): Long {
        // A recycled or empty bitmap gives -1L instead of a native handle, and init stores that
        // value as mHandle.
        if (stickerInfo.bitmap.isRecycled || stickerInfo.bitmap.byteCount <= 0.0f) return -1L
        // The rotation is baked into the pixels here, and the shared stickerInfo is overwritten
        // with the rotated bitmap and its size, so the native sticker below is created with
        // rotation 0f and scales of 1f.
        if (stickerInfo.rotate != 0f) {
            val bitmap =
                BitmapUtil.rotateBitmap(
                    stickerInfo.bitmap, stickerInfo.rotate.roundToInt(), true
                )
            stickerInfo.bitmap = bitmap
            stickerInfo.width = bitmap.width
            stickerInfo.height = bitmap.height
        }

        val nativeImage = NativeImage.getNativeImage(stickerInfo.bitmap)
        val width = stickerInfo.width
        val height = stickerInfo.height
        return createSticker(
            mEngineHandle,
            nativeImage.bytes,
            nativeImage.width,
            nativeImage.height,
            nativeImage.format,
            stickerInfo.centerX,
            stickerInfo.centerY,
            width,
            height,
            0f,
            1f,
            1f
        )
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_STICKER
    }

    /**
     * The parameter shadows the stickerInfo property, so the passed info is sent to native while
     * the property keeps its old contents.
     */
    fun updateStickerInfo(stickerInfo: StickerInfo) {
        // An unusable bitmap makes this return silently, and the native sticker keeps its previous
        // state.
        if (stickerInfo.bitmap.isRecycled || stickerInfo.bitmap.byteCount <= 0) return
        val nativeImage = NativeImage.getNativeImage(stickerInfo.bitmap)
        // Bounding box of the sticker after rotation
        val matrix = Matrix()
        matrix.reset()
        // Example: a 100x50 sticker rotated 90 degrees maps to a 50x100 box, giving scaleW =
        // 100/50 = 2 and scaleH = 50/100 = 0.5, while a 100x100 sticker at 45 degrees maps to
        // about 141x141 with both scales near 0.707.
        matrix.postRotate(stickerInfo.rotate)
        val rectF = RectF()
        matrix.mapRect(
            rectF, RectF(
                0f,
                0f,
                stickerInfo.width.toFloat(),
                stickerInfo.height.toFloat()
            )
        )
        val width = rectF.width().roundToInt()
        val height = rectF.height().roundToInt()
        val scaleW = stickerInfo.width / width.toFloat()
        val scaleH = stickerInfo.height / height.toFloat()
        updateSticker(
            mEngineHandle,
            mHandle,
            nativeImage.bytes,
            nativeImage.width,
            nativeImage.height,
            nativeImage.format,
            stickerInfo.centerX,
            stickerInfo.centerY,
            width,
            height,
            stickerInfo.rotate,
            scaleW,
            scaleH
        )
    }

    private external fun createSticker(
        engineHandle: Long,
        bitmapBytes: ByteArray,
        bitmapWidth: Int,
        bitmapHeight: Int,
        bitmapFormat: Int,
        centerX: Int,
        centerY: Int,
        width: Int,
        height: Int,
        rotate: Float,
        scaleW: Float,
        scaleH: Float,
    ): Long

    private external fun updateSticker(
        engineHandle: Long,
        handle: Long,
        bitmapBytes: ByteArray,
        bitmapWidth: Int,
        bitmapHeight: Int,
        bitmapFormat: Int,
        centerX: Int,
        centerY: Int,
        width: Int,
        height: Int,
        rotate: Float,
        scaleW: Float,
        scaleH: Float
    )
}
