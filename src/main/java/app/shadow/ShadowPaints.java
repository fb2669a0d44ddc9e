/*
 * Holds a path, four paints and shared gradient stop arrays. The constructor derives three values
 * from one base through setBaseColor, gives the first of them to ambientPaint, and builds
 * cornerPaint as a copy of the filled edgePaint.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
    /**
     * These arrays are static, so every instance shares them; each stop array matches its color
     * array in length, three here and four for the corners.
     */
    public static final float[] positionBuffer = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] colorBuffer = new int[3];
    public static final float[] cornerPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public static final int[] cornerColors = new int[4];
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint edgePaint;
    public final Paint cornerPaint;
    public int highAlpha;
    public int midAlpha;
    public int lowAlpha;

    public ShadowPaints() {
        // setBaseColor only touches ambientPaint, which the field initializers create before the
        // constructor body runs.
        this.setBaseColor(-16777216);
        this.clearPaint.setColor(0);
        this.edgePaint = new Paint(4);
        this.edgePaint.setStyle(Paint.Style.FILL);
        // The copy takes edgePaint's flags and FILL style at this moment; later changes to either
        // paint do not carry over to the other.
        this.cornerPaint = new Paint(this.edgePaint);
    }

    public final void setBaseColor(int value) {
        this.highAlpha = f0.a_2.c(value, 68);
        this.midAlpha = f0.a_2.c(value, 20);
        this.lowAlpha = f0.a_2.c(value, 0);
        this.ambientPaint.setColor(this.highAlpha);
    }
}
