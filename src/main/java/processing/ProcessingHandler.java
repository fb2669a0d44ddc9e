/*
 * Binds one ProcessingTask to a Handler on the shared processing thread. A message with what == 3
 * runs the task there, passing the service as the task's Context.
 */
package processing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenvaro.simpleeditor.ProcessingService;

/**
 * Runs one ProcessingTask on the editor's processing thread: message 3 starts it.
 */
public final class ProcessingHandler {
    private static HandlerThread thread;
    public final ProcessingTask task;
    public final ProcessingService service;
    public final Handler handler;

    public ProcessingHandler(ProcessingTask task, ProcessingService service) {
        this.task = task;
        this.service = service;
        // The handler uses the shared thread's looper, so task.run happens off the caller's
        // thread. Messages with any other what are ignored.
        this.handler = new Handler(backgroundHandler().getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    ProcessingHandler.this.task.run(ProcessingHandler.this.service);
                }
            }
        };
    }

    /** The shared processing thread, started on first use. */
    public static synchronized Handler backgroundHandler() {
        // The thread is created lazily, and the method is synchronized so that concurrent first
        // calls start only one thread.
        if (thread == null) {
            thread = new HandlerThread("simple-editor-processing");
            thread.start();
        }
        // Every call returns a new Handler, but all of them post to the same thread's looper.
        return new Handler(thread.getLooper());
    }
}
