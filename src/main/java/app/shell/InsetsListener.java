/*
 * Connects a WindowDelegate to inset and menu-panel callbacks, forwarding each event to it. For
 * window insets, the delegate may change the top inset; when it does, the insets are rebuilt with
 * the new top and the other sides kept, then handed to the view's own inset handling, whose result
 * is returned. Panel open and close events become delegate menu calls.
 */
package app.shell;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.util.WeakHashMap;

import graphics.InsetValues;
import menu.MenuModel;
import menu.PresenterCallback;
import ui.view.InsetsBuilder;
import ui.view.InsetsBuilderApi29;
import ui.view.InsetsBuilderApi30;
import ui.view.InsetsBuilderBase;
import ui.view.InsetsDispatcher;
import ui.view.OnInsetsListener;
import ui.view.ViewInsets;
import ui.view.ViewSupport;

public final class InsetsListener implements OnInsetsListener, PresenterCallback {
    public final WindowDelegate delegate;

    public InsetsListener(WindowDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onPanelClosed(MenuModel menuModel, boolean z) {
        // The boolean argument is ignored; closing is always forwarded.
        this.delegate.closeMenu(menuModel);
    }

    @Override
    public final ViewInsets onApplyWindowInsets(View view, ViewInsets insets) {
        ViewInsets result = insets;
        int top = insets.getTop();
        // The delegate returns the top inset it wants kept; equality means no rebuild is needed.
        int newTop = this.delegate.applyTopInset(insets, null);
        if (top != newTop) {
            int left = insets.getLeft();
            int right = insets.getRight();
            int bottom = insets.getBottom();
            int i = Build.VERSION.SDK_INT;
            // Uses the builder matching the running SDK: 30 and up, 29, or the base builder below
            // that.
            InsetsBuilder builder = i >= 30 ? new InsetsBuilderApi30(insets) : i >= 29 ? new InsetsBuilderApi29(insets) : new InsetsBuilderBase(insets);
            builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom));
            result = builder.build();
        }
        WeakHashMap tagMap = ViewSupport.tagMap;
        WindowInsets platformInsets = result.toWindowInsets();
        // When no platform form exists, dispatch is skipped and the possibly rebuilt insets are
        // returned unchanged.
        if (platformInsets != null) {
            WindowInsets applied = InsetsDispatcher.dispatchApply(view, platformInsets);
            // Only a changed platform result is converted back, so an unchanged dispatch keeps the
            // existing object.
            if (!applied.equals(platformInsets)) {
                result = ViewInsets.toViewInsets(applied, view);
            }
        }
        return result;
    }

    @Override
    public final boolean onPanelOpened(MenuModel menuModel) {
        Window.Callback callback = this.delegate.getWindowCallback();
        if (callback != null) {
            // Returns true whether or not a window callback exists; without one the open is
            // reported but not forwarded.
            callback.onMenuOpened(108, menuModel);
            return true;
        }
        return true;
    }
}
