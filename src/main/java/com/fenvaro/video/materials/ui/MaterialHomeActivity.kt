/*
 * Shows a title-less screen laid out under the status bar with dark status-bar icons. Its layout
 * holds fragmentContainer, and BaseRouter places the destination from RouterManager.asPath() there
 * with allowStateLoss off.
 */
package com.fenvaro.video.materials.ui

import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.appcompat.app.AppCompatActivity

import com.fenvaro.video.materials.R

import navigation.BaseRouter
import router.RouterManager

class MaterialHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView adds content, so this runs
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ly_activity_material_home)
        BaseRouter.showFragment(
            this,
            RouterManager.asPath(),
            R.id.fragmentContainer,
            RouterManager::class.simpleName,
            allowStateLoss = false
        )
    }
}
