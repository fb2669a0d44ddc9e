/*
 * DataOutput base whose native output always comes from
 * GpuImageProcNativeBridge.createImageDataOutput with this instance, and subclasses cannot
 * override that.
 */
package com.fenvaro.media.matrix.proc.output;

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;

import output.DataOutput;

public abstract class ImageDataOutput extends DataOutput {
    public ImageDataOutput() {
        super(0);
    }

    @Override
    public final long createNativeOutput() {
        return GpuImageProcNativeBridge.createImageDataOutput(this);
    }
}
