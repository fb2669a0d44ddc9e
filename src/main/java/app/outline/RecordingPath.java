/*
 * Path subclass that appends a new wx0 to segments on every lineTo and moveTo, then forwards the
 * call to Path, so segments grows by one per call.
 */
package app.outline;

import android.graphics.Path;

import com.google.android.gms.internal.ads.wx0;

import java.io.Serializable;
import java.util.ArrayList;

public final class RecordingPath extends Path implements Serializable {
    /**
     * Each wx0 is created without arguments, so the coordinates are not stored here. Path methods
     * other than lineTo and moveTo add no entry.
     */
    public final ArrayList<wx0> segments = new ArrayList<>();

    @Override
    public final void lineTo(float f, float f2) {
        segments.add(new wx0());
        super.lineTo(f, f2);
    }

    @Override
    public final void moveTo(float f, float f2) {
        segments.add(new wx0());
        super.moveTo(f, f2);
    }
}
