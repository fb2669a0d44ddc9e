/*
 * Creates a native PAG edge effect from up to four optional PAG paths, one for each side of the
 * frame. The handle is made once in init.
 */
package com.fenvaro.media.matrix.editor_v2.component

import com.fenvaro.media.matrix.editor_v2.AVEngine

class AVPagEdgeEffect(
    avEngine: AVEngine,
    private val leftPag: String? = null,
    private val rightPag: String? = null,
    private val topPag: String? = null,
    private val bottomPag: String? = null,
    private val onlyApplyToContent: Boolean = false
) : AVComponent(avEngine) {

    init {
        mHandle = create()
    }


    private external fun createPagEdgeEffect(
        leftPag: String?,
        rightPag: String?,
        topPag: String?,
        bottomPag: String?
    ): Long

    /**
     * Null paths are passed to the native constructor as they are.
     */
    override fun create(): Long {
        return createPagEdgeEffect(leftPag, rightPag, topPag, bottomPag)
    }

    override fun getType(): AVComponentType {
        return AVComponentType.COMPONENT_PAG_EDGE_EFFECT
    }
}
