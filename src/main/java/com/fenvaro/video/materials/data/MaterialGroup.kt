package com.fenvaro.video.materials.data

/** A group of materials (a row of MaterialDatabase's MaterialGroup table), one page of the materials home. */
data class MaterialGroup(val id: Int, val name: String)
