package editor.model;

/** A crop-ratio row: id is the icon number of EnumNames.getRatioIconRes. */
public final class RatioItem {
    public int id;
    public CropRatio ratio;
}
