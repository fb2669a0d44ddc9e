// Stand-in for the native GPU image processor (libgpuimageproc JNI bridge), which cannot run on
// the JVM. It hands out handles and accepts every call without processing: no pixels are changed
// and no output is ever delivered, so the editor's own Java/Kotlin code (crop, rotate, brush
// paths, mosaic cells, parameter mapping) runs for real while the GPU filter pass is a no-op.
// Parameter types are plain Object so this file compiles without the project's sources.
package com.fenvaro.media.matrix.proc;

import java.util.concurrent.atomic.AtomicLong;

public final class GpuImageProcNativeBridge {
    private static final AtomicLong nextHandle = new AtomicLong(1L);

    private GpuImageProcNativeBridge() {
    }

    private static long newHandle() {
        return nextHandle.getAndIncrement();
    }

    public static long createGpuImageProc(long id, String name, Object gpuImageProc) {
        return newHandle();
    }

    public static void setGpuImageProcDataOutput(long procHandle, long outputHandle) {
    }

    public static void setGpuImageProcIsStreamMode(long procHandle, boolean streamMode) {
    }

    /** No GL context exists here. */
    public static android.opengl.EGLContext getGpuImageProcGlContext(long procHandle) {
        return null;
    }

    public static void sendGpuImageProcBitmap(long procHandle, Object bitmap) {
    }

    public static void addAlgorithm(long procHandle, long algorithmHandle) {
    }

    public static void releaseGpuImageProc(long procHandle) {
    }

    public static long createCACOTextureBuffer(android.opengl.EGLContext glContext, Object textureOutput) {
        return newHandle();
    }

    public static void releaseCACOTextureBuffer(long textureBufferHandle) {
    }

    public static long createAlgorithm(int algorithmType, Object algorithm) {
        return newHandle();
    }

    /** Sets a named float parameter (a shader uniform) of an algorithm. */
    public static void setAlgorithmFloat(long algorithmHandle, String name, float value) {
    }

    /** Sets a named image parameter of an algorithm, such as a LUT. */
    public static void setAlgorithmBitmap(long algorithmHandle, String name, Object bitmap) {
    }

    public static long createImageDataOutput(Object output) {
        return newHandle();
    }

    public static long createTextureDataOutput(Object output) {
        return newHandle();
    }
}
