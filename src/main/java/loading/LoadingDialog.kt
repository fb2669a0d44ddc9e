/*
 * Shows an indeterminate spinner above two text lines, which callers refresh through
 * updateProgress. The dialog cancels only on back or an explicit cancel(), and each cancel reaches
 * the OnCancelListener given at construction.
 */
package loading

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * Progress of loading media: "current/total" with the item's title. Cancelling the dialog (back)
 * calls the listener.
 */
class LoadingDialog(context: Context, private val listener: OnCancelListener) :
    AppCompatDialog(context) {

    interface OnCancelListener {
        fun onCancel()
    }

    private val countView = TextView(context)
    private val titleView = TextView(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Converts 24 dp to pixels; at density 2.0 the padding is 48 px on every side.
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(countView)
            addView(titleView)
        })
        // Touches outside the dialog do nothing, so the listener hears only back presses and
        // explicit cancels.
        setCanceledOnTouchOutside(false)
        setOnCancelListener { listener.onCancel() }
    }

    fun updateProgress(current: Int, total: Int, title: String, uri: Uri?) {
        // For example, current 3 and total 10 show "3/10".
        countView.text = "$current/$total"
        titleView.text = title
    }
}
