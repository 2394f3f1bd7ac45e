package com.quadaro.mindmeisterkit.repository

/** The presentation slides of the kit's classic maps. */
interface SlideRepository {

    fun delete(id: Long)
}
