/*
 * MindMap helpers that query the current AppDatabase on every call. The owner is found by online
 * id taken from ownerID and is null when ownerID is null; members are fetched by the map's local
 * id.
 */
@file:JvmName("MindMapRelationExtensionsKt")

package com.quadaro.mindmeister.data.model.extensions

import com.quadaro.mindmeister.data.database.AppDatabase
import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.Person

fun MindMap.fetchOwner(): Person? {
    return ownerID?.let { AppDatabase.getCurrentDatabase().getPersonDao().findWithOnlineId(it.toLong()) }
}

fun MindMap.fetchMembers(): List<MapMember> {
    return AppDatabase.getCurrentDatabase().getMapMemberDao().allWithMapId(id)
}
