/*
 * Receives the new map grid style resource after ThemeRepository persists a changed theme.
 */
package com.quadaro.mindmeister.model.repository

interface ThemeRepositoryCallback {
    fun onChangeMapGridTheme(newValue: Int)
}
