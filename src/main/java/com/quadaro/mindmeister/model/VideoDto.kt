/*
 * Flattens a video into plain values, replacing a missing url, file type or filename with an empty
 * string.
 */
package com.quadaro.mindmeister.model

import com.quadaro.mindmeisterkit.model.Video

data class VideoDto(
        val id: Long,
        val url: String,
        val filetype: String,
        val filename: String) {
    constructor(video: Video) : this(video.id, video.url ?: "", video.fileType ?: "", video.fileName ?: "")
}
