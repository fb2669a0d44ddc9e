package app.support;

import java.util.concurrent.Executor;

/**
 * An executor that directly executes tasks on the calling thread.
 */
public final class DirectExecutor implements Executor {

  public static final DirectExecutor instance = new DirectExecutor();

  @Override
  public final void execute(Runnable command) {
    // Runs the task synchronously on the caller's thread; exceptions reach the caller.
    command.run();
  }
}
