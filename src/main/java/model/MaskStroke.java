package model;

import app.outline.RecordingPath;

/** One committed mosaic stroke, in source-bitmap pixels. */
public final class MaskStroke {
    public RecordingPath path;
    public int width;
}
