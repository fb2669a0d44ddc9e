package tasks;

import activities.PermissionActivity2;

/**
 * Posted by the home screen one second after it is created (kind 4): once the screen is up, it
 * checks the media permissions the way every media screen does, asking for the missing ones.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((PermissionActivity2) target).requestMediaPermissions();
    }
}
