package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Theme
import com.quadaro.mindmeister.data.model.local.ThemeEntity
import kotlinx.coroutines.flow.Flow

interface ThemeEntityRepository {

    val themesFlow: Flow<List<ThemeEntity>>

    /**
     * Each lookup returns null when nothing matches, while saveTheme always returns an entity.
     */
    suspend fun getActiveTheme(): ThemeEntity?
    suspend fun getThemeByLocalId(localId: Long): ThemeEntity?
    suspend fun getThemeByRemoteId(remoteId: Long): ThemeEntity?
    suspend fun saveTheme(themeResponse: Theme): ThemeEntity
    suspend fun clearThemes()
}
