/*
 * Shows a title-less screen with tinted system bars and fills its fragment container with the
 * fragment returned by MediaListViewModel.newFragment in non-select mode.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fenvaro.template.editor.R
import util.FragmentUtils

class TemplateListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // window features cannot be changed once content is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_list)
        window?.statusBarColor = ContextCompat.getColor(this, R.color.system_bar)
        window?.navigationBarColor = ContextCompat.getColor(this, R.color.system_bar)
        FragmentUtils.replaceFragment(
            this,
            MediaListViewModel.newFragment(0, isSelectMode = false),
            R.id.fragment_container,
            "javaClass",
            false
        )
    }
}
