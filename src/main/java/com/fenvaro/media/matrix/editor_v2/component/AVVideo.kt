/*
 * Represents a video file in the engine and keeps a companion AVAudio for the same path in step
 * with it. Construction creates the native component from the path and centers it in the viewport
 * at its own size. Timing, speed, fade and volume calls go to the video and are forwarded to audio
 * when it exists. Audio is created only after the video is added to the engine and is assigned
 * only once its own add succeeds, so until then these calls reach only the video. Removal takes
 * out both.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.graphics.Point

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.data.PositionInfo
import com.fenvaro.media.matrix.editor_v2.data.Segment
import com.fenvaro.media.matrix.editor_v2.data.SpeedRange

/**
 * @ClassName AVVideo
 */
class AVVideo(avEngine: AVEngine, path: String) :
    VideoBaseComponent(avEngine, path) {

    /**
     * Set true by setSpeedRanges and false by setSpeed, recording which speed mode was applied
     * last.
     */
    private var mIsRangeSpeed = false
    /**
     * The constant speed reported by getSpeed; setSpeedRanges does not change it.
     */
    private var mSpeed = 1.0f
    var audio: AVAudio? = null

    init {
        mHandle = create()
        // fillVideoInfo passes mHandle to native, so it must run after create.
        fillVideoInfo()
    }

    override fun create(): Long {
        return createComponentByPath(path, getType().ordinal)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_VIDEO
    }

    override fun fillVideoInfo() {
        val vpSize = avEngine.getVideoConfig().getViewportSize()
        // Example: a 1080x1920 viewport gives a center of (540, 960), with integer division
        // flooring odd sizes.
        val point = Point(vpSize.width / 2, vpSize.height / 2)
        // The initial placement has rotation 0f and scale 1f at the video's own width and height.
        positionInfo = PositionInfo(
            width(),
            height(),
            0f,
            point,
            1f
        )
        setPositionInfo(
            mEngineHandle,
            mHandle,
            positionInfo
        )
    }

    override fun setEngineStartTime(engineStartTime: Long) {
        super.setEngineStartTime(engineStartTime)
        audio?.setEngineStartTime(engineStartTime)
    }

    override fun setEngineEndTime(engineEndTime: Long) {
        super.setEngineEndTime(engineEndTime)
        audio?.setEngineEndTime(engineEndTime)
    }

    override fun setClipStartTime(clipStartTime: Long) {
        super.setClipStartTime(clipStartTime)
        audio?.setClipStartTime(clipStartTime)
    }

    override fun setClipEndTime(clipEndTime: Long) {
        super.setClipEndTime(clipEndTime)
        audio?.setClipEndTime(clipEndTime)
    }

    override fun setSpeedRanges(speedRanges: MutableList<SpeedRange>) {
        super.setSpeedRanges(speedRanges)
        // Frame indices are fetched after super has applied the ranges; -1L means none are
        // available, and in that case audio gets only the ranges.
        val frameIndies = getFrameIndies(mEngineHandle, mHandle)
        if (frameIndies != -1L) {
            audio?.setFrameIndies(frameIndies)
        }
        audio?.setSpeedRanges(speedRanges)
        mIsRangeSpeed = true
    }

    fun refreshRangeSpeed() {
        refreshRangeSpeed(mEngineHandle, mHandle)
    }

    fun setTransitionFade(
        transitionDuration: Long,
        isFadeOut: Boolean,
        isFadeIn: Boolean
    ) {
        // Only the audio is faded, so without an attached audio this call has no effect.
        audio?.setTransitionFade(transitionDuration, isFadeOut, isFadeIn)
    }

    /**
     * Muting sets volume to 0 and unmuting sets it to 1, so any level set earlier with setVolume
     * is not restored.
     */
    fun mute(isMute: Boolean) {
        if (isMute) {
            audio?.setVolume(0.0f)
        } else {
            audio?.setVolume(1.0f)
        }
    }

    fun setVolume(volume: Float) {
        audio?.setVolume(volume)
    }

    fun getClipTimeForCurve(clip: Long): Long = getClipTimeForCurve(mEngineHandle, mHandle, clip)

    fun getCurveClipStartTime(): Long = getCurveClipStartTime(mEngineHandle, mHandle)

    fun getCurveClipEndTime(): Long = getCurveClipEndTime(mEngineHandle, mHandle)

    fun getSourceRotate(): Int = videoSourceRotate(mEngineHandle, mHandle)

    fun getSpeedAvg(): Float = getSpeedAvg(mEngineHandle, mHandle)

    fun getAvgSpeedFor(speedRanges: MutableList<SpeedRange>): Float =
        getAvgSpeedFor(mEngineHandle, mHandle, speedRanges)

    fun getSpeedAvgAllRange(): Float = getSpeedAvgAllRange(mEngineHandle, mHandle)

    fun getSpeed(): Float = mSpeed

    /**
     * A fixed speed replaces range mode and is applied to audio before the native video.
     */
    fun setSpeed(speed: Float) {
        mSpeed = speed
        mIsRangeSpeed = false
        audio?.setSpeed(mSpeed)
        setSpeed(mEngineHandle, mHandle, mSpeed)
    }

    fun enableBackwardRefresh(refresh: Boolean = true) {
        enableBackwardRefresh(mEngineHandle, mHandle, refresh)
    }

    /**
     * The caller's callback is wrapped so that success is reported only after both the video and
     * its audio have been added.
     */
    override fun nativeAddToEngine(componentCallback: ComponentCallback?) {
        super.nativeAddToEngine(object : ComponentCallback {
            override fun onAddFailed() {
                componentCallback?.onAddFailed()
            }

            override fun onAddSuccess() {
                // The audio track of the same file is added once the video is in the engine
                val audio = AVAudio(avEngine, path)
                // If the audio add fails, the caller hears onAddFailed even though the video
                // itself is already in the engine.
                audio.nativeAddToEngine(object : ComponentCallback {
                    override fun onAddFailed() {
                        componentCallback?.onAddFailed()
                    }

                    override fun onAddSuccess() {
                        this@AVVideo.audio = audio
                        componentCallback?.onAddSuccess()
                    }
                })
            }
        })
    }

    override fun nativeRemoveFromEngine(componentRemovedCallback: ComponentRemovedCallback?) {
        super.nativeRemoveFromEngine(componentRemovedCallback)
        // The audio is removed without a callback, so componentRemovedCallback reports only on the
        // video.
        audio?.nativeRemoveFromEngine()
    }

    override fun getSourceDuration(): Long {
        return videoSourceDuration(mEngineHandle, mHandle)
    }

    /**
     * Builds a new video for the same path through the engine, trimmed to the segment's clip
     * range; the clip times reach its audio only if that video already has one.
     */
    fun getVideoFromSegment(segment: Segment): AVVideo {
        val video = avEngine.createVideo(path)
        video.setClipStartTime(segment.getClipStartTime())
        video.setClipEndTime(segment.getClipEndTime())
        return video
    }

    private external fun enableBackwardRefresh(
        engineHandle: Long, avVideoHandle: Long,
        enable: Boolean
    )

    /**
     * Returns -1L when no frame indices are available, which setSpeedRanges checks before
     * forwarding.
     */
    private external fun getFrameIndies(engineHandle: Long, avVideoHandle: Long): Long

    private external fun refreshRangeSpeed(engineHandle: Long, avVideoHandle: Long)

    private external fun videoSourceRotate(engineHandle: Long, avVideoHandle: Long): Int

    private external fun videoSourceDuration(engineHandle: Long, avVideoHandle: Long): Long

    private external fun videoWidth(engineHandle: Long, avVideoHandle: Long): Int

    private external fun videoHeight(engineHandle: Long, avVideoHandle: Long): Int

    private external fun getClipTimeForCurve(
        engineHandle: Long,
        avVideoHandle: Long,
        clip: Long
    ): Long

    private external fun getCurveClipStartTime(
        engineHandle: Long,
        avVideoHandle: Long
    ): Long

    private external fun getCurveClipEndTime(
        engineHandle: Long,
        avVideoHandle: Long
    ): Long

    private external fun getSpeedAvg(engineHandle: Long, avVideoHandle: Long): Float

    private external fun getAvgSpeedFor(
        engineHandle: Long,
        avVideoHandle: Long,
        speedRanges: MutableList<SpeedRange>
    ): Float

    private external fun getSpeedAvgAllRange(
        engineHandle: Long,
        avVideoHandle: Long
    ): Float

    private external fun setSpeed(engineHandle: Long, avVideoHandle: Long, speed: Float)
}
