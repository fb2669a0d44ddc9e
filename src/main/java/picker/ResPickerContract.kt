/*
 * Turns the picker's parameters into an intent for ResPickerActivity and turns its result back
 * into a code and a list. Any result other than RESULT_OK, or a missing intent, counts as
 * cancelled. An OK result always counts as selected.
 */
package picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import com.fenvaro.video.editor.res.picker.ui.ResPickerActivity

/**
 * Opens the resource picker with the given parameters. The result pairs a code, RESULT_SELECTED
 * when items came back or RESULT_CANCELED otherwise, with the picked items.
 */
class ResPickerContract : ActivityResultContract<PickerParameters, Pair<Int, List<ResItemWrapper>>>() {

    override fun createIntent(context: Context, input: PickerParameters): Intent {
        return Intent(context, ResPickerActivity::class.java).putExtra("fragment_args", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, List<ResItemWrapper>> {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return Pair(RESULT_CANCELED, emptyList())
        }
        // A missing extra gives an empty list, so an OK result without items still reports
        // RESULT_SELECTED.
        val items = IntentCompat.getParcelableArrayListExtra(
            intent, "key_selected_res_items", ResItemWrapper::class.java
        ) ?: emptyList<ResItemWrapper>()
        return Pair(RESULT_SELECTED, items)
    }

    companion object {
        /**
         * Callers read these codes from the first value of the pair, not from the activity's
         * result code.
         */
        const val RESULT_CANCELED = 0
        const val RESULT_SELECTED = 2
    }
}
