/*
 * Declares Room queries over the MapTheme table: listing themes with no mapID, checking whether
 * any template theme exists, looking one up by local or online id, and deleting by id, on top of
 * what BaseDao<MapTheme> declares.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

/**
 * all() and findDefault() share one filter and ordering, so findDefault() returns the first row
 * all() would list: isBlack ascending puts 0 before 1, then rows with includesKeynoteBg set, then
 * lowest onlineID.
 */
@Dao
abstract class MapThemeDao : BaseDao<MapTheme> {

    /**
     * All default MapThemes
     */
    @Query("SELECT * FROM MapTheme WHERE isDefault = 1 AND mapID IS NULL ORDER BY isBlack, includesKeynoteBg DESC, onlineID")
    abstract fun all(): List<MapTheme>

    /**
     * All templateThemes MapThemes
     */
    @Query("SELECT * FROM MapTheme WHERE mapID IS NULL ORDER BY isTemplate DESC, onlineID")
    abstract fun allTemplate(): List<MapTheme>

    /**
     * Has any MapTheme with the flag isTemplate = true
     */
    @Query("SELECT EXISTS(SELECT 1 FROM MapTheme WHERE isTemplate = 1 LIMIT 1)")
    abstract fun hasTemplateThemes(): Boolean

    /**
     * The default map theme
     */
    @Query("SELECT * FROM MapTheme WHERE isDefault = 1 AND mapID IS NULL ORDER BY isBlack, includesKeynoteBg DESC, onlineID LIMIT 1")
    abstract fun findDefault(): MapTheme?

    @Query("SELECT * FROM MapTheme WHERE id = :id")
    abstract fun findWithId(id: Long): MapTheme?

    @Query("SELECT * FROM MapTheme WHERE onlineId = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): MapTheme?

    @Query("DELETE FROM MapTheme WHERE id = :id")
    abstract fun deleteWithId(id: Long)
}
