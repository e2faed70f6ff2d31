package com.obdedex.handover.entity.impl

/**
 * A video on the device: its file path, its size in bytes, and whether it is the picked one.
 */
class VideoMediaEntity(val path: String, val size: Long, var isSelected: Boolean = false)
