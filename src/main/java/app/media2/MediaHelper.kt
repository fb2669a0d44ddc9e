/*
 * Static helpers for a media gallery screen, held in the companion of an abstract class whose two
 * abstract callbacks subclasses supply. They cover the permission dialog flow, popup theming and
 * log tags, ad flags, and intents for editing, sharing, wallpaper and printing. They also build
 * media store write, delete and trash requests from URIs that collectUris makes, start camera
 * capture into a media store row inserted first, work out Opus codec data and packet durations,
 * and compute RecyclerView scrollbar extent, offset and range. The media store helpers set the
 * ad-blocked flag before opening system dialogs, and their results come back through
 * onActivityResult under the request codes shown.
 */
package app.media2

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.print.PrintHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.simpleeditor.SimpleEditorActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.internal.play_billing.j1_2

import gallery.photomanager.photogallery.hidepictures.R

import activities.PermissionActivity2
import app.util.ActivityBase
import editor.EditorLauncher
import common.MediaUtils
import androidx.media3.common.util.XmlPullParserUtil
import app.detail.BaseDetailFragment
import files.FileNameUtils
import app.gallery.fragment.BaseMediaFragment
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.media.MediaType
import util.AppHelper
import util.OverlayRequest
import util.ThemeHelper
import util.WallpaperSetter

import kotlinx.coroutines.internal.r_2

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Only the two abstract callbacks need an instance; every helper in the companion is static and
 * can be called from Java without one.
 */
abstract class MediaHelper {

    /**
     * Subclasses decide what a change of the selected index does; nothing in the companion calls
     * it.
     */
    abstract fun onSelectionChanged(index: Int)

    abstract fun applyTypeface(typeface: Typeface, bold: Boolean)

    companion object {

        // Property names in two prefix forms, first the MotionPhoto names and then the MicroVideo
        // names. As a @JvmField array, its entries can be changed by any caller.
        @JvmField
        val MOTION_PHOTO_KEYS = arrayOf(
            "Camera:MotionPhoto",
            "GCamera:MotionPhoto",
            "Camera:MicroVideo",
            "GCamera:MicroVideo"
        )

        // Same prefix and name order as MOTION_PHOTO_KEYS, so index i in both arrays names the
        // same kind of property.
        @JvmField
        val MOTION_PHOTO_TIMESTAMP_KEYS = arrayOf(
            "Camera:MotionPhotoPresentationTimestampUs",
            "GCamera:MotionPhotoPresentationTimestampUs",
            "Camera:MicroVideoPresentationTimestampUs",
            "GCamera:MicroVideoPresentationTimestampUs"
        )

        // Only MicroVideo offset names exist here, in the same two prefix forms.
        @JvmField
        val MICRO_VIDEO_OFFSET_KEYS = arrayOf(
            "Camera:MicroVideoOffset",
            "GCamera:MicroVideoOffset"
        )

        // Built once when the companion is initialised and shared as a static field by every
        // caller.
        @JvmField
        val mainFactory = AppHelper(23)

        // Each of the three symbol fields is built once from its label and exposed to Java as a
        // static field, so callers share the same instance.
        @JvmField
        val UNDEFINED_SYMBOL: r_2 = r_2("UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED_SYMBOL: r_2 = r_2("REUSABLE_CLAIMED")

        @JvmField
        val RESUME_TOKEN_SYMBOL: r_2 = r_2("RESUME_TOKEN")

        // Queues the permission dialog layout on the async inflater's worker thread.
        @JvmStatic
        fun showMorePermissionDialog(activity: PermissionActivity2, fromAppStart: Boolean) {
            // Inflation finishes later and hands the view to OverlayRequest, so this returns
            // before any dialog is on screen.
            val callback = OverlayRequest(activity, fromAppStart)
            AsyncLayoutInflater(activity).inflate(R.layout.dialog_request_more_permission, null, callback)
        }

        // Granted goes on to the activity; otherwise the dialog asking for more access is shown.
        @JvmStatic
        fun onPermissionResult(activity: PermissionActivity2, granted: Boolean) {
            // A refusal here always passes fromAppStart as false.
            if (granted) activity.onPermissionsReady() else showMorePermissionDialog(activity, false)
        }

        // kotlinx's DispatchedContinuation is internal, so every continuation takes the guarded
        // path.
        @JvmStatic
        fun safeToString(continuation: kotlin.coroutines.Continuation<*>): String =
            runCatching { continuation.toString() + "@" + identityHashHex(continuation) }
                .getOrElse { continuation.javaClass.name + "@" + identityHashHex(continuation) }

        // Dark and light themes each get their own popup style; the activity's own theme is left
        // unchanged and only the returned wrapper carries the style.
        @JvmStatic
        fun createPopupMenuTheme(activity: FragmentActivity): ContextThemeWrapper {
            val styleRes = if (ThemeHelper.getInstance(activity).isDarkTheme()) {
                R.style.PopupMenuStyle_Dark
            } else {
                R.style.PopupMenuStyle_Light
            }
            return ContextThemeWrapper(activity, styleRes)
        }

        @JvmStatic
        fun isLandscape(context: Context): Boolean {
            // Square or undefined orientation gives false, as does portrait.
            return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun identityHashHex(obj: Any?): String {
            // A null argument gives "0", since its identity hash is zero; the hex is lower case
            // with no padding.
            return Integer.toHexString(System.identityHashCode(obj))
        }

        @JvmStatic
        fun getIconDrawable(context: Context, id: Int): Drawable? {
            // Loading through AppCompatResources lets vector drawables load the same way on older
            // platform versions.
            return AppCompatResources.getDrawable(context, id)
        }

        // Tags longer than 23 characters are rejected before API 26.
        @JvmStatic
        fun logTag(msg: String): String {
            // For example, the prefix "VeryLongComponentName" gives a 30-character tag, which is
            // cut to "TRuntime.VeryLongCompon" on older versions.
            val fullTag = "TRuntime.$msg"
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && fullTag.length > 23) {
                fullTag.substring(0, 23)
            } else {
                fullTag
            }
        }

        @JvmStatic
        fun logDebug(msg: Any?, prefix: String, format: String) {
            val tag = logTag(prefix)
            // By default a tag is loggable only from INFO upward, so this stays silent unless the
            // tag's level is lowered.
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, String.format(format, msg))
            }
        }

        @JvmStatic
        fun logError(prefix: String, format: String, exception: Exception) {
            val tag = logTag(prefix)
            if (Log.isLoggable(tag, Log.ERROR)) {
                // The format string is logged as the message as it stands; no arguments are put
                // into it.
                Log.e(tag, format, exception)
            }
        }

        @JvmStatic
        fun setAdsPaused(fragment: Fragment) {
            // A detached fragment has no activity, so nothing changes. Nothing in this file sets
            // the flag back to false.
            val activity = fragment.activity
            if (activity != null) {
                val application = activity.application
                AdsHelper.getInstance(application).adsPaused = true
            }
        }

        @JvmStatic
        fun setAdBlocked(fragment: Fragment, blocked: Boolean) {
            // Same guard as setAdsPaused; the flag is written only while the fragment is attached.
            val activity = fragment.activity
            if (activity != null) {
                val application = activity.application
                AdsHelper.getInstance(application).adBlocked = blocked
            }
        }

        @JvmStatic
        fun isAdActivityOnTop(fragment: Fragment): Boolean {
            // Returns false without checking when the fragment is detached or newGalleryCallback()
            // gives null.
            if (fragment.context != null && ActivityBase.newGalleryCallback() != null) {
                try {
                    val service = fragment.context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // On current platforms getRunningTasks reports only the caller's own tasks,
                    // which is enough to see whether the ad activity is in front. A
                    // SecurityException is logged and leads to false.
                    val taskName = service.getRunningTasks(1)[0].topActivity!!.className
                    return taskName == AdActivity::class.java.name
                } catch (e: SecurityException) {
                    Log.w("isActivityTop", "SecurityException ${e.message}")
                }
            }
            return false
        }

        @JvmStatic
        fun openWithEditor(fragment: BaseDetailFragment, media: MediaItem) {
            // Returns silently when detached or when newGalleryCallback() is null; media that is
            // neither a video nor an image starts nothing.
            val activity = fragment.activity ?: return
            if (ActivityBase.newGalleryCallback() == null) return

            val uri = media.getContentUri(activity)

            if (media is VideoItem) {
                val path = media.path
                // If the package check passes, any failure to start the edit action still falls
                // back to the install prompt.
                if (MediaUtils.isAppInstalled(activity, "videoeditor.effect.videomaker")) {
                    val intent = Intent().apply {
                        action = "com.fenvaro.videoeditor.action.MOVIE_EDIT"
                        putExtra("videoPath", path)
                    }
                    try {
                        activity.startActivity(intent)
                    } catch (_: Exception) {
                        EditorLauncher.showInstallPrompt(activity)
                    }
                } else {
                    EditorLauncher.showInstallPrompt(activity)
                }
            } else if (media is ImageItem) {
                val uriPath = uri.toString()
                val saveDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Gallery"
                val intent = Intent()
                // The image editor gets the content URI as a string and saves under DCIM/Gallery.
                // Request code 17 is passed both as an extra and to startActivityForResult, and
                // the result reaches the activity rather than the fragment.
                intent.setClass(activity, SimpleEditorActivity::class.java)
                intent.putExtra("key_background_path", uriPath)
                intent.data = null
                intent.putExtra("key-save-path", saveDir)
                intent.putExtra("key_request_code", 17)
                intent.putExtra("key_is_temp_save", false)
                activity.startActivityForResult(intent, 17)
            }
        }

        @JvmStatic
        fun shareMediaList(fragment: BaseMediaFragment, selected: ArrayList<Uri>) {
            val context = fragment.context ?: return
            // An empty selection or one above 500 items is dropped silently; for example, 501 URIs
            // start nothing.
            if (selected.size !in 1..500) {
                return
            }
            val intent: Intent
            if (selected.size > 1) {
                intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selected)
            } else {
                intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, selected[0])
            }
            intent.type = "image/*"
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.fenvaro_whichShare)))
        }

        @JvmStatic
        fun shareMedia(fragment: BaseDetailFragment, mediaUri: Uri?, mime: String?) {
            val context = fragment.context ?: return
            val intent = Intent(Intent.ACTION_SEND)
            // Both mediaUri and mime may be null and are passed on as given.
            intent.putExtra(Intent.EXTRA_STREAM, mediaUri)
            intent.type = mime
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.fenvaro_whichShare)))
        }

        @JvmStatic
        fun setAsWallpaper(fragment: BaseDetailFragment, media: MediaItem) {
            val display = Build.DISPLAY
            // The match is case-sensitive. On a match the file path is handed straight to
            // WallpaperSetter: the private path takes precedence over the recycle-bin path, which
            // takes precedence over the normal path.
            if (display.contains("Flyme", false)) {
                val path = when {
                    media.isPrivate -> media.privatePath
                    media.isRecycled -> media.recycleBinPath
                    else -> media.path
                }
                WallpaperSetter.setWallpaper(fragment, path)
            } else {
                val intent = Intent(Intent.ACTION_ATTACH_DATA)
                intent.setDataAndType(media.getContentUri(fragment.requireContext()), media.mimeType)
                // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the chosen app can
                // read the content URI.
                intent.addFlags(1)
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.fenvaro_set_as)))
            }
        }

        @JvmStatic
        fun printMedia(activity: FragmentActivity, media: MediaItem) {
            val printHelper = PrintHelper(activity)
            // SCALE_MODE_FIT keeps the whole image on the page. A null title falls back to the
            // default print job name.
            printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
            val job = media.title ?: activity.getString(R.string.fenvaro_print)
            printHelper.printBitmap(job, media.uri)
        }

        @JvmStatic
        fun collectUris(mediaList: List<MediaItem>): ArrayList<Uri> {
            val uris = ArrayList<Uri>()
            // Order follows mediaList, and an empty list gives an empty result. Each item is asked
            // for by its media store row, also one whose file is already in the vault.
            mediaList.forEach { uris.add(Uri.withAppendedPath(it.collectionUri, it.id.toString())) }
            return uris
        }

        @JvmStatic
        fun requestWriteMediaFiles(fragment: Fragment, mediaList: ArrayList<MediaItem>, requestCode: Int) {
            // The ad flag is cleared before the system dialog opens, even when the list turns out
            // to be empty and nothing is launched.
            setAdBlocked(fragment, false)
            val uriList = collectUris(mediaList)
            if (uriList.isNotEmpty()) {
                val context = fragment.activity
                if (context != null) {
                    // MediaStore.createWriteRequest needs API 30 or later. The user's answer comes
                    // back to the fragment's onActivityResult with the caller's requestCode.
                    val intentSender = MediaStore.createWriteRequest(context.contentResolver, uriList).intentSender
                    fragment.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
                }
            }
        }

        @JvmStatic
        fun deleteMediaFiles(fragment: Fragment, mediaList: List<MediaItem>, requestCode: Int) {
            setAdBlocked(fragment, false)
            val uriList = collectUris(mediaList)
            if (uriList.isNotEmpty()) {
                val context = fragment.activity
                if (context != null) {
                    // Builds a single system confirmation for all URIs at once; on approval the
                    // system deletes the rows itself.
                    val intentSender = MediaStore.createDeleteRequest(context.contentResolver, uriList).intentSender
                    fragment.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
                }
            }
        }

        @JvmStatic
        fun restoreFromTrash(fragment: Fragment, mediaList: ArrayList<MediaItem>) {
            setAdBlocked(fragment, false)
            val uriList = collectUris(mediaList)
            if (uriList.isNotEmpty()) {
                val context = fragment.activity
                if (context != null) {
                    // Passing false to createTrashRequest takes the items out of the trash; the
                    // result always arrives under request code 7.
                    val intentSender = MediaStore.createTrashRequest(context.contentResolver, uriList, false).intentSender
                    fragment.startIntentSenderForResult(intentSender, 7, null, 0, 0, 0, null)
                }
            }
        }

        @JvmStatic
        fun trashMediaFiles(fragment: Fragment, mediaList: ArrayList<MediaItem>) {
            setAdBlocked(fragment, false)
            val uriList = collectUris(mediaList)
            if (uriList.isNotEmpty()) {
                val context = fragment.activity
                if (context != null) {
                    try {
                        // Passing true moves the items to the trash, with the result under request
                        // code 4. If building or starting the request throws, the error is only
                        // logged and the caller gets no result.
                        val intentSender =
                            MediaStore.createTrashRequest(context.contentResolver, uriList, true).intentSender
                        fragment.startIntentSenderForResult(intentSender, 4, null, 0, 0, 0, null)
                    } catch (e: Exception) {
                        Log.e("Fragment", "trashMediaFile: ", e)
                    }
                }
            }
        }

        @JvmStatic
        fun captureImageToFile(fragment: Fragment): Pair<String, Uri?>? {
            // Returns null, with nothing started, when detached or when newGalleryCallback() is
            // null. Otherwise the planned file path is returned even if the camera could not be
            // opened.
            if (fragment.context == null || ActivityBase.newGalleryCallback() == null) return null
            setAdsPaused(fragment)

            val dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            var cameraDirPath: String
            // Fallback order: DCIM/Camera, then Pictures/Camera, then the root of external
            // storage.
            if (dcimDir != null) {
                cameraDirPath = dcimDir.path + File.separator + "Camera"
            } else {
                val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                cameraDirPath = if (picturesDir != null) {
                    picturesDir.path + File.separator + "Camera"
                } else {
                    Environment.getExternalStorageDirectory().path
                }
            }

            // The name is the current time in milliseconds, such as 123456789.jpg.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val cameraDir = File(cameraDirPath)
            if (!cameraDir.exists()) {
                // mkdir creates only the last directory, and its result is ignored.
                cameraDir.mkdir()
            }
            val imagePath = File(cameraDir, fileName).path
            val context = fragment.context!!
            val displayName = FileNameUtils.getFileName(imagePath)
            var imageUri: Uri? = null

            var intent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val contentResolver = context.contentResolver
            if (contentResolver != null) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so the same
                // clock reading is divided by 1000 only for the first.
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
                values.put("_display_name", displayName)
                // Under scoped storage only the relative path DCIM/Camera is given, whichever
                // directory was computed above; otherwise the full file path goes into the data
                // column.
                if (MediaType.isScopedStorage()) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera")
                } else {
                    values.put("_data", imagePath)
                }
                // An insert the media store refuses becomes a null URI, which leads to the toast
                // and no launch.
                imageUri = try {
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } catch (_: IllegalArgumentException) {
                    null
                } catch (_: SecurityException) {
                    null
                } catch (_: UnsupportedOperationException) {
                    null
                }

                if (imageUri != null) {
                    // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes into
                    // the row just inserted.
                    intent?.putExtra("output", imageUri)
                } else {
                    intent = null
                }
            } else {
                intent = null
            }

            if (intent == null) {
                Toast.makeText(context, "Open camera failed", Toast.LENGTH_SHORT).show()
            } else {
                try {
                    // The result reaches the fragment's onActivityResult under request code 23.
                    fragment.startActivityForResult(intent, 23, null)
                } catch (_: ActivityNotFoundException) {
                    // With no camera app present, the inserted row is deleted so that no empty
                    // entry stays in the media store.
                    imageUri?.let { contentResolver.delete(it, null, null) }
                    Toast.makeText(context, "Can't find camera", Toast.LENGTH_SHORT).show()
                }
                imageUri = intent.getParcelableExtra("output")
            }

            return Pair(imagePath, imageUri)
        }

        // Codec data: the header, then the pre-skip and a fixed pre-roll, both in nanoseconds.
        @JvmStatic
        fun buildOpusCodecData(data: ByteArray): ArrayList<ByteArray> {
            // The pre-skip is a little-endian 16-bit value at bytes 10 and 11, so data must be at
            // least 12 bytes long or indexing throws.
            val preSkipHigh = data[11].toInt() and 255
            val preSkipLow = data[10].toInt() and 255
            val codecData = ArrayList<ByteArray>(3)
            codecData.add(data)
            val preSkip = (preSkipHigh shl 8) or preSkipLow
            // For example, data[10] = 0x38 and data[11] = 0x01 give 312, and 312 × 1e9 / 48000 =
            // 6,500,000 ns.
            val preSkipNs = preSkip.toLong() * 1000000000L / 48000L
            codecData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            // Both 8-byte buffers use native byte order; 80,000,000 ns is a fixed 80 ms pre-roll.
            codecData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return codecData
        }

        // Frame count from the TOC byte times the frame duration of its configuration.
        @JvmStatic
        fun opusPacketDurationUs(b0: Byte, b1: Byte): Long {
            val tocByte = b0.toInt() and 255
            val frameCount: Int
            // The low two bits pick the case: 0 gives one frame, 1 or 2 give two, and 3 takes the
            // count from the low six bits of b1. Only that last case reads b1, and it may give 0
            // frames.
            when (tocByte and 3) {
                0 -> frameCount = 1
                2, 1 -> frameCount = 2
                else -> frameCount = b1.toInt() and 63
            }

            // The top five bits select the per-frame duration. From 16 up it is 2.5, 5, 10 or 20
            // ms; from 12 to 15 it is 10 or 20 ms; below 12 it is 10, 20, 40 or 60 ms.
            val tocPrefix = tocByte shr 3
            val scaledDurationUs: Int
            if (tocPrefix >= 16) {
                scaledDurationUs = 2500 shl (tocPrefix and 3)
            } else if (tocPrefix >= 12) {
                scaledDurationUs = 10000 shl (tocPrefix and 1)
            } else {
                val scale = tocPrefix and 3
                scaledDurationUs = if (scale == 3) 60000 else 10000 shl scale
            }
            // For example, b0 = 0xFC gives one frame and configuration 31, so 2500 shl 3 = 20,000
            // µs. b0 = 0x03 with b1 = 0x05 gives five frames of 10,000 µs, so 50,000.
            return frameCount.toLong() * scaledDurationUs.toLong()
        }

        // Scrollbar thumb size: the item count, or the laid-out span limited to the visible space.
        @JvmStatic
        fun scrollbarExtent(
            state: RecyclerView.State,
            orientationHelper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smooth: Boolean
        ): Int {
            // All three scrollbar helpers return 0 when x() or state.itemCount is 0, or when either edge
            // child is null.
            if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    // For example, children at positions 10 and 14 give 5, in either order.
                    return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                }
                val laidOutSpan = orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)
                // For example, a laid-out span of 1200 px with totalSpace 1000 gives 1000.
                return Math.min(orientationHelper.totalSpace, laidOutSpan)
            }
            return 0
        }

        // Scrollbar position: items before the first visible one, scaled to pixels when smooth.
        @JvmStatic
        fun scrollbarOffset(
            state: RecyclerView.State,
            orientationHelper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smooth: Boolean,
            reverse: Boolean
        ): Int {
            if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
                // Taking min and max makes the item count independent of which edge child is
                // passed as start.
                val minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                // In reverse, the items after the last shown child are counted. With state.itemCount =
                // 100 and a maximum position of 14, this gives 85.
                val itemsBefore = if (reverse) {
                    Math.max(0, state.itemCount - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }
                if (!smooth) {
                    return itemsBefore
                }
                val laidOutSpan = Math.abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild))
                val itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                val sizePerItem = laidOutSpan.toFloat() / itemRange
                // For example, 500 px over positions 10 to 14 is 100 px per item, so 10 items
                // before give 1000. Adding startAfterPadding 0 minus a decorated start of -30
                // gives 1030.
                return Math.round(itemsBefore * sizePerItem + (orientationHelper.startAfterPadding - orientationHelper.getDecoratedStart(startChild)))
            }
            return 0
        }

        // Scrollbar range: the item count, or the estimated total size in pixels when smooth.
        @JvmStatic
        fun scrollbarRange(
            state: RecyclerView.State,
            orientationHelper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smooth: Boolean
        ): Int {
            if (layoutManager.childCount != 0 && state.itemCount != 0 && startChild != null && endChild != null) {
                if (!smooth) {
                    return state.itemCount
                }
                // The smooth result must be paired with the smooth extent and offset, because all
                // three use the same per-item size; the float result is truncated toward zero.
                val laidOutSpan = orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)
                val itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                // For example, 500 px over 5 items, times state.itemCount = 100, gives 10,000.
                return (laidOutSpan.toFloat() / itemRange * state.itemCount).toInt()
            }
            return 0
        }

        // Resumes the continuation through its dispatcher. kotlinx's resumeCancellableWith is
        // internal, so the public resumeWith stands in: an intercepted continuation dispatches the
        // result itself.
        @JvmStatic
        fun resumeCancellable(continuation: kotlin.coroutines.Continuation<Any?>, result: Result<Any?>) {
            // The result is handed straight to resumeWith, so a failure Result resumes the
            // coroutine with its exception.
            continuation.resumeWith(result)
        }

    }

}
