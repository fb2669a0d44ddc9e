package com.fenvaro.simpleeditor.view;

/** Told the value a TextProgressView now shows, as the user moves it. */
public interface SeekBarProgressListener {
    void onSeekBarProgress(TextProgressView seekBar, int progress);
}
