package com.fenvaro.simpleeditor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import android.net.Uri;

import java.util.HashMap;

import editor.core.ProcessingBinder;
import processing.ProcessingWorker;

/**
 * Bound service that runs the editor's image jobs. SimpleEditorActivity binds to it and reaches
 * the instance through the ProcessingBinder it returns.
 */
public class ProcessingService extends Service {
    /** Size limit, in pixels, for the images decoded for editing; set by the editor. */
    public int maxSize;
    /** The decoding worker of each image being edited. */
    public final HashMap<Uri, ProcessingWorker> workers = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return new ProcessingBinder(this);
    }

    /** The worker that decodes uri, registered on first request; it uses the current maxSize. */
    public synchronized ProcessingWorker getWorker(Uri uri) {
        ProcessingWorker worker = workers.get(uri);
        if (worker == null) {
            worker = new ProcessingWorker(this, uri, maxSize);
            workers.put(uri, worker);
        }
        worker.maxSize = maxSize;
        return worker;
    }
}
