/*
 * Builds its views in code and takes each step from updateProgress, with the caller computing the
 * percentage.
 */
package dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * Progress of a conversion: "current/total" with the item's name and its percentage. Cancelling
 * the dialog (back or outside) calls the callback.
 */
class ConvertProgressDialog(context: Context, private val callback: CancelCallback) :
    AppCompatDialog(context) {

    interface CancelCallback {
        fun onCancel()
    }

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
    }
    private val countView = TextView(context)
    private val nameView = TextView(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // 24 dp of padding converted to pixels, e.g. 48 px at a density of 2.0.
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(countView)
            addView(nameView)
            addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
        // Touches outside do not cancel, so of the user's actions only back cancels the dialog and
        // reaches the callback.
        setCanceledOnTouchOutside(false)
        setOnCancelListener { callback.onCancel() }
    }

    /**
     * progress sets the 0..100 bar independently of current and total. For example, (3, 10, 40,
     * "a.jpg") shows "3/10", "a.jpg" and a bar at 40.
     */
    fun updateProgress(current: Int, total: Int, progress: Int, name: String) {
        countView.text = "$current/$total"
        nameView.text = name
        progressBar.progress = progress
    }
}
