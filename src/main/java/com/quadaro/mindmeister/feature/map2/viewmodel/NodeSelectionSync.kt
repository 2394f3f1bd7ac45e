/*
 * Marks each node view model selected exactly when its nodeId appears in ids, deselecting all
 * others.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

internal suspend fun syncNodeSelection(ids: List<Long>, nodes: List<NodeViewModel>) {
    nodes.forEach { it.setSelected(it.nodeId in ids) }
}
