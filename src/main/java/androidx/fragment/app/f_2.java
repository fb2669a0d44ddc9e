package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets for a screen drawn behind the system bars (kind 5, the purchase screen): the
 * content view is padded by the side and bottom bars, and the close button's top margin keeps it
 * below the status bar. The insets are passed on unconsumed.
 */
public final class f_2 implements OnApplyWindowInsetsListener {
    public final View content;
    public final int kind;
    public final View closeButton;

    public f_2(View content, int kind, View closeButton) {
        this.content = content;
        this.kind = kind;
        this.closeButton = closeButton;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        content.setPadding(bars.left, content.getPaddingTop(), bars.right, bars.bottom);
        ViewGroup.LayoutParams params = closeButton.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = bars.top;
            closeButton.setLayoutParams(params);
        }
        return insets;
    }
}
