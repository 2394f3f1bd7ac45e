/*
 * Room access to styles. Beyond BaseDao's writes, it resolves a style's local id from its theme's
 * local id and an integer type code.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.StyleEntity

@Dao
abstract class StyleEntityDao : BaseDao<StyleEntity>() {
    @Query("SELECT localId from StyleEntity where localThemeId = :localThemeId AND `type` = :typeValue")
    abstract suspend fun findLocalIdBy(localThemeId: Long, typeValue: Int): Long
}
