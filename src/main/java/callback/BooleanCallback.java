package callback;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Frame listener of a GpuImageProc; it is released against the EGL context it rendered in.
 */
public interface BooleanCallback {
    void release(EGLContext eglContext);
}
