package com.quadaro.mindmeister.data.model

import G8.d_2

enum class Layout {
    MIND_MAP,
    ORG_CHART,
    LIST
    ;

    @d_2
    fun toTurtle(): MindMap.Layout = when(this) {
        MIND_MAP -> MindMap.Layout.DEFAULT
        ORG_CHART -> MindMap.Layout.ORG_CHART
        LIST -> MindMap.Layout.LIST
    }
}
