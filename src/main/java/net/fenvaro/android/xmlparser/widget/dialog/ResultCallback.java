package net.fenvaro.android.xmlparser.widget.dialog;

/** Told which row of a dialog was chosen (the row's view id), or -1 to exit. */
public interface ResultCallback {
    void onResult(int result);
}
