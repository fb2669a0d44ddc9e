/*
 * Creates a native PAG composition from a common PAG path plus optional horizontal and vertical
 * paths. It also takes the content flag, scale mode and blend mode given at construction. Opacity
 * and blend mode can be changed later through native setters, which take the component handle
 * before the engine handle.
 */
package com.fenvaro.media.matrix.editor_v2.component

import androidx.annotation.Keep
import com.fenvaro.media.matrix.editor_v2.AVEngine

@Keep
class AVPagCompose(
    avEngine: AVEngine,
    private val commonPag: String,
    private val horizontalPag: String? = null,
    private val verticalPag: String? = null,
    private val onlyApplyToContent: Boolean = true,
    private val scaleMode: Int = 2,
    private val blendMode: Int = 13
) : AVComponent(avEngine) {

    init {
        mHandle = create()
    }

    private external fun createPagCompose(
        commonPag: String?,
        horizontalPag: String?,
        verticalPag: String?,
        onlyApplyToContent: Boolean,
        scaleMode: Int,
        blendMode: Int
    ): Long

    private external fun setBlendOpacity(handle: Long, engineHandle: Long, opacity: Float)

    private external fun setBlendModeNative(handle: Long, engineHandle: Long, blendMode: Int)

    override fun create(): Long {
        return createPagCompose(
            commonPag,
            horizontalPag,
            verticalPag,
            onlyApplyToContent,
            scaleMode,
            blendMode
        )
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_COMPOSE
    }

    fun setBlendOpacity(opacity: Float) {
        setBlendOpacity(mHandle, mEngineHandle, opacity)
    }

    /**
     * Changes only the native blend mode; the blendMode property used by create() keeps its
     * constructor value.
     */
    fun setBlendMode(blendMode: Int) {
        setBlendModeNative(mHandle, mEngineHandle, blendMode)
    }
}
