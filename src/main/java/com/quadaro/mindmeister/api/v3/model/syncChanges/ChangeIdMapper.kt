/*
 * Suspending contract that converts a stored ChangeEntity one way into a Change and the other way
 * into another ChangeEntity.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.local.ChangeEntity

interface ChangeIdMapper {
    suspend fun fromLocalToRemoteContext(changeEntity: ChangeEntity): Change<*>
    suspend fun fromRemoteToLocalContext(changeEntity: ChangeEntity): ChangeEntity
}
