/*
 * Declares the style DAO: it inherits generic insert, update and delete from BaseDao and adds one
 * lookup by theme and style type.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeister.data.model.local.StyleEntity

@Dao
abstract class StyleEntityDao : BaseDao<StyleEntity>() {
    @Query(
        """
        SELECT local_id FROM panda_style 
            WHERE local_theme_id = :localThemeId AND type = :typeValue
        """,
    )
    /**
     * Returns null when no panda_style row matches; if several rows match, only one local_id comes
     * back.
     */
    abstract suspend fun findLocalIdBy(localThemeId: Long, typeValue: Int): Long?
}
