package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.Theme
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity
import kotlinx.coroutines.flow.Flow

/**
 * The themes kept in the kit's database: the template list from the server and the themes of
 * maps. ThemeEntityRepositoryImpl is the one implementation.
 */
interface ThemeEntityRepository {

    /** Makes the stored templates match the given list. */
    suspend fun syncWithResponse(list: List<Theme>)

    fun observeTemplates(): Flow<List<ThemeEntity>>

    /** Stores the theme under the local id it already has, or a new one. */
    suspend fun update(theme: Theme): ThemeEntity

    /** Deletes the theme with remoteId unless it is a template or a map still uses it. */
    suspend fun deleteIfNeeded(remoteId: RemoteId?, localId: LocalId<ThemeEntity>)
}
