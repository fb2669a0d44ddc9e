package com.fenvaro.template.editor.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The template editor page, shown once the picked media fill the template. Editing runs on the
 * native template engine, which is not part of this build, so the page shows no preview.
 */
class BaseItem : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(inflater.context)
    }

    companion object {
        fun newInstance(): BaseItem = BaseItem()
    }
}
