/*
 * Chooses how a map is drawn. The three recognised layouts map to matching entries, and any other
 * layout falls back to MIND_MAP.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeisterkit.model.panda.Layout

/**
 * Describes how the Map should be drawn.
 */
enum class DrawingType {
    MIND_MAP,
    ORG_CHART,
    LIST,
    /**
     * fromLayout never returns ROOT_CHILD or FREE_NODE.
     */
    ROOT_CHILD,
    FREE_NODE;

    companion object {
        fun fromLayout(layout: Layout): DrawingType {
            return when (layout) {
                Layout.MIND_MAP -> MIND_MAP
                Layout.ORG_CHART -> ORG_CHART
                Layout.LIST -> LIST
                else -> MIND_MAP
            }
        }
    }
}
