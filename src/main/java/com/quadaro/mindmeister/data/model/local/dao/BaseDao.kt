package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Base Dao that handles insert or updates
 */
abstract class BaseDao<T : Insertable<T>> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insert(entity: T): Long

    @Update
    protected abstract suspend fun update(entity: T): Int

    @Delete
    abstract suspend fun delete(entities: List<T>)

    @Delete
    abstract suspend fun delete(entity: T)

    /**
     * Processes entities one at a time in input order and returns results in that order. It is
     * transactional only where a subclass wraps it.
     */
    open suspend fun insertOrUpdate(entities: List<T>): List<T> = entities.map { entity -> insertOrUpdate(entity) }

    suspend fun insertOrUpdate(entity: T): T {
        // First check if entity contains local id, then does not exist
        return if (entity.localId == 0L) {
            // localId 0 marks an entity that was never stored. The returned copy carries the id
            // that insert reports.
            entity.copyWithLocalId(insert(entity))
        } else {
            // If entity already is inserted, then skip on conflict
            val updateCount = update(entity)
            // No row had this localId, for example localId 5 after that row was deleted. The
            // entity is then inserted with localId 5 bound as given.
            if (updateCount == 0) {
                entity.copyWithLocalId(insert(entity))
            } else {
                // Entity was updated
                entity
            }
        }
    }
}
