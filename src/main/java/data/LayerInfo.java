package data;

import android.net.Uri;

/**
 * Where and how a rendered edit is written: savePath is the output folder; preview marks the final
 * save (written there and added to the gallery), otherwise the image is an intermediate step
 * (the committed crop) written to the cache. width and height are the render size.
 */
public final class LayerInfo {
    public final String savePath;
    public Uri imageUri;
    public int width;
    public int height;
    public boolean preview;

    public LayerInfo(String savePath) {
        this.savePath = savePath;
    }
}
