package com.quadaro.mindmeister.data.model

/**
 * Base of the blocking DAOs of this package: insert, update and delete come from Room, and
 * insertOrUpdate chooses between insert and update by the entity's id.
 */
interface BaseDao<T : AutoIncrementable> {
    fun insert(entity: T): Long

    fun update(entity: T): Int

    fun delete(entity: T)

    /**
     * An id of 0 means new: insert, then write the generated id back onto the entity. Any other id
     * is updated in place, and the returned row count is ignored.
     */
    fun insertOrUpdate(entity: T): Long {
        var id = entity.id
        if (id == 0L) {
            id = insert(entity)
            entity.id = id
        } else {
            update(entity)
        }
        return id
    }
}
