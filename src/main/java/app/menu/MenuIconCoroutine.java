/*
 * Coroutine block that puts an AnimatedIcon on a menu item and starts its animation. create copies
 * the captured item and icon into a new instance bound to the given continuation. invoke builds
 * that instance and runs invokeSuspend at once with Unit, so the work happens in one step without
 * suspending.
 */
package app.menu;

import android.view.MenuItem;

import app.gif.AnimatedIcon;

import com.google.android.gms.internal.play_billing.j1_2;

import coroutines.context.ResumeHandle;

import base.UnitValue;

import coroutine.SuspendBlock;

import functions.SuspendFunction2;

import app.media2.TaskScope;

public final class MenuIconCoroutine extends SuspendBlock implements SuspendFunction2 {
    public final MenuItem menuItem;

    public final AnimatedIcon icon;

    public MenuIconCoroutine(MenuItem menuItem, AnimatedIcon icon, ResumeHandle continuation) {
        super(continuation);
        this.menuItem = menuItem;
        this.icon = icon;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new MenuIconCoroutine(this.menuItem, this.icon, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used by the body.
        MenuIconCoroutine coroutine = (MenuIconCoroutine) create((TaskScope) obj, (ResumeHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j1_2.v(obj);
        AnimatedIcon icon = this.icon;
        MenuItem menuItem = this.menuItem;
        // A null menu item only skips setting the icon; the animation is still started, so icon
        // must be non-null.
        if (menuItem != null) {
            menuItem.setIcon(icon);
        }
        icon.start();
        return UnitValue.INSTANCE;
    }
}
