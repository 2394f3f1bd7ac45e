package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.NodeStyle

/** The node styles of the kit's classic maps and themes. */
interface NodeStyleRepository {

    /** Inserts the style; returns its local id. */
    fun insert(nodeStyle: NodeStyle): Long
}
