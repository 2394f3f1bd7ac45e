package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

/**
 * Requires entities to report a local id of 0 until their first insert.
 */
@Dao
abstract class BaseDao<T : Insertable<T>> {
    /**
     * Insert an object in the database.
     *
     * @param entity the object to be inserted.
     * @return The row id of the inserted entity.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insert(entity: T): Long

    /**
     * Update an object from the database.
     *
     * @param entity the object to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun update(entity: T): Int

    /**
     * Insert or update an object in the database, depending on whether it has been inserted
     * before (determined by the local id, which is initially 0 until the object has been
     * inserted).
     *
     * @param entity the entity to be inserted or updated
     * @return the entity
     */
    @Transaction
    suspend fun insertOrUpdate(entity: T): T {
        // A local id of 0 marks an entity that has never been stored, so the database has to
        // assign its id.
        return if (entity.localId == 0L) {
            // Under IGNORE, a conflicting row is skipped and Room returns -1 as the row id, which
            // is then copied into the result.
            val localId = insert(entity)
            entity.copyWithLocalId(localId)
        } else {
            // Zero rows updated means no row holds this local id any more, so it is inserted again
            // under the same id.
            if (update(entity) == 0) {
                insert(entity)
            }
            entity
        }
    }

    /**
     * Insert or update a list of objects in the database, depending on whether they have been inserted
     * before or not (determined by the local id, which is initially 0 until the object has been
     * inserted).
     *
     * @param entities the entities to be inserted or updated
     * @return the entities
     */
    @Transaction open suspend fun insertOrUpdate(entities: List<T>) = entities.map { entity -> insertOrUpdate(entity) }

    /**
     * Deletes an object from the database.
     *
     * @param entity The object to be deleted
     */
    @Delete abstract suspend fun delete(entity: T)
}
