/*
 * Declares an abstract screen-host contract (titles, progress, custom view, menu, visibility, key
 * and back hooks) and, in its companion, a set of unrelated static helpers. The helpers copy
 * collections into arrays, cache an MD5-based device id, detect emulators, hand FLAC frame headers
 * to media3, blend ARGB colors in linear light, commit fragment transactions on a PurchaseHost,
 * combine a permission check with an app-op check, create a callback reflectively, delete file
 * trees and set up an immersive window. The only mutable shared state is deviceId, which
 * getDeviceId fills under the companion's lock on its first call. Immersive setup has two entry
 * points, and the mask-taking overload maps its bits onto the defaulted one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.util

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.b0_2
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.FlacFrameReader
import androidx.media3.extractor.FlacStreamMetadata
import app.gallery.CallbackProxy
import app.shell.PurchaseHost
import editor.core.EnumNames
import gallery.photomanager.photogallery.hidepictures.R
import kotlinx.coroutines.internal.Symbol
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

/**
 * Only the open members carry bodies, and each returns null, false or does nothing, so a subclass
 * must implement the abstract ones and override the rest only when it needs other behaviour.
 */
abstract class ActivityBase {
    /**
     * The default gives no ActionMode for the callback.
     */
    open fun createBackCallback(backDispatcher: ActionMode.Callback): ActionMode? {
        return null
    }

    open fun canGoBack(): Boolean {
        return false
    }

    open fun isFullscreen(): Boolean {
        return false
    }

    abstract fun setHomeEnabled(enabled: Boolean)

    abstract fun setTitleRes(resId: Int)

    abstract fun setTitle(title: String)

    abstract fun setSubtitle(subtitle: CharSequence)

    open fun onResumeHook() {}

    open fun onPauseHook() {}

    abstract fun setContentContainer(container: FrameLayout)

    abstract fun showProgress()

    abstract fun setCustomView(view: View)

    abstract fun hideProgress()

    abstract fun isVisible(): Boolean

    abstract fun setVisible(visible: Boolean)

    abstract fun getMenuResId(): Int

    abstract fun getContext(): Context

    abstract fun onMenuKeyEvent(keyCode: Int, event: KeyEvent): Boolean

    open fun onKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    abstract fun setNavigationVisible(visible: Boolean)

    abstract fun setActionBarVisible(visible: Boolean)

    abstract fun refreshMenu()

    companion object {
        val channelCounts: IntArray = intArrayOf(1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8)
        val sampleRates: IntArray = intArrayOf(-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1)
        val bitrates: IntArray = intArrayOf(64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680)

        // Copies the collection into a new array, growing it if the collection yields more elements than its size.
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // An empty collection yields the single shared emptyArray instance, so callers get
                // the same object on every empty call.
                return emptyArray
            }
            val array = collection.iterator()
            // A non-zero size with an iterator that is already exhausted, as when the collection
            // shrinks between the two calls, also yields the shared empty array.
            if (!array.hasNext()) {
                return emptyArray
            }
            // The array starts at the reported size; the loop below grows it if the iterator
            // yields more elements than that and trims it if it yields fewer.
            var result = arrayOfNulls<Any>(size)
            var idx = 0
            while (true) {
                result[idx++] = array.next()
                if (idx >= result.size) {
                    if (!array.hasNext()) {
                        return result
                    }
                    // Grows by about half: with idx 4 the new capacity is (4 * 3 + 1) ushr 1 = 6.
                    // If idx * 3 overflows, the result can fall to idx or below, and the check
                    // that follows then caps the capacity at 2147483645 or throws once idx has
                    // reached that cap.
                    var newCapacity = idx * 3 + 1 ushr 1
                    if (newCapacity <= idx) {
                        if (idx >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newCapacity = 2147483645
                    }
                    result = result.copyOf(newCapacity)
                } else if (!array.hasNext()) {
                    // Fewer elements than the reported size arrived, so the copy is cut to the idx
                    // slots that were actually filled.
                    return result.copyOf(idx)
                }
            }
        }

        // Follows the contract of Collection.toArray with a typed array: it fills the caller's
        // array when that array is large enough and otherwise allocates a new one.
        inline fun <T> toTypedArray(collection: Collection<T>, array: Array<T?>): Array<T?> {
            val size = collection.size
            if (size == 0) {
                // On empty input, a non-empty caller array gets null in slot 0, marking that no
                // elements follow.
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }

            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }

            // A new array is made reflectively with the caller's component type, so a String array
            // passed in gives a String array back rather than an Object array.
            var result: Array<T?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType as Class<*>, size) as Array<T?>
            }

            var idx = 0
            while (true) {
                result[idx++] = iterator.next()
                if (idx >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newCapacity = idx * 3 + 1 ushr 1
                    if (newCapacity <= idx) {
                        if (idx >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newCapacity = 2147483645
                    }
                    result = Arrays.copyOf(result, newCapacity)
                }
                // While the iterator has more elements the loop keeps filling; the branches after
                // this line run only once it is exhausted.
                if (iterator.hasNext()) continue

                // The caller's array was big enough: mark the end with null
                if (result === array) {
                    // This slot is always in bounds: if the elements filled the caller's array
                    // exactly, the method already returned above, so idx is less than array.size
                    // here.
                    array[idx] = null as T?
                    return array
                }
                // A grown or newly made array is cut to the idx elements actually written.
                val notEmpty = Arrays.copyOf(result, idx)
                return notEmpty
            }
        }

        val emptyArray = arrayOfNulls<Any>(0)
        // Stays null until getDeviceId first runs; because it is a public var, setting it back to
        // null makes the next call compute the id again.
        var deviceId: String? = null

        // MD5 of the ANDROID_ID (or "emulator"), cached after the first call.
        @Synchronized
        fun getDeviceId(context: Context): String {
            if (deviceId == null) {
                // A missing content resolver or an absent ANDROID_ID both lead to the fixed
                // "emulator" input, as does isEmulator() returning true, so all such devices share
                // one id.
                val androidId = context.contentResolver?.let { Settings.Secure.getString(it, "android_id") }
                val idOrEmulator = if (androidId == null || isEmulator()) "emulator" else androidId

                var computedId = ""
                var attempt = 0
                // Only NoSuchAlgorithmException triggers another try, up to three in all. An
                // ArithmeticException ends the loop at once, and in both failure cases the initial
                // value of computedId is what gets cached.
                while (attempt < 3) {
                    try {
                        val digest = MessageDigest.getInstance("MD5")
                        digest.update(idOrEmulator.toByteArray())
                        // BigInteger(1, ...) reads the digest as a positive number, and %032X pads
                        // it with zeros to 32 uppercase hex digits, so leading zero bytes do not
                        // shorten the result.
                        computedId = String.format("%032X", BigInteger(1, digest.digest()))
                    } catch (e: NoSuchAlgorithmException) {
                        attempt++
                        continue
                    } catch (e: ArithmeticException) {
                    }
                    break
                }
                deviceId = computedId
            }
            return deviceId!!
        }

        // Returns true as soon as any one of these Build fingerprint, model, manufacturer, brand,
        // device or product checks matches.
        fun isEmulator(): Boolean {
            val fingerprint = Build.FINGERPRINT
            return (fingerprint.startsWith("generic") ||
                    fingerprint.startsWith("unknown") ||
                    Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("sdk_goog3") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.MODEL.contains("Android SDK built for x86")) ||
                    Build.MANUFACTURER.contains("Genymotion") ||
                    (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                    "google_sdk" == Build.PRODUCT
        }


        val RESERVED_EVENT_NAMES = arrayOf("firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id")

        // Holds 15 entries, the same count as RESERVED_EVENT_NAMES; "_sno" and "_sid" each appear
        // twice.
        val RESERVED_PARAMS = arrayOf("_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid")

        // Symbols are compared by reference, so this value and pendingSentinel differ even from
        // another Symbol with the same name.
        val noneSentinel = Symbol("NONE")

        val pendingSentinel = Symbol("PENDING")

        // FLAC block size for the header's block-size key; keys 6 and 7 read the size from the
        // header, and an invalid key gives -1.
        fun resolveBlockSize(samplingFreqIndex: Int, reader: ParsableByteArray): Int =
            FlacFrameReader.readFrameBlockSizeSamplesFromKey(reader, samplingFreqIndex)

        // Validates a frame header against the stream info and checks its CRC-8.
        fun decodeHeader(reader: ParsableByteArray, streamInfo: FlacStreamMetadata, syncWord: Int, header: FlacFrameReader.SampleNumberHolder): Boolean =
            FlacFrameReader.checkAndReadFrameHeader(reader, streamInfo, syncWord, header)

        fun srgbToLinear(component: Float): Float {
            // Below the 0.04045 threshold the curve is linear; above it a power of 2.4 applies.
            // For example, 0.5 maps to about 0.214.
            return if (component <= 0.04045f) {
                component / 12.92f
            } else {
                Math.pow(((component + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        fun linearToSrgb(component: Float): Float {
            // Inverse of srgbToLinear: linear below 0.0031308, and above it a power of about 1/2.4
            // (0.41666…) with scale 1.055 and offset 0.055, so 0.214 maps back to about 0.5.
            return if (component <= 0.0031308f) {
                component * 12.92f
            } else {
                (Math.pow(component.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        // Interpolates two ARGB colors in linear light.
        fun blendColors(startColor: Int, t: Float, endColor: Int): Int {
            // Equal colors skip the conversion round trip, which could otherwise alter a channel
            // through rounding.
            if (startColor == endColor) {
                return startColor
            }
            // Channels come from bits 24, 16, 8 and 0. Alpha stays as a plain 0 to 1 fraction,
            // while red, green and blue go through srgbToLinear before mixing and through
            // linearToSrgb afterwards.
            val startAlpha = (startColor shr 24 and 0xFF) / 255.0f
            val startRed = srgbToLinear((startColor shr 16 and 0xFF) / 255.0f)
            val startGreen = srgbToLinear((startColor shr 8 and 0xFF) / 255.0f)
            val startBlue = srgbToLinear((startColor and 0xFF) / 255.0f)
            val endRed = srgbToLinear((endColor shr 16 and 0xFF) / 255.0f)
            val endGreen = srgbToLinear((endColor shr 8 and 0xFF) / 255.0f)
            val endBlue = srgbToLinear((endColor and 0xFF) / 255.0f)
            val endAlpha = (endColor shr 24 and 0xFF) / 255.0f
            // Each channel is passed to EnumNames.scaleOffset with the end value, the start value,
            // t and the start value again, in that order.
            val a = EnumNames.scaleOffset(endAlpha, startAlpha, t, startAlpha)
            val r = EnumNames.scaleOffset(endRed, startRed, t, startRed)
            val g = EnumNames.scaleOffset(endGreen, startGreen, t, startGreen)
            val b = EnumNames.scaleOffset(endBlue, startBlue, t, startBlue)
            val outRed = linearToSrgb(r) * 255.0f
            val outGreen = linearToSrgb(g) * 255.0f
            val outBlue = linearToSrgb(b) * 255.0f
            // Each result is rounded to the nearest integer and packed back as ARGB.
            return Math.round(a * 255.0f) shl 24 or
                    (Math.round(outRed) shl 16) or
                    (Math.round(outGreen) shl 8) or
                    Math.round(outBlue)
        }


        @JvmStatic
        fun showDialogFragment(host: PurchaseHost, fragment: b0_2, requestCode: Int, tag: String, shouldShow: Boolean, showAllowingStateLoss: Boolean) {
            // requestCode is the id of the container the fragment is added to.
            val transaction = host.supportFragmentManager.beginTransaction().add(requestCode, fragment, tag)
            // shouldShow controls only whether the transaction joins the back stack under the same
            // tag, so that a back press can reverse it.
            if (shouldShow) transaction.addToBackStack(tag)
            // commit() throws IllegalStateException once the host has saved its state;
            // commitAllowingStateLoss() goes ahead and can lose the change if the state is later
            // restored.
            if (showAllowingStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
        }


        inline fun requireArgument(message: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }


        @JvmStatic
        fun showDialogFragmentWithDefaults(host: PurchaseHost, fragment: b0_2, requestCode: Int, tag: String, flags: Int) {
            // Bit 8 selects the back stack and bit 16 selects commitAllowingStateLoss. For
            // example, flags 24 sets both, and flags 8 adds to the back stack with a normal
            // commit.
            val shouldShow = (flags and 8) != 0
            val allowStateLoss = (flags and 16) != 0
            showDialogFragment(host, fragment, requestCode, tag, shouldShow, allowStateLoss)
        }

        // Zero passes; only negative values throw.
        inline fun requireNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        // Throws NullPointerException, not IllegalArgumentException, carrying the given message.
        inline fun requireNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }


        // Returns 0 when both the permission and its app op allow the caller, -1 when the
        // permission itself is denied or no package can be found for the uid, and -2 when the app
        // op refuses.
        fun checkPermissionOp(context: Context, permission: String): Int {
            val callerPid = android.os.Process.myPid()
            val callerUid = android.os.Process.myUid()
            var callerPackage = context.packageName

            val permissionResult = context.checkPermission(permission, callerPid, callerUid)
            if (permissionResult == -1) {
                return -1
            }

            // A permission with no matching app op counts as granted once checkPermission has
            // passed.
            val op = AppOpsManager.permissionToOp(permission) ?: return 0

            // The uid's first package is used only when the context reports no package name.
            if (callerPackage == null) {
                val callerPackages = context.packageManager.getPackagesForUid(callerUid)
                if (callerPackages == null || callerPackages.size <= 0) {
                    return -1
                }
                callerPackage = callerPackages[0]
            }

            val myUid = android.os.Process.myUid()
            val myPackage = context.packageName

            // callerUid and myUid both come from Process.myUid(), so the proxy branch is taken
            // only when callerPackage differs from the context's package, which happens when it
            // was replaced from getPackagesForUid.
            val mode = if (myUid != callerUid || myPackage != callerPackage) {
                val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                appOpsManager.noteProxyOpNoThrow(op, callerPackage)
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOpsManagerApi29 = context.getSystemService(AppOpsManager::class.java)
                    var opMode = appOpsManagerApi29.checkOpNoThrow(op, Binder.getCallingUid(), callerPackage)
                    // The second check, against the context's opPackageName, runs only when the
                    // first one returned mode 0, so both must pass before the result is 0.
                    if (opMode == 0) {
                        opMode = appOpsManagerApi29.checkOpNoThrow(op, myUid, context.opPackageName)
                    }
                    opMode
                } else {
                    val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                    appOpsManager.noteProxyOpNoThrow(op, callerPackage)
                }
            }

            // Every non-zero mode, not just one specific refusal, maps to -2.
            return if (mode == 0) 0 else -2
        }


        @JvmStatic
        fun newGalleryCallback(): CallbackProxy? {
            return try {
                // Class.newInstance needs an accessible no-argument constructor on CallbackProxy;
                // each of the three caught failures is logged under the same tag and turns into
                // null.
                CallbackProxy::class.java.newInstance()
            } catch (e: ClassNotFoundException) {
                Log.e("CGalleryCallbackUtils", "ClassNotFoundException  " + e.message)
                null
            } catch (e: InstantiationException) {
                Log.e("CGalleryCallbackUtils", "InstantiationException  " + e.message)
                null
            } catch (e: IllegalAccessException) {
                Log.e("CGalleryCallbackUtils", "IllegalAccessException  " + e.message)
                null
            }
        }

        @JvmStatic
        fun deleteRecursively(fileOrDirectory: File): Boolean {
            if (fileOrDirectory.isDirectory) {
                // A directory whose listing fails (listFiles returns null) is reported as false
                // and is not deleted.
                val children = fileOrDirectory.listFiles() ?: return false
                // The recursive call comes before && acc, so every child is still attempted after
                // an earlier one fails; the directory itself is deleted only if all children were.
                val foldersDeleted = children.fold(true) { acc, child ->
                    deleteRecursively(child) && acc
                }
                return foldersDeleted && fileOrDirectory.delete()
            }
            return fileOrDirectory.delete()
        }


        // Java callers pass Kotlin's default-args mask last: bit 1 to 4 keep the defaults of the
        // status color, light navigation bar, navigation icons and navigation color.
        @JvmStatic
        fun setupImmersiveWindow(host: PurchaseHost, light: Boolean, status: Int, lightNav: Boolean, navIcons: Boolean, navColor: Int, mask: Int) =
            setupImmersiveWindow(host, light, if (mask and 2 != 0) Int.MAX_VALUE else status, mask and 4 == 0 && lightNav,
                if (mask and 8 != 0) light else navIcons, if (mask and 16 != 0) Int.MAX_VALUE else navColor)

        @JvmStatic
        fun setupImmersiveWindow(
            activityBase: PurchaseHost,
            lightStatusBar: Boolean,
            statusColorOverride: Int = Int.MAX_VALUE,
            lightNavigationBar: Boolean = false,
            lightNavigationIcons: Boolean = lightStatusBar,
            navigationColorOverride: Int = Int.MAX_VALUE
        ) {
            // Changes soft-input mode 32 and clears window flags 1024 and 134217728 before
            // touching the decor view.
            val window = activityBase.window
            window.setSoftInputMode(32)
            window.clearFlags(1024)
            window.clearFlags(134217728)

            // Read-modify-write keeps any systemUiVisibility bits set elsewhere. Bits 1024 and 256
            // are always added, and 512 only when lightNavigationBar is false.
            var systemUiVisibility = activityBase.window.decorView.systemUiVisibility
            systemUiVisibility = systemUiVisibility or 1024
            if (!lightNavigationBar) {
                systemUiVisibility = systemUiVisibility or 512
            }
            systemUiVisibility = systemUiVisibility or 256
            // lightStatusBar true clears bit 8192 and false sets it.
            systemUiVisibility = if (lightStatusBar) {
                systemUiVisibility and 8192.inv()
            } else {
                systemUiVisibility or 8192
            }

            // Bit 16 is toggled from lightNavigationIcons only on API 26 and above; on older
            // versions it is left as it was.
            if (Build.VERSION.SDK_INT >= 26) {
                systemUiVisibility = if (lightNavigationIcons) {
                    systemUiVisibility and 16.inv()
                } else {
                    systemUiVisibility or 16
                }
            }
            activityBase.window.decorView.systemUiVisibility = systemUiVisibility

            // Int.MIN_VALUE is the single top bit, added as a window flag before the bar colors
            // are set.
            activityBase.window.addFlags(Int.MIN_VALUE)

            val ta = activityBase.obtainStyledAttributes(intArrayOf(R.attr.systemBarBg))
            // Falls back to the literal default when the theme does not define systemBarBg; the
            // TypedArray is recycled right after this single read.
            val defaultBg = ta.getColor(0, -65281)
            ta.recycle()

            // Int.MAX_VALUE is the marker for "use the theme color", so a caller cannot ask for
            // that exact color value.
            val statusColor = if (statusColorOverride == Int.MAX_VALUE) defaultBg else statusColorOverride
            val navigationColor = if (navigationColorOverride == Int.MAX_VALUE) defaultBg else navigationColorOverride

            activityBase.window.setNavigationBarColor(navigationColor)
            activityBase.window.setStatusBarColor(statusColor)

            if (Build.VERSION.SDK_INT >= 28) {
                // On API 28 and above the attributes are read, passed to b_2.w, and then assigned
                // back through the setter so the window picks up the result.
                val layoutParams = activityBase.window.attributes
                androidx.emoji2.text.b_2.w(layoutParams)
                activityBase.window.attributes = layoutParams
            }
        }
    }
}
