package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** What a user sees and reaches on screen: a view drawn whole at a finger's size, and a tap at its centre. */
public final class Looks {
    private Looks() {}

    /** Asserts that the view is shown, at least 24 dp on each side, and wholly inside its window. */
    public static void assertShown(String name, View view) {
        assertTrue(name + " is not shown", view.isShown());
        float density = view.getResources().getDisplayMetrics().density;
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() >= 24 * density && view.getHeight() >= 24 * density);
        Rect visible = new Rect();
        assertTrue(name + " is off its window", view.getGlobalVisibleRect(visible));
        assertTrue(name + " is cut to " + visible, visible.width() == view.getWidth() && visible.height() == view.getHeight());
    }

    /** Touches the window at the view's centre, as a finger does, and lets the main looper run. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = view.getRootView();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
