/*
 * Holds the theme id used as old and new data of theme changes.
 */
package com.quadaro.mindmeister.data.changes.theme

import com.quadaro.mindmeister.data.changes.Change

data class MapThemeData(val id: Long) : Change.Data {

}
