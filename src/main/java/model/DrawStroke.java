package model;

import app.outline.RecordingPath;

/** One committed brush stroke, in source-bitmap pixels. */
public final class DrawStroke {
    public RecordingPath path;
    public int color;
    public int width;
}
