package com.fenvaro.simpleeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar for tune values. With setDefault(true) it runs 0..max; otherwise it runs -max..max
 * with 0 in the middle. getValue, setProgress and the listener speak these values. For example
 * with max 100 and not default, the middle of the bar is 0 and its left end -100.
 */
public class TextProgressView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    public boolean isDefault;
    public int maxValue = 100;
    public SeekBarProgressListener progressListener;

    public TextProgressView(Context context) {
        this(context, null);
    }

    public TextProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(this);
    }

    public void setSeekBarProgressClickListener(SeekBarProgressListener listener) {
        this.progressListener = listener;
    }

    public void setDefault(boolean isDefault) {
        int value = getValue();
        this.isDefault = isDefault;
        applyRange(value);
    }

    @Override
    public synchronized void setMax(int max) {
        this.maxValue = max;
        applyRange(0);
    }

    private void applyRange(int value) {
        super.setMax(isDefault ? maxValue : maxValue * 2);
        setProgress(value);
    }

    public int getValue() {
        return isDefault ? getProgress() : getProgress() - maxValue;
    }

    @Override
    public synchronized void setProgress(int value) {
        super.setProgress(isDefault ? value : value + maxValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && progressListener != null) {
            progressListener.onSeekBarProgress(this, getValue());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
