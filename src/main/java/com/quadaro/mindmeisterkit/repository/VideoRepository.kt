package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Video

/** The videos on the nodes of the kit's classic maps. */
interface VideoRepository {

    /** Inserts or updates the video; returns its local id. */
    fun save(video: Video): Long

    fun delete(id: Long)
}
