package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.changes.panda.ChangeData
import com.quadaro.mindmeisterkit.changes.panda.ChangeProvider
import com.quadaro.mindmeisterkit.model.panda.local.ChangeEntity
import com.quadaro.mindmeisterkit.model.panda.local.dao.ChangeEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ChangeEntityFactory
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class ChangeEntityRepositoryImpl(
    private val entityDao: ChangeEntityDao,
    private val changeEntityFactory: ChangeEntityFactory,
    changeProvider: ChangeProvider,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChangeEntityRepository {
    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    // Using a deferred shared flow to ensure the observation starts when accessed
    private val executables: Flow<List<ChangeEntity>> by lazy {
        // Eagerly starts collecting on first access and keeps going for the scope's life. With
        // replay = 1, late subscribers get the latest list first, then later emissions.
        entityDao.getAllExecutableChangesFlow()
            .shareIn(scope, started = SharingStarted.Eagerly, replay = 1)
    }

    override suspend fun insertOrUpdate(list: List<ChangeEntity>) = entityDao.insertOrUpdate(list)

    override suspend fun updateTimestamps(list: List<ChangeEntity>) {
        // Date() is evaluated per element, so entries may get timestamps a few milliseconds apart.
        insertOrUpdate(
            list.map { it.copy(date = Date()) }
        )
    }

    override fun observeExecutables(): Flow<List<ChangeEntity>> {
        return executables
    }

    // Undo data is produced in reverse order of the given changes
    override suspend fun rollback(offlineId: Long, list: List<ChangeEntity>): List<ChangeData> {
        // Timestamps are stored before the undo data is built from the same list.
        updateTimestamps(list)
        return list.reversed().map { it.data.undo() }
    }

    override suspend fun addChange(offlineId: Long, changeData: ChangeData): ChangeEntity {
        val changeEntity = changeEntityFactory.from(offlineId, changeData, executable = false)
        return entityDao.insertOrUpdate(changeEntity)
    }
}
