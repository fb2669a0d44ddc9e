/*
 * DataOutput base whose native output always comes from
 * GpuImageProcNativeBridge.createTextureDataOutput with this instance, and subclasses cannot
 * override that.
 */
package com.fenvaro.media.matrix.proc.output;

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;

import output.DataOutput;

public abstract class TextureDataOutput extends DataOutput {
    public TextureDataOutput() {
        super(0);
    }

    @Override
    public final long createNativeOutput() {
        return GpuImageProcNativeBridge.createTextureDataOutput(this);
    }
}
