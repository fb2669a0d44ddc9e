package com.fenvaro.simpleeditor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import editor.core.ProcessingBinder;

/**
 * Bound service that runs the editor's image jobs. SimpleEditorActivity binds to it and reaches
 * the instance through the ProcessingBinder it returns.
 */
public class ProcessingService extends Service {
    /** Size limit, in pixels, for the images decoded for editing; set by the editor. */
    public int maxSize;

    @Override
    public IBinder onBind(Intent intent) {
        return new ProcessingBinder(this);
    }
}
