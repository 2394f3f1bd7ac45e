/*
 * Wraps the map member DAO, passing single lookups and writes straight through and filtering the
 * observed member list.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.data.model.MapMemberDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class MapMemberRepositoryImpl(
    private val dao: MapMemberDao
) : MapMemberRepository {

    /**
     * Delete from the local id
     */
    override fun deleteMember(id: Long) {
        dao.deleteWithId(id)
    }

    override fun findByOnlineId(onlineId: Long): MapMember? =
        dao.findWithOnlineId(onlineId)

    /**
     * flowOn moves both the DAO flow and the mapping onto Dispatchers.IO.
     */
    override fun observeMembers(localMapId: Long): Flow<List<MapMember>> =
        dao.getCollaboratorsFlow(localMapId)
            .map {
                // An empty or single-entry list, or one without an OWNER, is emitted as an empty
                // list. Otherwise the order is reversed, so [owner, editor] becomes [editor,
                // owner].
                val owner = it.firstOrNull { it.role === MapMember.Role.OWNER }
                when {
                    it.size == 1 -> listOf()
                    owner == null -> listOf()
                    else -> it.reversed()
                }
            }.flowOn(Dispatchers.IO)

    override fun saveMember(mapMember: MapMember) {
        dao.insertOrUpdate(mapMember)
    }
}
