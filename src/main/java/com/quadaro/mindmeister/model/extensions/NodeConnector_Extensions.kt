package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.NodeConnector

/**
 * Helper function to determine if the NodeConnector has control points properly set
 */
fun NodeConnector.hasControlPoints(): Boolean {
    // Only all four coordinates at 0 count as unset; any nonzero one counts as set.
    return !(this.controlPointFromX == 0 && this.controlPointFromY == 0 && this.controlPointToX == 0 && this.controlPointToY == 0)
}

fun NodeConnector.hasLabel(): Boolean {
    // Null, empty and a single space count as no label; any other whitespace counts as one.
    return this.label != null && this.label != "" && this.label != " "
}
