/*
 * Collects the look of a loading dialog through chained setters, each of which returns the
 * builder, and builds a new Dialog from those values when create is called. The content is made in
 * code: a vertical LinearLayout holds an indeterminate ProgressBar tinted with the loading color,
 * above a centered TextView for the hint. Values set after create do not reach a dialog that was
 * already built.
 */
package net.fenvaro.android.xmlparser.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Builds a small loading dialog: a spinning indicator above a hint text. */
public class ZLoadingDialog {
    public final Context context;
    public Z_TYPE type = Z_TYPE.CIRCLE;
    public int loadingColor = Color.BLACK;
    public String hintText = "";
    /**
     * Text size in sp, the unit TextView.setTextSize uses when none is given.
     */
    public float hintTextSize = 16;
    public int hintTextColor = Color.GRAY;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        this.hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        return this;
    }

    public Dialog create() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24dp converted to pixels with the screen density; on a density-2.0 screen, 24 × 2.0 = 48
        // px of padding on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        layout.addView(progress);
        TextView hint = new TextView(context);
        hint.setText(hintText);
        hint.setTextSize(hintTextSize);
        hint.setTextColor(hintTextColor);
        hint.setGravity(Gravity.CENTER);
        layout.addView(hint);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // Clears the dialog window's own background so that only the white layout shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
