/*
 * Creates a native PAG sticker from a file path during construction, on top of
 * PagStickerBaseComponent, and reports COMPONENT_PAG_STICKER as its type.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine

class AVPagSticker(avEngine: AVEngine, val pathFile: String) :
    PagStickerBaseComponent(avEngine, pathFile) {

    init {
        mHandle = create()
    }

    override fun create(): Long {
        return createComponentByPath(pathFile, type.ordinal)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_STICKER
    }

}
