/*
 * Prepares the app's hidden storage folders and records where key media folders live. It resolves
 * a root folder name, builds private and recycle-bin paths either through StorageHelper or under
 * external storage with a .nomedia segment, and creates them if missing. Each path is stored in
 * MediaType only if the folder exists afterwards. Screenshot and camera folders are recorded only
 * when present, and ConnectionCheck is initialized last with the application context.
 */
package app.storage

import android.content.Context
import android.os.Environment
import app.json.StorageHelper
import adjust.ConnectionCheck
import app.media.MediaType
import java.io.File

internal class DirectoryInitCoroutine(private val context: Context, private val pathProvider: PathProvider?) {
    suspend fun invokeSuspend() {
        val externalStorage: File = Environment.getExternalStorageDirectory()
        var rootPath: String? = pathProvider?.rootPath()
        // A null or empty root falls back to the package name, then a leading dot is added if
        // absent: a package name such as com.example.app becomes .com.example.app.
        if (rootPath == null || "" == rootPath) {
            rootPath = null
        }
        if (rootPath == null) {
            rootPath = context.getPackageName()
        }
        if (!rootPath!!.startsWith(".")) {
            rootPath = ".$rootPath"
        }
        val privatePath: String =
            if (MediaType.isPrivateStorageEnabled()) StorageHelper.pathBuilder(rootPath).append("/private")
                .toString() else "$externalStorage/$rootPath/.nomedia/private"
        val recyclePath: String =
            if (MediaType.isPrivateStorageEnabled()) StorageHelper.pathBuilder(rootPath).append("/recycleBin")
                .toString() else "$externalStorage/$rootPath/.nomedia/recycleBin"
        val privateFile: File = File(privatePath)
        val recycleFile: File = File(recyclePath)
        if (!privateFile.exists()) {
            privateFile.mkdirs()
        }
        if (!recycleFile.exists()) {
            recycleFile.mkdirs()
        }
        // mkdirs can fail, so existence is checked again before any path is stored.
        if (privateFile.exists()) {
            MediaType.privateDir = privateFile.getAbsolutePath()
        }
        if (recycleFile.exists()) {
            MediaType.recycleDir = recycleFile.getAbsolutePath()
        }

        // read screenshot location
        val screenshotDir: File = File(externalStorage, "/Pictures/Screenshots")
        if (screenshotDir.exists()) MediaType.screenshotDir = screenshotDir.getAbsolutePath()
        val cameraDir: File = File(externalStorage, "/DCIM/Camera")
        if (cameraDir.exists()) MediaType.cameraDir = cameraDir.getAbsolutePath()

        val appContext: Context = context.getApplicationContext()
        ConnectionCheck.initialize(appContext)
    }
}
