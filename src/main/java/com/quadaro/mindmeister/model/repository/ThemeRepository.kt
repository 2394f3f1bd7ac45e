/*
 * Persists the chosen map grid theme style in SharedPreferences as an integer id and notifies
 * registered callbacks when it changes. Reads turn the stored id into a style through themesById,
 * and writes turn a style back into an id through the inverted idsByTheme, so both maps must stay
 * in step.
 */
package com.quadaro.mindmeister.model.repository

import android.content.SharedPreferences
import com.quadaro.mindmeister.R

class ThemeRepository(private val preferences: SharedPreferences) {

    val themesById: Map<Int, Int> = mapOf(
        0 to R.style.Theme_MindMeister_MapGrid_Gray,
        1 to R.style.Theme_MindMeister_MapGrid_MediumGray,
        2 to R.style.Theme_MindMeister_MapGrid_DarkGray,
        3 to R.style.Theme_MindMeister_MapGrid_Pink,
        4 to R.style.Theme_MindMeister_MapGrid_Purple,
        5 to R.style.Theme_MindMeister_MapGrid_Blue,
        6 to R.style.Theme_MindMeister_MapGrid_Turquoise,
        7 to R.style.Theme_MindMeister_MapGrid_Green,
        8 to R.style.Theme_MindMeister_MapGrid_Orange
    )

    /**
     * Inverse lookup from style resource to id; for example, the Blue style maps to 5.
     */
    private val idsByTheme: Map<Int, Int> = themesById.entries.associateTo(mutableMapOf()) { (k, v) -> v to k }

    companion object {
        private const val MAP_GRID_THEME_KEY = "mapGridTheme"
    }

    private var callbacks: MutableSet<ThemeRepositoryCallback> = mutableSetOf()

    // The getter reads the persisted id; the backing field only tracks the last value set.
    var mapGridTheme: Int = R.style.Theme_MindMeister_MapGrid_Gray
        get() {
            val id = preferences.getInt(MAP_GRID_THEME_KEY, 0)

            // An unknown stored id, such as 12, removes the key and falls back to gray; an absent
            // key reads as 0, which is also gray.
            return if (!themesById.keys.contains(id)) {
                clear()
                R.style.Theme_MindMeister_MapGrid_Gray
            } else {
                themesById[id] ?: R.style.Theme_MindMeister_MapGrid_Gray
            }
        }
        set(newValue) {
            // Compares against the stored value.
            if (mapGridTheme == newValue) return
            field = newValue

            // A style missing from the table is kept in the field but is neither persisted nor
            // announced to callbacks.
            val id = idsByTheme[newValue] ?: return
            preferences.edit().putInt(MAP_GRID_THEME_KEY, id).apply()
            callbacks.forEach { it.onChangeMapGridTheme(newValue) }
        }

    fun addCallback(callback: ThemeRepositoryCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: ThemeRepositoryCallback) {
        callbacks.remove(callback)
    }

    /**
     * After this, reads return the default id 0, which is gray.
     */
    fun clear() {
        preferences.edit().remove(MAP_GRID_THEME_KEY).apply()
    }
}
