package dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import java.io.File

/**
 * A loading dialog. Built with a cancel listener it shows the progress of processing picked
 * media ("index/count", the file name, the percentage) and cancelling it (back) calls the
 * listener; without one it is a plain spinner that cannot be cancelled.
 */
class LoadingDialog(context: Context, private val listener: OnCancelListener? = null) :
    AppCompatDialog(context) {

    interface OnCancelListener {
        fun onCancel()
    }

    private val countView = TextView(context)
    private val nameView = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
    }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            if (listener != null) {
                addView(countView)
                addView(nameView)
                addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        })
        setCanceledOnTouchOutside(false)
        if (listener == null) {
            setCancelable(false)
        } else {
            setOnCancelListener { listener.onCancel() }
        }
    }

    fun updateProgress(index: Int, count: Int, progress: Int, path: String?) {
        countView.text = "$index/$count"
        nameView.text = path?.let { File(it).name }
        progressBar.progress = progress
    }

    fun update(index: Int, count: Int, progress: Int, path: String?) {
        updateProgress(index, count, progress, path)
    }
}
