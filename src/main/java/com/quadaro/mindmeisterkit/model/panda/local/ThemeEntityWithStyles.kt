/*
 * Pairs a theme row with the styles Room loads for it, and decides whether smart coloring applies.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import androidx.room.Embedded
import androidx.room.Relation
import com.quadaro.mindmeisterkit.model.panda.HexColor

/**
 * Room fills styles with every StyleEntity whose localThemeId equals this theme's localId.
 */
data class ThemeEntityWithStyles(
    @Embedded val theme: ThemeEntity,
    @Relation(
        parentColumn = "localId",
        entityColumn = "localThemeId",
    )
    val styles: List<StyleEntity>,
) {
    val smartColors: List<HexColor> get() = theme.smartColors
    /**
     * Smart background applies only to a root child that has no background color of its own.
     */
    fun hasSmartBackgroundColor(nodeEntity: NodeEntity, isRootChild: Boolean) =
        nodeEntity.backgroundColor == null && theme.hasSmartBackgroundColors && isRootChild

    fun hasSmartLineColor(nodeEntity: NodeEntity, isRootChild: Boolean): Boolean =
        nodeEntity.lineColor == null && theme.hasSmartLineColors && isRootChild

    /**
     * An enabled smart flag alone is not enough; an empty smartColors list gives false.
     */
    fun isSmart(): Boolean =
        (theme.hasSmartLineColors || theme.hasSmartBackgroundColors) && smartColors.isNotEmpty()
}
