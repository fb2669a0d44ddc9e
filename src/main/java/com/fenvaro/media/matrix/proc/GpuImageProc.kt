/*
 * Builds and drives a native image processor. The constructor accepts only an ImageDataOutput or
 * TextureDataOutput source and creates the native object through GpuImageProcNativeBridge. It then
 * attaches that output and the stream-mode flag, which both need the new handle. addAlgorithm and
 * submitBitmap forward to the same handle and throw once released is true. acquireEglContext does
 * not touch the native side: it briefly makes a given EGL14 context current to read it back as an
 * EGL10 context, then restores the caller's binding.
 */
package com.fenvaro.media.matrix.proc

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLSurface

import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.output.ImageDataOutput
import com.fenvaro.media.matrix.proc.output.TextureDataOutput
import com.google.android.gms.internal.ads.o_2

import app.gpu.GpuTextureOutput
import app.gpu.MediaInfo

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext

import callback.BooleanCallback

class GpuImageProc(mediaInfo: MediaInfo) {
    /**
     * Handle of the native processor, -1 until the constructor creates it; every bridge call in
     * this class passes it.
     */
    @JvmField
    var nativeHandle: Long = -1L
    @JvmField
    var released = false
    @JvmField
    var frameListener: BooleanCallback? = null
    // Looked up on first use (acquireEglContext), so making a processor does not need EGL.
    val egl by lazy { EGLContext.getEGL() as EGL10 }
    /**
     * Out-parameter for eglChooseConfig, shared by all calls to acquireEglContext; index 0
     * receives the number of matching configs.
     */
    val numConfigs = IntArray(1)
    @JvmField
    var glContextHelper: o_2? = null

    init {
        val output = mediaInfo.source
        if (output is ImageDataOutput || output is TextureDataOutput) {
            nativeHandle = GpuImageProcNativeBridge.createGpuImageProc(mediaInfo.dateAdded, mediaInfo.title, this@GpuImageProc)
            GpuImageProcNativeBridge.setGpuImageProcDataOutput(nativeHandle, output.nativeHandle)
            GpuImageProcNativeBridge.setGpuImageProcIsStreamMode(nativeHandle, mediaInfo.isFavorite)

            // glContextHelper is built only when isHidden is set, from the native GL context and a
            // texture output tied to this processor; otherwise it stays null.
            if (mediaInfo.isHidden) {
                val gpuTextureOutput = GpuTextureOutput(this@GpuImageProc)
                glContextHelper = o_2(GpuImageProcNativeBridge.getGpuImageProcGlContext(nativeHandle), gpuTextureOutput)
            }
        } else {
            throw IllegalStateException("Output is not supported.")
        }
    }

    fun acquireEglContext(shareContext: android.opengl.EGLContext?): EGLContext {
        val pbufferAttrs = intArrayOf(12375, 1, 12374, 1, 12344)
        val configAttrs = intArrayOf(12339, 5, 12344)

        val display = EGL14.eglGetDisplay(0)

        val oldContext = EGL14.eglGetCurrentContext()
        val oldDisplay = EGL14.eglGetCurrentDisplay()
        val oldReadSurface = EGL14.eglGetCurrentSurface(12377)
        val oldWriteSurface = EGL14.eglGetCurrentSurface(12378)

        var pbufferSurface: EGLSurface? = null
        // When shareContext is already current nothing is switched; otherwise a throwaway pbuffer
        // surface is created only so that shareContext can be made current and read back.
        if (oldContext != shareContext) {
            val configs = arrayOfNulls<EGLConfig>(1)
            val acquireEGLConfig =
                EGL14.eglChooseConfig(display, configAttrs, 0, configs, 0, 1, numConfigs, 0)
            require(acquireEGLConfig) { "eglChooseConfig failed" }
            require(numConfigs[0] > 0) { "No configs match requested attributes" }
            val config = configs[0]!!
            pbufferSurface =
                EGL14.eglCreatePbufferSurface(display, config, pbufferAttrs, 0)
            EGL14.eglMakeCurrent(display, pbufferSurface, pbufferSurface, shareContext)
        }

        val context: EGLContext = egl.eglGetCurrentContext()

        // The caller's display, surfaces and context are restored before the pbuffer is destroyed,
        // so the surface is no longer current when it goes.
        if (oldContext != shareContext) {
            EGL14.eglMakeCurrent(oldDisplay, oldReadSurface, oldWriteSurface, oldContext)
            EGL14.eglDestroySurface(display, pbufferSurface)
        }
        return context
    }

    fun addAlgorithm(algorithm: Algorithm) {
        if (this.released) {
            throw IllegalStateException("GpuImageProc has released, not allow AddAlgorithm.")
        }
        check(algorithm.ready) { "Algorithm is invalid, please create new algorithm before add to GpuImageProc." }
        GpuImageProcNativeBridge.addAlgorithm(nativeHandle, algorithm.nativeHandle)
    }

    fun submitBitmap(bitmap: Bitmap) {
        if (this.released) {
            throw IllegalStateException("GpuImageProc has released, not allow submitImage.")
        }
        GpuImageProcNativeBridge.sendGpuImageProcBitmap(nativeHandle, bitmap)
    }
}
