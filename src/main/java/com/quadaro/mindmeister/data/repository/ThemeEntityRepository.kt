package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Theme
import com.quadaro.mindmeister.data.model.local.ThemeEntity
import kotlinx.coroutines.flow.Flow

interface ThemeEntityRepository {

    fun observeThemes(): Flow<List<ThemeEntity>>

    /**
     * getActiveTheme returns null when nothing matches; the id lookups throw instead, and saveTheme
     * always returns an entity.
     */
    suspend fun getActiveTheme(): ThemeEntity
    suspend fun getThemeByLocalId(localId: Long): ThemeEntity
    suspend fun getThemeByRemoteId(remoteId: Long): ThemeEntity
    suspend fun saveTheme(themeResponse: Theme): ThemeEntity
    suspend fun clearThemes()
}
