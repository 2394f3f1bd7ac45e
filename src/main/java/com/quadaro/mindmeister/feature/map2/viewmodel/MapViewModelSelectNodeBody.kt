/*
 * Ends any text editing first, then moves the selection, which may be null.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * function body of [MapViewModel.selectNode]
 */
internal suspend fun MapViewModel.selectNodeBody(nodeId: Long?) {
    finishEditing()
    updateSelectedNode(nodeId)
}
