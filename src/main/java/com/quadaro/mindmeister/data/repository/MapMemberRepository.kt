/*
 * Declares map member access: a flow of one map's members, saving, deleting by id, and a lookup by
 * online id.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.MapMember
import kotlinx.coroutines.flow.Flow

interface MapMemberRepository {
    fun observeMembers(localMapId: Long): Flow<List<MapMember>>
    fun saveMember(mapMember: MapMember)
    fun deleteMember(id: Long)
    fun findByOnlineId(onlineId: Long): MapMember?
}
