package com.fenvaro.photos.gallery.simple.widget.video.frame

import android.net.Uri

/** One frame of the scrubber strip: the video and the frame time in microseconds. Uri.EMPTY marks a blank end item. */
data class Thumbnail(val uri: Uri, val position: Long)
