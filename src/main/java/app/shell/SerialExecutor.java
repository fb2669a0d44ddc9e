/*
 * Runs submitted tasks one at a time on a wrapped executor. Each task is wrapped in a
 * DispatchRunnable and queued, and active holds the wrapper currently handed to the executor. When
 * active is null, a new submission starts the queue at once. Each wrapper calls scheduleNext in a
 * finally block after its task, which hands over the next wrapper or sets active to null when the
 * queue is empty. Queue and active updates are made while holding lock.
 */
package app.shell;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs submitted tasks one at a time on the wrapped executor.
 */
public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks;
    /**
     * Null means no wrapper is handed over; it is read and written only under lock.
     */
    public Runnable active;
    public final Object lock;
    public final int kind;

    public SerialExecutor(ExecutorAdapter executor) {
        this.kind = 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque<>();
        this.executor = executor;
    }

    private void enqueue(Runnable command) {
        synchronized (this.lock) {
            this.tasks.offer(new DispatchRunnable(this, command));
            // When a wrapper is running, the new task waits and is picked up by that wrapper's
            // finally-block scheduleNext.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    private final void scheduleNextLocked() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    public final void scheduleNext() {
        switch (this.kind) {
            case 0:
                synchronized (this.lock) {
                    // poll returns null on an empty queue, leaving active null so the next execute
                    // restarts the chain.
                    Runnable runnable = (Runnable) this.tasks.poll();
                    this.active = runnable;
                    if (runnable != null) {
                        // With an ExecutorAdapter that runs tasks directly, the task and its
                        // nested scheduleNext run on this thread inside the lock, which Java lets
                        // the same thread re-enter.
                        this.executor.execute(runnable);
                    }
                    return;
                }
            default:
                scheduleNextLocked();
                return;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                synchronized (this.lock) {
                    this.tasks.add(new DispatchRunnable(this, 0, runnable));
                    if (this.active == null) {
                        scheduleNext();
                    }
                    return;
                }
            default:
                enqueue(runnable);
                return;
        }
    }
}
