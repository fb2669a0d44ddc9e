package dialog

import android.content.Context
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/**
 * A plain spinner shown while something is closing; it cannot be cancelled by the user.
 */
class WaitingDialog(context: Context) : AppCompatDialog(context) {
    init {
        setContentView(FrameLayout(context).apply {
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
        })
        setCancelable(false)
    }
}
