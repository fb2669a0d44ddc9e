/*
 * Links two video components through a native transition object created from both handles and the
 * ordinal of the effect. setTransitionDuration stores the length and sends it to native. It also
 * sets audio fades on any AVVideo end, fading out the first and fading in the second, then
 * refreshes the engine timeline. updateVideo clears the fades on the old pair before applying the
 * stored duration to the new pair and re-pointing the native transition.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect

/**
 * @ClassName AVTransition
 */
class AVTransition(
    avEngine: AVEngine,
    var video1: VideoBaseComponent,
    var video2: VideoBaseComponent,
    _transitionEffect: TransitionEffect
) : AVComponent(avEngine) {

    /**
     * Holds the last duration given to setTransitionDuration so that updateVideo can reapply it,
     * while getTransitionDuration reads the value back from native instead.
     */
    private var duration = 0L

    /**
     * The initial value bypasses this setter. Later assignments pass the enum ordinal to native,
     * so the native type numbering follows the declaration order of TransitionEffect.
     */
    var transitionEffect: TransitionEffect = _transitionEffect
        set(value) {
            field = value
            setTransitionType(mEngineHandle, mHandle, field.ordinal)
        }

    init {
        mHandle = create()
    }

    override fun create(): Long {
        return createTransition(
            mEngineHandle,
            video1.mHandle,
            video2.mHandle,
            transitionEffect.ordinal
        )
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_TRANSITION
    }

    /**
     * The duration is stored locally, pushed to native and used for the audio fades before the
     * timeline refresh, so the refresh sees all three.
     */
    fun setTransitionDuration(durationUS: Long) {
        duration = durationUS
        setTransitionDuration(mEngineHandle, mHandle, durationUS)
        if (video1 is AVVideo) {
            (video1 as AVVideo).setTransitionFade(durationUS, true, false)
        }
        if (video2 is AVVideo) {
            (video2 as AVVideo).setTransitionFade(durationUS, false, true)
        }
        avEngine.refreshTimeline()
    }

    fun getTransitionDuration(): Long {
        return getTransitionDuration(mEngineHandle, mHandle)
    }

    fun updatePosition() {
        updatePosition(mEngineHandle, mHandle)
    }

    fun updateVideo(video1: VideoBaseComponent, video2: VideoBaseComponent) {
        // Fades on the outgoing videos are reset to zero first, so a video that leaves the
        // transition keeps no leftover fade.
        if (this.video1 is AVVideo) {
            (this.video1 as AVVideo).setTransitionFade(0, false, false)
        }
        if (this.video2 is AVVideo) {
            (this.video2 as AVVideo).setTransitionFade(0, false, false)
        }
        this.video1 = video1
        this.video2 = video2
        if (video1 is AVVideo) {
            (video1 as AVVideo).setTransitionFade(duration, true, false)
        }
        if (this.video2 is AVVideo) {
            (this.video2 as AVVideo).setTransitionFade(duration, false, true)
        }
        updateVideo(mEngineHandle, mHandle, video1.mHandle, video2.mHandle)
    }

    private external fun updatePosition(engineHandle: Long, handle: Long)

    private external fun updateVideo(
        engineHandle: Long,
        handle: Long,
        v1Handle: Long,
        v2Handle: Long
    )

    private external fun setTransitionDuration(
        engineHandle: Long,
        handle: Long,
        transitionDurationUS: Long
    )

    private external fun setTransitionType(engineHandle: Long, handle: Long, type: Int)

    private external fun getTransitionDuration(engineHandle: Long, handle: Long): Long
}
