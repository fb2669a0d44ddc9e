/*
 * Runs the template editor: it takes a TemplateModel from saved state or the launching intent,
 * asks the view model to load the template, and once initialization succeeds it opens a resource
 * picker sized by the template type. Picked images and videos become parallel path and MIME type
 * lists that go to the view model, and results with request code 1000 take the same route. Two
 * view model flows drive the screen: initState launches the picker, and loadingState toggles the
 * loading dialog and adds the editor fragment. The templateReady flag is shared by both paths,
 * because it limits the fragment to one add and decides whether a non-OK result closes the
 * activity.
 */
package com.fenvaro.template.editor.ui.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.template.editor.R
import com.fenvaro.template.editor.data.SimpleTemplateMedia
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import dialog.LoadingDialog
import kotlinx.coroutines.launch
import picker.ResPickerContract
import result.MediaEditResult
import util.FragmentUtils

class TemplateEditorActivity : AppCompatActivity() {

    private val viewModel: TemplateEditorViewModel by viewModels()
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var resPicker: ActivityResultLauncher<PickerParameters>
    private lateinit var templateModel: TemplateModel
    /**
     * Set on the first LoadingState.Done. While it is still false, any non-OK activity result
     * finishes the activity.
     */
    private var templateReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before the content view is installed, which is why
        // this comes before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        actionBar?.hide()
        window?.navigationBarColor = ContextCompat.getColor(this, R.color.g_color_bg_three)
        setContentView(R.layout.activity_template_editor)

        loadingDialog = LoadingDialog(this)

        // 恢复 savedInstanceState
        savedInstanceState?.getParcelable<TemplateModel>(KEY_TEMPLATE_MODEL)?.let {
            templateModel = it
        } ?: run {
            // If neither saved state nor the intent holds a model, onCreate returns here without
            // registering the picker, starting the observers or loading anything.
            templateModel = intent.getParcelableExtra(KEY_TEMPLATE_MODEL) ?: return
        }

        // 注册资源选择器
        resPicker = registerForActivityResult(ResPickerContract()) { result ->
            handleSelectedItems(result)
        }

        // 观察模板初始化状态
        lifecycleScope.launch {
            // Collection lasts while the lifecycle is at least CREATED, so it keeps running while
            // the activity is stopped behind the picker.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.initState.collect { state ->
                    when (state) {
                        is TemplateEditorViewModel.InitState.Success -> {
                            val supportVideo: Boolean
                            val minSelect: Int
                            val maxSelect: Int
                            // For example, type 0 with replaceCount 5 requires exactly 5 items
                            // (min = max = 5), and type 1 with minSection 2 and replaceCount 5
                            // allows 2 to 5 items. Any other type passes -1 for both limits and
                            // allows video. Only types 0 and 1 read state.templates[0].
                            when (templateModel.templateType) {
                                0 -> {
                                    minSelect = templateModel.replaceCount
                                    maxSelect = templateModel.replaceCount
                                    supportVideo = state.templates[0].mSupportVideo
                                }
                                1 -> {
                                    minSelect = templateModel.minSection
                                    maxSelect = templateModel.replaceCount
                                    supportVideo = state.templates[0].mSupportVideo
                                }
                                else -> {
                                    minSelect = -1
                                    maxSelect = -1
                                    supportVideo = true
                                }
                            }
                            AdsHelper.get(application).onPickerLaunch()
                            launchResPicker(supportVideo, minSelect, maxSelect)
                        }
                        is TemplateEditorViewModel.InitState.Failed -> {
                            Log.e("TemplateEditorActivity", "onCreate: TemplateInitState.FAILED")
                        }
                        else -> Unit
                    }
                }
            }
        }

        // 观察加载状态
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loadingState.collect { state ->
                    when (state) {
                        is TemplateEditorViewModel.LoadingState.Show -> loadingDialog.show()
                        is TemplateEditorViewModel.LoadingState.Done -> {
                            loadingDialog.dismiss()
                            // Done may be emitted more than once, and the flag makes sure the
                            // editor fragment is added only on the first one.
                            if (!templateReady) {
                                templateReady = true
                                showEditorFragment()
                            }
                        }
                        is TemplateEditorViewModel.LoadingState.Error -> {
                            loadingDialog.dismiss()
                        }
                        is TemplateEditorViewModel.LoadingState.Dismiss -> loadingDialog.dismiss()
                    }
                }
            }
        }

        viewModel.loadTemplate()
        viewModel.setTemplateModel(templateModel)
    }

    private fun showEditorFragment() {
        FragmentUtils.addFragment(
            this,
            BaseItem.newInstance(),
            R.id.fragment_container,
            "javaClass",
            false
        )
    }

    private fun launchResPicker(supportVideo: Boolean, minSelect: Int, maxSelect: Int) {
        // supportVideo picks the media filter: "all" when the template accepts video, otherwise
        // "image". The first argument, 2, is the value that handleSelectedItems checks in
        // result.first.
        resPicker.launch(
            PickerParameters(
                2,
                false,
                minSelect,
                maxSelect,
                false,
                if (supportVideo) "all" else "image",
                true,
                null,
                1080,
                null,
                640,
                null
            )
        )
    }

    private fun handleSelectedItems(result: Pair<Int, List<ResItemWrapper>>) {
        // Results whose first value is not 2, or whose list is empty, are ignored and nothing
        // reaches the view model.
        if (result.first == 2 && result.second.isNotEmpty()) {
            val selectedItems = result.second
            val resources = selectedItems.map {
                val type = when (it.type) {
                    ResItemWrapper.Type.Image -> "image/*"
                    ResItemWrapper.Type.Video -> "video/*"
                    else -> "unKnow"
                }
                if (type != "unKnow") {
                    SimpleTemplateMedia(type, it.getPath(this))
                } else {
                    null
                }
            }.filterNotNull()

            val resourcePath = resources.map { it.path }
            val resourceMineTypes = resources.map { it.mimeType }
            viewModel.addResources(resourcePath, resourceMineTypes)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super dispatches results to launchers registered with registerForActivityResult,
        // including resPicker, and this override still sees the same result codes afterwards.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // OK results with any other request code, or code 1000 without data, are forwarded to
            // the fragment in the container if one exists.
            if (requestCode == 1000 && data != null) {
                // 请求码 1000：添加返回的资源
                val resultPath = MediaEditResult.getPaths(data)
                val resultMimeTypes = MediaEditResult.getMimeTypes(data)
                viewModel.addResources(resultPath, resultMimeTypes)
            } else {
                // 将结果传递给 Fragment
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data)
                    return
                }
            }
        } else if (!templateReady) {
            // Cancelling before the template is ready, such as leaving the picker, closes the
            // editor instead of leaving an empty screen.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed here so it is not left showing on a destroyed activity.
        loadingDialog.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // The model is stored under the same key that onCreate checks before falling back to the
        // intent.
        outState.putParcelable(KEY_TEMPLATE_MODEL, templateModel)
    }

    override fun finish() {
        // The view model is told before the activity finishes, on every finish path, including the
        // cancel path in onActivityResult.
        viewModel.onActivityClosed()
        super.finish()
    }

    companion object {
        private const val KEY_TEMPLATE_MODEL = "template_model"

        /** Opens the editor on a template whose packet is on the device. */
        fun start(activity: Activity, model: TemplateModel) {
            // The model travels as a parcelable extra under KEY_TEMPLATE_MODEL, which onCreate
            // reads when there is no saved state.
            activity.startActivity(
                Intent(activity, TemplateEditorActivity::class.java).putExtra(KEY_TEMPLATE_MODEL, model)
            )
        }
    }
}
