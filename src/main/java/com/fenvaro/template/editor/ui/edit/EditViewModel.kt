package com.fenvaro.template.editor.ui.edit

import androidx.lifecycle.ViewModel

/**
 * The editing session of the simple template editor. Template playback runs on the native
 * template engine, which is not part of this build, so a session only tracks whether it is open
 * and whether playback is paused.
 */
class EditViewModel : ViewModel() {

    var initialized = false
        private set
    var paused = false
        private set

    fun initialize() {
        initialized = true
        paused = false
    }

    fun pause() {
        paused = true
    }

    /** Ends the session; called from finish on the IO dispatcher. */
    fun clear() {
        initialized = false
    }
}
