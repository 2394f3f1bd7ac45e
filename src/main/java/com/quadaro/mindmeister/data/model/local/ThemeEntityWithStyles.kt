/*
 * Wraps a theme with its styles and decides, from theme flags and node colors, whether smart
 * colors apply to a node.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.HexColor

data class ThemeEntityWithStyles(
    val theme: ThemeEntity,
    val styles: List<StyleEntity>,
) {
    /**
     * Smart colors come first, and distinct keeps the first occurrence, so a color in both lists
     * stays at its smart-list position.
     */
    val allColors: List<HexColor>
        get() = (theme.smartColors + theme.colors).distinct()

    val smartColors: List<HexColor>
        get() = theme.smartColors

    fun isSmart(): Boolean = (theme.hasSmartLineColors || theme.hasSmartBackgroundColors) && smartColors.isNotEmpty()

    fun hasSmartBackgroundColor(
        nodeEntity: NodeEntity,
        isRootChild: Boolean,
    ): Boolean {
        // A null color counts as smart, so only an explicit non-smart color turns smart background
        // off.
        val hasRemoteOrSmartColor = (nodeEntity.backgroundColor?.isSmart ?: true)
        return hasRemoteOrSmartColor && theme.hasSmartBackgroundColors && isRootChild
    }

    fun hasSmartLineColor(
        nodeEntity: NodeEntity,
        isRootChild: Boolean,
    ): Boolean {
        val hasRemoteOrSmartColor = (nodeEntity.lineColor?.isSmart ?: true)
        return hasRemoteOrSmartColor && theme.hasSmartLineColors && isRootChild
    }
}
