package app.grouping

import app.album.MediaItem

/** The media of one group (an album by bucket id) out of a grouping; empty for an unknown key. */
class MediaGroupList(groups: Map<Int, List<MediaItem>>, key: Int) :
    ArrayList<MediaItem>(groups[key] ?: emptyList())
