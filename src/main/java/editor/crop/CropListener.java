package editor.crop;

import action.EditAction;

/** A layer the crop view reports to. */
public interface CropListener {
    boolean onAction(EditAction action);
}
