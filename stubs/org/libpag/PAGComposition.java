// Stand-in for libpag's PAGComposition (see PAGLayer): a width x height container of layers, as
// long as its longest layer. It composes no pictures.
package org.libpag;

import java.util.ArrayList;
import java.util.List;

public class PAGComposition extends PAGLayer {
    private final int width;
    private final int height;
    private final List<PAGLayer> layers = new ArrayList<>();

    PAGComposition(int width, int height, long durationUs) {
        super(durationUs);
        this.width = width;
        this.height = height;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height, 0);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public synchronized boolean addLayer(PAGLayer layer) {
        if (layer == null || layer == this) {
            return false;
        }
        layers.add(layer);
        return true;
    }

    @Override
    public synchronized long duration() {
        long longest = durationUs;
        for (PAGLayer layer : layers) {
            longest = Math.max(longest, layer.duration());
        }
        return longest;
    }
}
