package listeners;

/** Marks the crop panel as the receiver of crop events. */
public interface CropEventListener {
}
