/*
 * Fetches a JSON catalog from a server once, when the view model is created, and publishes its
 * groups and materials as state flows. init reads the server address from a system property and
 * reads materials.json relative to it on the IO dispatcher. Parsing then runs back on the view
 * model's scope. Groups are set before materials, so a collector can briefly see groups while the
 * materials list is still empty. Any read or parse failure is logged and leaves the lists as they
 * were.
 */
package com.fenvaro.video.materials.ui.material

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.materials.data.MaterialGroup
import com.fenvaro.video.materials.data.MaterialModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL

/**
 * The materials home's catalog: the groups and materials of the materials server (its
 * "materials.json"), loaded once when the view model is created. The server's address is the
 * system property "materials.server"; without it nothing is listed. Covers and files are given
 * as full URLs.
 */
class MaterialHomeViewModel : ViewModel() {

    private val _groups = MutableStateFlow<List<MaterialGroup>>(emptyList())
    val groups: StateFlow<List<MaterialGroup>> = _groups

    private val _materials = MutableStateFlow<List<MaterialModel>>(emptyList())
    val materials: StateFlow<List<MaterialModel>> = _materials

    init {
        // The property is read only here, so setting it later does not affect an existing
        // instance.
        val server = System.getProperty(SERVER_PROPERTY)
        if (server == null) {
            Log.i(TAG, "No materials server set ($SERVER_PROPERTY): no materials listed")
        } else {
            viewModelScope.launch {
                try {
                    // Resolving against URL(server) keeps the address's last path segment only
                    // when the address ends in a slash; without the slash, materials.json replaces
                    // that segment.
                    val catalog = withContext(Dispatchers.IO) { JSONObject(URL(URL(server), "materials.json").readText()) }
                    val groups = catalog.getJSONArray("groups")
                    // A missing or mistyped field throws JSONException before the value is
                    // assigned, so groups stay empty.
                    _groups.value = (0 until groups.length()).map {
                        val group = groups.getJSONObject(it)
                        MaterialGroup(group.getInt("id"), group.getString("name"))
                    }
                    val materials = catalog.getJSONArray("materials")
                    _materials.value = (0 until materials.length()).map {
                        val material = materials.getJSONObject(it)
                        val cover = material.getString("cover")
                        MaterialModel(
                            material.getInt("id"),
                            material.getString("name"),
                            if (cover.isEmpty()) "" else URL(URL(server), cover).toString(),
                            URL(URL(server), material.getString("path")).toString(),
                            material.getString("md5"),
                            material.getInt("groupId"),
                            material.getInt("width"),
                            material.getInt("height"),
                            material.getLong("duration")
                        )
                    }
                } catch (e: IOException) {
                    // A malformed server address also ends here, because MalformedURLException is
                    // an IOException.
                    Log.w(TAG, "Materials not loaded from $server", e)
                } catch (e: JSONException) {
                    // A catalog with valid groups but bad materials keeps the groups already set
                    // and an empty materials list.
                    Log.w(TAG, "Materials catalog of $server unreadable", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MaterialHome"
        const val SERVER_PROPERTY = "materials.server"
    }
}
