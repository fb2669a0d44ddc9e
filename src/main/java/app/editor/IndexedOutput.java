/*
 * Pairs an image data output with a fixed int index and an arbitrary payload, both set once.
 */
package app.editor;

import com.fenvaro.media.matrix.proc.output.ImageDataOutput;

public final class IndexedOutput extends ImageDataOutput {
    public final int index;
    public final Object payload;

    public IndexedOutput(int index, Object payload) {
        this.index = index;
        this.payload = payload;
    }
}
