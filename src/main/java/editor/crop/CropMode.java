package editor.crop;

/** How the crop is being edited; NONE when no gesture is under way. */
public enum CropMode {
    NONE
}
