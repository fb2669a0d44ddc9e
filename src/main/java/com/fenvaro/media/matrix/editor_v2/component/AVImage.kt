/*
 * Loads a still image file into a native video component. Construction creates the native handle,
 * then decodes the file within a memory budget, rotates it by the angle BitmapUtil reports, and
 * uploads the pixels. Later, resetImage repeats that upload and setImage(bitmap) replaces it with
 * a caller's bitmap. A mosaic is built from two RGBA buffers returned by native code, which are
 * turned into a background bitmap and a mosaic bitmap 16 times larger. Every native call passes
 * the engine handle and this component's handle.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.callback.MosaicBitmapCallback
import com.fenvaro.media.matrix.editor_v2.callback.MosaicThumbnailCallback
import com.fenvaro.media.matrix.editor_v2.data.EffectType
import com.fenvaro.media.matrix.editor_v2.data.NativeImage
import com.fenvaro.media.matrix.editor_v2.utils.BitmapUtil

class AVImage(avEngine: AVEngine, path: String) :
    VideoBaseComponent(avEngine, path) {

    init {
        // create() builds the handle and also uploads the decoded image, so the native image has
        // pixels once the constructor returns.
        mHandle = create()
    }

    private external fun setImage(
        engineHandle: Long,
        imageHandle: Long,
        byteArray: ByteArray,
        bitmapWidth: Int,
        bitmapHeight: Int,
        bitmapFormat: Int
    )

    private external fun setMosaicVisible(
        engineHandle: Long,
        avImageHandle: Long,
        visible: Boolean
    )

    private external fun setMosaicImage(
        engineHandle: Long,
        imageHandle: Long,
        byteArray: ByteArray,
        bitmapWidth: Int,
        bitmapHeight: Int,
        bitmapFormat: Int
    )

    private external fun setEffect(engineHandle: Long, imageHandle: Long, effectType: Int)

    private external fun setContentRoi(
        engineHandle: Long,
        avImageHandle: Long,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    )

    private external fun makeMosaicBitmap(
        engineHandle: Long,
        imageHandle: Long,
        requestWidth: Int,
        requestHeight: Int,
        enableFilters: Boolean,
        thumbnailCallback: MosaicThumbnailCallback
    )

    private external fun width(engineHandle: Long, avImageHandle: Long): Int

    private external fun height(engineHandle: Long, avImageHandle: Long): Int

    /**
     * Copies a packed RGBA buffer of width*height*4 bytes into a new ARGB_8888 bitmap, one
     * setPixel per pixel. Buffer row k lands on bitmap row k, and rows are visited from the bottom
     * up. For width 2, the pixel at column 1, row 0 reads bytes 4 to 7.
     */
    private fun getFboBitmap(width: Int, height: Int, rgba: ByteArray): Bitmap? {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val start = ((height - 1 - row) * width + col) * 4
                val red = rgba[start + 0].toInt() and 0xFF
                val green = rgba[start + 1].toInt() and 0xFF
                val blue = rgba[start + 2].toInt() and 0xFF
                val alpha = rgba[start + 3].toInt() and 0xFF
                bitmap.setPixel(col, height - row - 1, Color.argb(alpha, red, green, blue))
            }
        }
        return bitmap
    }

    /**
     * The grid buffer must hold width*height*4 bytes. The gauss buffer must hold 256 times that,
     * because it is read as an image 16 times larger on each side. For 10x8 these are 320 and
     * 81,920 bytes.
     */
    fun makeMosaicBitmap(
        width: Int,
        height: Int,
        enableFilters: Boolean,
        mosaicBitmapCallback: MosaicBitmapCallback
    ) {
        makeMosaicBitmap(mEngineHandle, mHandle, width, height, enableFilters, object : MosaicThumbnailCallback {
            override fun onSuccess(grid: ByteArray, gauss: ByteArray) {
                val bg = getFboBitmap(width, height, grid)
                val mosaic = getFboBitmap(width * 16, height * 16, gauss)
                if (bg != null && mosaic != null) {
                    mosaicBitmapCallback.onGetMosaic(bg, mosaic)
                }
            }

            override fun onFailed() {
                mosaicBitmapCallback.onFailed()
            }

        })
    }

    override fun width(): Int {
        return width(mEngineHandle, mHandle)
    }

    override fun height():Int{
        return height(mEngineHandle,mHandle)
    }

    /**
     * Decodes the file at path and uploads it to the given handle rather than mHandle, because
     * create() calls this before mHandle is assigned. Reading only the bounds first lets the
     * sample size be chosen before any pixels are allocated. The budget is half the maximum heap,
     * capped at 10 MiB. Exceptions are printed and swallowed, and then no pixels are uploaded.
     */
    private fun setImage(handle: Long): Boolean {
        try {
            val rotate = BitmapUtil.getOrientation(path)
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, option)
            var bitmapWidth = option.outWidth
            var bitmapHeight =option. outHeight
            val max = 10 * 1024 * 1024
            val maxMemory = Runtime.getRuntime().maxMemory().toInt() / 2
            val maxSize = if (maxMemory < max) maxMemory else max
            val size = bitmapWidth * bitmapHeight * 4
            // This doubles the sample size until the decoded size fits the budget. A 4000x3000
            // file is 48,000,000 bytes. A sample size of 2 gives 12,000,000 bytes, still above the
            // budget, so 4 is used, giving 1000x750 = 3,000,000 bytes.
            val inSampleSize = if (size > maxSize) {
                var sample = 1
                while (size / (sample * sample) > maxSize) sample *= 2
                sample
            } else {
                1
            }
            option.inJustDecodeBounds = false
            option.inSampleSize = inSampleSize
            var bitmap = BitmapFactory.decodeFile(path, option)
            if (bitmap.isRecycled || bitmap.byteCount <= 0) {
                return true
            }
            // Rotation runs after sampling, so it works on the smaller bitmap.
            if (rotate != 0) {
                bitmap = BitmapUtil.rotateBitmap(bitmap, rotate, true)
            }
            setNativeImage(bitmap!!, handle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun create(): Long {
        val h = createComponentByPath(path, type.ordinal)
        setImage(h)
        return h
    }

    override fun fillVideoInfo() {

    }


    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_IMAGE
    }

    /**
     * Decodes the file for the caller without touching the native image, with a 16 MiB cap and no
     * rotation. A 4000x3000 file is 48,000,000 bytes. Sample 2 gives 12,000,000 bytes, which fits,
     * so the result is 2000x1500. Returns null if decoding throws.
     */
    fun getImage(): Bitmap? {
        try {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, option)
            val bitmapWidth = option.outWidth
            val bitmapHeight = option.outHeight
            val max = 16 * 1024 * 1024
            val maxMemory = Runtime.getRuntime().maxMemory().toInt() / 2
            val maxSize = if (maxMemory < max) maxMemory else max
            val size = bitmapWidth * bitmapHeight * 4
            val inSampleSize = if (size > maxSize) {
                var sample = 1
                while (size / (sample * sample) > maxSize) sample *= 2
                sample
            } else {
                1
            }
            option.inJustDecodeBounds = false
            option.inSampleSize = inSampleSize
            var bitmap = BitmapFactory.decodeFile(path, option)
            return bitmap
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }


    fun setMosaicBitmap(mosaic: Bitmap){
        val nativeImage = NativeImage.getNativeImage(mosaic)
        setMosaicImage(mEngineHandle,mHandle,nativeImage.bytes,nativeImage.width,nativeImage.height,nativeImage.format)
    }

    fun setMosaicVisible(visible:Boolean){
        setMosaicVisible(mEngineHandle,mHandle,visible)
    }

    private fun setNativeImage(bitmap: Bitmap, handle: Long) {
        var nativeImage = NativeImage.getNativeImage(bitmap)
        setImage(mEngineHandle, handle, nativeImage.bytes, nativeImage.width, nativeImage.height, nativeImage.format)
    }

    fun setImage(bitmap:Bitmap){
        setNativeImage(bitmap, mHandle)
    }

    /**
     * Re-decodes the original file and uploads it again, which replaces any bitmap given to
     * setImage(bitmap).
     */
    fun resetImage(){
        setImage(mHandle)
    }

    /**
     * Native code receives the enum ordinal, so reordering EffectType changes which effect is
     * applied.
     */
    fun setEffect(effectType: EffectType) {
        setEffect(mEngineHandle, mHandle, effectType.ordinal)
    }
}
