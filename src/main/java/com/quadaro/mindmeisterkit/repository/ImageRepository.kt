package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Image

/** The images of the kit's classic maps: node images and theme backgrounds. */
interface ImageRepository {

    fun findByOnlineId(onlineId: Long): Image?

    /** Inserts or updates the image; returns its local id. */
    fun save(image: Image): Long

    fun update(image: Image)

    fun delete(id: Long)
}
