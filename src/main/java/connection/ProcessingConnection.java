/*
 * Ties the editor activity to its processing service: on connection the binder's service goes into
 * the activity's processingService field and initProcessing starts the work, and on disconnection
 * the field is cleared.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvaro.simpleeditor.SimpleEditorActivity;

import editor.core.ProcessingBinder;

/**
 * The editor activity's link to ProcessingService (kind 1): once bound, the activity gets the
 * service and starts loading its image.
 */
public final class ProcessingConnection implements ServiceConnection {
    public final int kind;
    public final Object target;

    public ProcessingConnection(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Any other binder is ignored, so processingService stays unset and initProcessing is not
        // called.
        if (!(binder instanceof ProcessingBinder)) return;
        SimpleEditorActivity activity = (SimpleEditorActivity) target;
        activity.processingService = ((ProcessingBinder) binder).service;
        activity.initProcessing();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ((SimpleEditorActivity) target).processingService = null;
    }
}
