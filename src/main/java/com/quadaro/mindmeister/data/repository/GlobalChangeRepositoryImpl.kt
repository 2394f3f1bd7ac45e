/*
 * Implements global change storage by delegating each call to GlobalChangeDao.
 */
package com.quadaro.mindmeister.data.repository

import app.transaction.RoomTaskRunner
import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.data.model.GlobalChangeDao
import java.util.Date

class GlobalChangeRepositoryImpl(
    private val transactionProvider: RoomTaskRunner,
    private val dao: GlobalChangeDao,
) : GlobalChangeRepository {

    override fun save(globalChange: GlobalChange): Long {
        return dao.insertOrUpdate(globalChange)
    }

    override fun markSynced(id: Long) {
        // Marking a change synced is a read-modify-write: the change is loaded, stamped with the
        // current time and written back through insertOrUpdate. An unknown id does nothing.
        dao.findWithId(id)?.let { change ->
            change.syncedAt = Date()
            save(change)
        }
    }

    override fun findById(id: Long): GlobalChange? {
        return dao.findWithId(id)
    }

    override fun findAllUnsynced(): List<GlobalChange> {
        return dao.allUnsynced()
    }
}
