/*
 * Runs as an App Startup initializer. When App Startup invokes it, it fetches the singleton
 * PhotoRepository from the Hilt graph, which makes that repository get created at that point. It
 * declares no dependencies on other initializers.
 */
package com.fenvaro.video.editor.res.picker

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import photo.PhotoRepository

class PhotoRepositoryInitializer : Initializer<Unit> {

    private lateinit var repository: PhotoRepository

    override fun create(context: Context) {
        val provider =
            EntryPointAccessors.fromApplication(context, RepositoryProvider::class.java)
        repository = provider.getRepository()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }


    /**
     * App Startup creates initializers itself, so Hilt cannot inject them; this entry point lets
     * create() pull the repository from the singleton component instead.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryProvider {
        fun getRepository(): PhotoRepository
    }
}
