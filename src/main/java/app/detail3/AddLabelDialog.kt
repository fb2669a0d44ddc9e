/*
 * Lets the user edit the label of one MediaItem, taken from the arguments, in a full-width dialog
 * at the screen bottom. On confirm the trimmed text goes to an ItemLookupJob on the shared
 * MediaViewModel, and the parent SlideShowHost, if set, shows it at once. Cancel only dismisses.
 */
package app.detail3

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope

import app.album.MediaItem
import app.billing.flows.ItemLookupJob
import app.billing.flows.MediaViewModel
import app.shell.DispatchRunnable

import gallery.photomanager.photogallery.hidepictures.R

import kotlinx.coroutines.launch

class AddLabelDialog : DialogFragment(), View.OnClickListener, TextWatcher {
    /**
     * Scoped to the activity, so a job launched in its viewModelScope keeps running after
     * dismiss() tears down this dialog.
     */
    private val viewModel: MediaViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; onViewCreated and onClick read it, so neither may run before the
     * view is inflated.
     */
    lateinit var labelInput: AppCompatEditText
    private var item: MediaItem? = null
    var parentListener: SlideShowHost? = null
    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then; the transparent background
        // leaves only the inflated layout visible.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.gravity = Gravity.BOTTOM
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Stays null without arguments; confirm then saves nothing.
            item = args.getParcelable("args-items")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                   savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.cgallery_add_label_layout, container, false)
        labelInput = rootView.findViewById(R.id.detail_add_label_input)
        labelInput.addTextChangedListener(this)
        val cancel = rootView.findViewById<AppCompatImageView>(R.id.detail_add_label_cancel)
        val confirm = rootView.findViewById<AppCompatImageView>(R.id.detail_add_label_confirm)
        cancel!!.setOnClickListener(this)
        confirm!!.setOnClickListener(this)
        return rootView
    }


    override fun afterTextChanged(s: Editable?) {
        val context = context ?: return
        // Only warns: at 100 characters or more, every further edit shows the toast again, and
        // nothing here shortens the text.
        if (s != null && s.length >= 100) {
            Toast.makeText(context, R.string.cgallery_add_label_limit, Toast.LENGTH_SHORT).show()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        labelInput.requestFocus()
        val imm = labelInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Posting defers the runnable until the view is attached, after focus was requested above.
        labelInput.post(DispatchRunnable(imm, 13, this))

        item?.let {
            // An existing label is copied in, with the cursor placed after its last character.
            if (!TextUtils.isEmpty(it.label)) {
                labelInput.setText(it.label)
                labelInput.setSelection(it.label!!.length)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.detail_add_label_cancel -> {
                dismiss()
            }
            R.id.detail_add_label_confirm -> {
                // Dismissed before saving; with no item the click ends here.
                dismiss()
                val item = item ?: return
                labelInput.text?.let { text ->
                    val label = text.toString().trim()
                    // An empty trimmed label is still sent to the job.
                    viewModel.viewModelScope.launch(block = ItemLookupJob(viewModel, item, label, null))
                    parentListener?.let { listener ->
                        if (TextUtils.isEmpty(label)) {
                            // The drag hint falls back to its placeholder string when the label is
                            // empty, while the label view below receives the empty text.
                            listener.fragment.dragAddLabel.text = listener.fragment.getString(R.string.detail_drag_add_label)
                        } else {
                            listener.fragment.dragAddLabel.text = label
                        }
                        listener.fragment.label.text = label
                    }
                }
            }
        }

    }

    companion object {

        const val DEFAULT_FLAGS = 0

    }
}
