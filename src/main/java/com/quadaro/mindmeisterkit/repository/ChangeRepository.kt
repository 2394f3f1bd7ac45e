package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.model.Change

/** The classic changes kept until the server has them: what the undo history, transformations and parsers store. */
interface ChangeRepository {

    /** Inserts or updates the change; returns its local id. */
    fun save(change: Change): Long

    fun update(change: Change)

    fun insert(changes: List<Change>)

    fun findByIds(ids: List<Long>): List<Change>

    fun findByType(type: ChangeType): List<Change>

    fun getAllChanges(): List<Change>

    /** Deletes every change of the map with this local id. */
    fun deleteForMap(mapId: Long)
}
