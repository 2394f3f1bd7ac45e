package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v2.model.Right
import kotlinx.coroutines.flow.Flow

/**
 * Rights are keyed by the local map id for both observing and deleting.
 */
interface RightRepository {
    // Returns a Flow of the list of Rights for the given local map id
    fun observeRights(localMapId: Long): Flow<List<Right>>

    fun deleteRights(localMapId: Long)
}
