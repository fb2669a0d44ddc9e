package editor.adapter;

import com.fenvaro.editor.simple.widgets.calibration.CalibrationView;

/** The crop panel: told about ratio clicks and about the straighten ruler's value (0..1). */
public interface NumberListener extends CalibrationView.ProgressChangeListener {
}
