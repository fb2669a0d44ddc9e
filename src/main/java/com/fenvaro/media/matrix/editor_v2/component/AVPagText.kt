/*
 * Loads a PAG file as a sticker and collects its editable text layers once, right after the handle
 * is created. Callers read those layers through getTexts and change their text or font directly on
 * the PAGTextLayer objects.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.content.res.AssetManager
import com.fenvaro.media.matrix.editor_v2.AVEngine
import org.libpag.PAGFont
import org.libpag.PAGTextLayer

class AVPagText(avEngine: AVEngine, val pathFile: String) :
    PagStickerBaseComponent(avEngine, pathFile) {

    private val mTextLayers = ArrayList<PAGTextLayer>()

    init {
        mHandle = create()
        findTextLayers()
    }

    /**
     * Keeps the first layer of each editable text index and skips empty indices, so list positions
     * can differ from indices. With three indices and index 1 empty, the list holds the layers of
     * 0 and 2.
     */
    private fun findTextLayers() {
        if (mHandle != -1L) {
            val pagFile = pagFile()
            if (pagFile != null) {
                for (i in 0 until pagFile.numTexts()) {
                    // layer type 3 selects the text layers
                    val layersByEditableIndex =
                        pagFile.getLayersByEditableIndex(i, 3)!!
                    if (layersByEditableIndex.size != 0) {
                        mTextLayers.add(layersByEditableIndex[0] as PAGTextLayer)
                    }
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter it.
     */
    fun getTexts(): MutableList<PAGTextLayer> {
        return mTextLayers
    }

    fun setText(text: String, pagTextLayer: PAGTextLayer) {
        pagTextLayer.setText(text)
    }

    fun registerFont(pathFile: String, pagTextLayer: PAGTextLayer) {
        val font = PAGFont.RegisterFont(pathFile)
        pagTextLayer.setFont(font)
    }

    fun registerFont(assetManager: AssetManager, pathFile: String, pagTextLayer: PAGTextLayer) {
        val font = PAGFont.RegisterFont(assetManager, pathFile)
        pagTextLayer.setFont(font)
    }

    override fun create(): Long {
        return createComponentByPath(pathFile, type.ordinal)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_STICKER
    }
}
