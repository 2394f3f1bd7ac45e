/*
 * The map layouts offered here; toTurtle converts each one to MindMap.Layout, with MIND_MAP
 * becoming DEFAULT.
 */
package com.quadaro.mindmeister.data.model


enum class Layout {
    MIND_MAP,
    ORG_CHART,
    LIST
    ;

    fun toTurtle(): MindMap.Layout = when(this) {
        MIND_MAP -> MindMap.Layout.DEFAULT
        ORG_CHART -> MindMap.Layout.ORG_CHART
        LIST -> MindMap.Layout.LIST
    }
}
