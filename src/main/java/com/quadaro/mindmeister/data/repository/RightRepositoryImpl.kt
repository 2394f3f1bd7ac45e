/*
 * Passes saves, deletes and lookups straight to RightDao. Only getCollaboratorsBy adds logic,
 * turning a map's rights into a sorted collaborator list.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Right
import com.quadaro.mindmeister.data.model.RightDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class RightRepositoryImpl(private val rightDao: RightDao) : RightRepository {
    override fun saveRight(right: Right) {
        rightDao.insertOrUpdate(right)
    }

    override fun deleteById(id: Long) = rightDao.deleteWithId(id)

    override fun findByOnlineId(onlineId: Long): Right? = rightDao.findWithOnlineId(onlineId)

    /**
     * Emits again whenever Room's flow does, with the query and the sort running on the IO
     * dispatcher. Example: [OWNER "Zed", WRITER "amy"] gives amy then Zed, since names compare
     * ignoring case; [OWNER "Zed"] alone gives an empty list, as do rights with no OWNER. A null
     * name sorts as an empty string, ahead of every other name.
     */
    override fun getCollaboratorsBy(localMapId: Long): Flow<List<Right>> {
        return rightDao
            .getCollaboratorsFlow(localMapId)
            .map { rights ->
                rights.firstOrNull { it.role == Right.Role.OWNER }.let { owner ->
                    // A map with only its owner, or without an owner, has no collaborators to show
                    if (rights.size == 1 || owner == null) emptyList()
                    else rights.sortedWith { first, second ->
                        (first.name ?: "").compareTo(second.name ?: "", true)
                    }
                }
            }.flowOn(Dispatchers.IO)
    }
}
