/*
 * Texture output subclass that holds the GpuImageProc it was created for.
 */
package app.gpu;

import com.fenvaro.media.matrix.proc.GpuImageProc;
import com.fenvaro.media.matrix.proc.output.TextureDataOutput;

public final class GpuTextureOutput extends TextureDataOutput {
    public final GpuImageProc $gpuImageProc;

    public GpuTextureOutput(GpuImageProc gpuImageProc) {
        this.$gpuImageProc = gpuImageProc;
    }
}
