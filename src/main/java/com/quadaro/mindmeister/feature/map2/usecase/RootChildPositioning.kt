/*
 * Decides a node's side of the root from the sign of its x coordinate. Negative x maps to
 * Positioning.Left, and zero or positive maps to Right. isOnLeft2 exposes that positioning's
 * isOnLeft for a NodeEntities' node.
 */
package com.quadaro.mindmeister.feature.map2.usecase

import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning

private fun NodeEntity.rootChildPositioning(): Positioning {
    return if (x < 0) Positioning.Left else Positioning.Right
}

private val NodeEntities.isOnLeft: Boolean
    get() = node.rootChildPositioning().isOnLeft

fun isOnLeft2(entities: NodeEntities): Boolean = entities.isOnLeft
