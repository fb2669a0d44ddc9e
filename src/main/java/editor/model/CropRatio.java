package editor.model;

/**
 * Crop frame ratios. Free keeps no ratio; Origin keeps the image's own ratio (width and height
 * -1); the others are width:height.
 */
public enum CropRatio {
    Free(0, 0),
    Origin(-1, -1),
    Ratio11(1, 1),
    Ratio12(1, 2),
    Ratio21(2, 1),
    Ratio23(2, 3),
    Ratio32(3, 2),
    Ratio34(3, 4),
    Ratio43(4, 3),
    Ratio916(9, 16),
    Ratio169(16, 9);

    public final int width;
    public final int height;

    CropRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * width / height for a fixed ratio, the given image ratio for Origin, 0 for Free. For example
     * Ratio169 gives 1.777.
     */
    public float aspect(float imageWidth, float imageHeight) {
        if (this == Free) return 0.0F;
        if (this == Origin) return imageHeight == 0.0F ? 0.0F : imageWidth / imageHeight;
        return (float) width / height;
    }
}
