/*
 * Lists the five line drawing types as plain constants with no extra data.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line

enum class LineDrawingType {
    MIND_MAP,
    ORG_CHART,
    LIST,
    ROOT_CHILD,
    FREE_NODE
}
