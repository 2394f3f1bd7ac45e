/*
 * Defines the Room row for a theme, indexed on remoteId so lookups by server ID avoid a full table
 * scan. Every field has a default, so an empty theme can be built without arguments.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable
import java.net.URL

@Entity(
    tableName = "theme",
    indices = [
        Index("remoteId"),
    ],
)
/**
 * A localId of 0 lets Room assign a new key on insert.
 */
data class ThemeEntity(
    @PrimaryKey(autoGenerate = true)
    override val localId: Long = 0,
    val remoteId: Long? = null,
    val name: String = "",
    val teamId: Long? = null,
    val rootSelectedColor: HexColor = HexColor.transparent,
    val rootChildrenSelectedColor: HexColor = HexColor.transparent,
    val nodesSelectedColor: HexColor = HexColor.transparent,
    val background: BackgroundEmbedded = BackgroundEmbedded(),
    val isDefault: Boolean = false,
    val isTemplate: Boolean = false,
    val thumbnail: URL = URL("http://"),
    val colors: List<HexColor> = emptyList(),
    val hasSmartLineColors: Boolean = false,
    val hasSmartBackgroundColors: Boolean = false,
    val smartColors: List<HexColor> = emptyList(),
) : Insertable<ThemeEntity> {

    /**
     * Returns a copy with only localId replaced, so Insertable callers can attach the generated
     * key.
     */
    override fun copyWithLocalId(localId: Long) =
        copy(localId = localId)
}
