/*
 * Builds its layout in code: a vertical, centred column with a progress bar above the message,
 * padded by 24dp. setMessage only updates that text view, so it works before or after show.
 */
package widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * A spinner with a message; it cannot be cancelled by the user.
 */
class LoadingDialog(context: Context) : AppCompatDialog(context) {

    private val messageView = TextView(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(messageView)
        })
        setCancelable(false)
    }

    fun setMessage(message: String) {
        messageView.text = message
    }
}
