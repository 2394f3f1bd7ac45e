package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.Node

/**
 * Used to notify completion of change
 */
interface NodeChangeCompletion {
    /**
     * The node is nullable, so implementations must handle null.
     */
    fun changed(node: Node?)
}
