// Stand-in for libpag's PAGLayer (com.tencent.tav:libpag, whose classes call its native library,
// which cannot load on the JVM; the AAR is left out of the build and these stand-ins replace the
// classes the app calls). A layer here is only its length: no frames are rendered.
package org.libpag;

public class PAGLayer {
    /** The layer's length in microseconds. */
    protected long durationUs;

    PAGLayer(long durationUs) {
        this.durationUs = durationUs;
    }

    public long duration() {
        return durationUs;
    }
}
