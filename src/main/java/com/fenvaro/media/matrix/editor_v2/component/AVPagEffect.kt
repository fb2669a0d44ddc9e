/*
 * Creates a native PAG effect from a file path and the ordinal of its component type during
 * construction, and reports COMPONENT_PAG_EFFECT as its type.
 */
package com.fenvaro.media.matrix.editor_v2.component

import androidx.annotation.Keep
import com.fenvaro.media.matrix.editor_v2.AVEngine

@Keep
class AVPagEffect(avEngine: AVEngine, val pathFile: String) :
    AVComponent(avEngine) {
    init {
        mHandle = create()
    }


    override fun create(): Long {
        return createComponentByPath(pathFile, type.ordinal)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_EFFECT
    }
}
