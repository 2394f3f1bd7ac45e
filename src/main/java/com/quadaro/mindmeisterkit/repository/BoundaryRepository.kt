package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.BoundaryStyle

/** The boundaries drawn around branches of the kit's classic maps. */
interface BoundaryRepository {

    /** Inserts or updates the boundary; returns its local id. */
    fun save(boundaryStyle: BoundaryStyle): Long

    fun delete(id: Long)
}
