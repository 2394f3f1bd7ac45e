/*
 * Declares one suspend operation that saves themes given as a map keyed by Long.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Theme

interface ThemeListRepository {
    suspend fun saveThemes(themes: Map<Long, Theme>)
}
