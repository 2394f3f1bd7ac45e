/*
 * Persistence contract for BoundaryStyle, adding lookup, listing and deletion by id to BaseDao.
 */
package com.quadaro.mindmeisterkit.model

abstract class BoundaryStyleDao : BaseDao<BoundaryStyle> {
    abstract fun findWithId(id: Long): BoundaryStyle

    abstract fun all(): List<BoundaryStyle>

    abstract fun deleteWithId(id: Long)
}
