/*
 * Declares the store of queued panda changes: saving and re-stamping batches, watching the
 * executable ones as a flow, and adding one change or rolling back a list under an offline id.
 */
package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.changes.panda.ChangeData
import com.quadaro.mindmeisterkit.model.panda.local.ChangeEntity
import kotlinx.coroutines.flow.Flow

/**
 * The queued panda changes of the kit's database. ChangeEntityRepositoryImpl is the one
 * implementation.
 */
interface ChangeEntityRepository {

    suspend fun insertOrUpdate(list: List<ChangeEntity>): List<ChangeEntity>

    suspend fun updateTimestamps(list: List<ChangeEntity>)

    fun observeExecutables(): Flow<List<ChangeEntity>>

    suspend fun rollback(offlineId: Long, list: List<ChangeEntity>): List<ChangeData>

    suspend fun addChange(offlineId: Long, changeData: ChangeData): ChangeEntity
}
