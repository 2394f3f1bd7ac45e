/*
 * Applies one floating-menu action to a node. It returns early in view-only mode, ends the node's
 * ongoing edit, waits for pending data to settle, then routes the action by type. Most style
 * actions call the matching edit method on the style use case. Layout actions go to the node edit
 * use case, and the no-background action derives its colours from the node and the theme. Any
 * other action is handed back to the view model.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.feature.map2.floatingMenu.OnClickAction
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

internal suspend fun handleMapViewActionBody(viewModel: MapViewModel, nodeId: Long, action: OnClickAction) {
    // View-only maps ignore every action, so nothing is finished or written.
    if (viewModel.viewOnly.value) return
    // Finishes the node's ongoing edit first, then waits for the data source's pending state to
    // clear, so the edits below run only after waitForClearPendingState returns.
    viewModel.finishEditNodeUserAction(nodeId)
    viewModel.dataSource.waitForClearPendingState()

    // Style-related actions that use EditNodeStyleUseCase
    viewModel.editNodeStyleUseCase.run {
        when (action) {
            // Font-related actions
            is OnClickAction.OnClickFont -> {
                editFont(
                    nodeId,
                    when (action.font) {
                        NodeViewModel.Typeface.AVENIR -> Font(1L, "Avenir", null)
                        NodeViewModel.Typeface.LORA -> Font(15L, "Lora", null)
                        NodeViewModel.Typeface.KALAM -> Font(13L, "Kalam", null)
                        NodeViewModel.Typeface.JET_BRAINS_MONO -> Font(14L, "JetBrains Mono", null)
                    },
                    action.font.isItalicSupported,
                )
            }
            is OnClickAction.OnClickFontColor -> editFontColor(nodeId, action.fontColor)
            is OnClickAction.OnClickFontSize -> editFontSize(nodeId, action.fontSize)
            is OnClickAction.OnClickFontStyle -> editFontStyle(nodeId, action.fontStyle)
            is OnClickAction.OnClickFontWeight -> editFontWeight(nodeId, action.fontWeight)

            // Shape and background actions
            is OnClickAction.OnClickShape -> editShape(nodeId, action.shape)
            is OnClickAction.OnClickBackgroundColor -> editBackground(nodeId, action.backgroundColor)
            is OnClickAction.OnSwitchCheckedBoundary -> editBoundary(nodeId, action.isBoundary)

            is OnClickAction.OnClickDefaultLayout -> {
                viewModel.editNodeUseCase.resetLayout(nodeId)
            }
            is OnClickAction.OnClickLayout -> {
                // The layout edit needs the parent's current layout and the node's offset to that
                // parent. A node with no parent, or whose parent is absent from nodeViewModels,
                // passes null for both, and a node that is not found is skipped.
                val nodeViewModels = viewModel.nodeViewModels
                val nodeViewModel = nodeViewModels.firstOrNull { it.nodeId == nodeId }
                if (nodeViewModel != null) {
                    val parentNode = nodeViewModel.parentNodeId?.let { parentId -> nodeViewModels.firstOrNull { it.nodeId == parentId } }
                    val currentLayout = parentNode?.layout
                    val newLayout = action.layout
                    val point = parentNode?.let { nodeViewModel.offsetToParent(it) }
                    viewModel.editNodeUseCase.editLayout(nodeId, currentLayout, newLayout, point)
                }
            }

            // Border actions
            is OnClickAction.OnClickBorderColor -> editBorderColor(nodeId, action.borderColor)
            is OnClickAction.OnClickBorderWidth -> editBorderWidth(nodeId, action.borderWidth)
            is OnClickAction.OnClickBorderStyle -> editBorderStyle(nodeId, action.borderStyle)

            // Line actions
            is OnClickAction.OnClickLineColor -> editLineColor(nodeId, action.lineColor)
            is OnClickAction.OnClickLineWidth -> editLineWidth(nodeId, action.lineWidth)
            is OnClickAction.OnClickLineStyle -> editLineStyle(nodeId, action.lineStyle)
            is OnClickAction.OnClickLineType -> editLineType(nodeId, action.lineType)

            // Special background actions
            is OnClickAction.OnClickImageColor -> editImageColor(nodeId, action.imageColor)
            // This case is compared with equals rather than is. It turns the shape into a line
            // drawn in the node's font colour against the theme's background colour, and does
            // nothing if the node is not in nodeViewModels.
            OnClickAction.OnClickNoBackgroundColor -> {
                val currentNode = viewModel.nodeViewModels.firstOrNull { it.nodeId == nodeId }
                if (currentNode != null) {
                    val nodeColor = currentNode.style.fontColor
                    val backgroundColor = viewModel.dataSource.getThemeWithStyles().theme.background.color
                    editShapeToLine(nodeId, nodeColor, backgroundColor)
                }
            }

            // All other actions
            else -> {
                // Actions not matched above need no edit here and fall through to the view model's
                // own handler.
                viewModel.handleOtherAction(action)
            }
        }
    }
}
