/*
 * Previews a PAG animation from a local file in a bottom sheet, looping any audio exported from it
 * through a MediaPlayer. The material model and path arrive as arguments from newInstance.
 * onCreate reads them or restores them from saved state, and onSaveInstanceState saves them again.
 * Once the view exists, a coroutine reads the file's bytes through VideoMaterialsNative and builds
 * a PAGFile, then starts audio and the animation on the main thread. onPause and onResume pause
 * and restart the player, and onDestroy releases it.
 */
package com.fenvaro.video.materials.ui.preview

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.fenvaro.video.materials.R
import com.fenvaro.video.materials.data.MaterialModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import databinding.FragmentPagPreviewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.libpag.PAGComposition
import org.libpag.PAGFile

import utils.PagUtils
import utils.ScreenUtils

import java.io.File
import java.nio.ByteBuffer

class PagPreviewFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentPagPreviewBinding? = null
    private val binding: FragmentPagPreviewBinding
        get() = _binding!!
    private var materialModel: MaterialModel? = null
    private var localPath: String? = null

    companion object {
        init {
            VideoMaterialsNative.loadLibrary()
        }

        /**
         * The keys written here are the same ones onCreate and onSaveInstanceState read and write.
         */
        fun newInstance(materialModel: MaterialModel, localPath: String): PagPreviewFragment {
            return PagPreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("material_item", materialModel)
                    putString("local_path", localPath)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PagPreviewDialogTheme)
        // Saved state wins on recreation, and arguments are read only on a fresh start. A missing
        // key leaves the field null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("material_item"))
                materialModel = savedInstanceState.getParcelable("material_item")
            if (savedInstanceState.containsKey("local_path"))
                localPath = savedInstanceState.getString("local_path")
        } else {
            materialModel = arguments?.getParcelable("material_item")
            localPath = arguments?.getString("local_path")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("material_item", materialModel)
        outState.putString("local_path", localPath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPagPreviewBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    /**
     * The player is released here rather than in onDestroyView, so it can outlive the fragment's
     * view.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    override fun onStart() {
        super.onStart()
        (view?.parent as? View)?.let {
            runCatching {
                BottomSheetBehavior.from(it)
                    .setPeekHeight(ScreenUtils.getSheetHeight())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the root closes the sheet.
        view.setOnClickListener {
            dismiss()
        }
        localPath?.let { path ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val file = File(path)
                if (file.exists() && file.isFile) {
                    // A null buffer from native code skips both audio and animation.
                    val buffer = getBuffer(path, file.name)
                    buffer?.let {
                        val pagFile = PAGFile.Load(buffer.array())
                        // Audio goes next to the source with ".pag" replaced by ".mp4", e.g.
                        // "/x/a.pag" becomes "/x/a.mp4"; a path without ".pag" gets ".mp4" added,
                        // so the source is never written over. If the export returns null, only
                        // the animation plays.
                        PagUtils.exportAudio(pagFile, path.replace(".pag", ".mp4").let { if (it == path) "$it.mp4" else it })?.let {
                            withContext(Dispatchers.Main) {
                                // Runs on the main thread; an existing player is reused rather
                                // than replaced.
                                if (mediaPlayer == null) {
                                    mediaPlayer = MediaPlayer()
                                }
                                mediaPlayer?.setDataSource(it)
                                mediaPlayer?.setOnPreparedListener { player -> startLooping(player) }
                                // Playback starts only in the prepared callback, since
                                // prepareAsync returns before the source is ready.
                                mediaPlayer?.prepareAsync()
                            }
                        }

                        withContext(Dispatchers.Main) {
                            // The composition takes the file's own width and height and holds the
                            // file as its single layer.
                            val pagComposition = PAGComposition.Make(pagFile.width(), pagFile.height())
                            binding.pagView.setComposition(pagComposition)
                            binding.pagView.composition.addLayer(pagFile)
                            binding.pagView.setRepeatCount(-1)
                            binding.pagView.play()
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on the first successful audio export and reset to null by stopPlayer, so pause and
     * resume do nothing without audio.
     */
    private var mediaPlayer: MediaPlayer? = null

    private fun startLooping(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        mediaPlayer.start()
    }

    private fun stopPlayer() {
        // stop, reset and release free the player's resources. Clearing the field afterwards keeps
        // later calls off a released instance.
        mediaPlayer?.apply {
            stop()
            reset()
            release()
        }
        mediaPlayer = null
    }

    private fun pause() {
        mediaPlayer?.pause()
    }

    private fun resume() {
        mediaPlayer?.start()
    }

    private fun getBuffer(path: String, fileName: String): ByteBuffer? = VideoMaterialsNative.getBuffer(path, fileName)
}
