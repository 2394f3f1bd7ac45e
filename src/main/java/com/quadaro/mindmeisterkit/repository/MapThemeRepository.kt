package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.MapTheme

/** The themes of the kit's classic maps, with the templates new maps start from. */
interface MapThemeRepository {

    fun findById(id: Long): MapTheme?

    fun findByOnlineId(onlineId: Long): MapTheme?

    /** The theme new maps get. */
    fun getDefaultTheme(): MapTheme

    /** Inserts or updates the theme; returns its local id. */
    fun save(mapTheme: MapTheme): Long

    fun delete(id: Long)
}
