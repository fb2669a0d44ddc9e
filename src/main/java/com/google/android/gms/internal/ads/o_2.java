package com.google.android.gms.internal.ads;

import android.opengl.EGLContext;

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;
import com.fenvaro.media.matrix.proc.output.TextureDataOutput;

/**
 * Holder of one long value {@link #a}. For a GpuImageProc it is the handle of the CACO texture
 * buffer shared with the processor's GL context (freed with releaseCACOTextureBuffer(a)); a frame
 * header reader uses it for the value it decodes.
 */
public final class o_2 {
    public long a;

    public o_2() {
    }

    public o_2(EGLContext glContext, TextureDataOutput textureOutput) {
        this.a = GpuImageProcNativeBridge.createCACOTextureBuffer(glContext, textureOutput);
    }
}
