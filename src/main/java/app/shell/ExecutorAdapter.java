/*
 * Runs each task in the way fixed by mode: mode 0 starts a new thread per task, mode 2 posts it to
 * the main looper, and any other mode runs it at once on the calling thread.
 */
package app.shell;

import java.util.concurrent.Executor;

import android.os.Handler;
import android.os.Looper;

public final class ExecutorAdapter implements Executor {
    public final int mode;

    public ExecutorAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable active) {
        switch (this.mode) {
            case 0:
                new Thread(active).start();
                return;
            case 1:
                active.run();
                return;
            case 2:
                // execute returns before the task runs on the main thread.
                new Handler(Looper.getMainLooper()).post(active);
                return;
            case 3:
                active.run();
                return;
            default:
                active.run();
                return;
        }
    }
}
