/*
 * Turns a map's stored entities into one ordered list of layout view models and publishes it as a
 * flow. Each emission of map entities runs layoutMap. layoutMap clears the node cache and builds
 * the tree from the root, resolving each node's parent first and letting the branch layouter for
 * the node's layout create it. It then gathers the background, boundaries, connections and
 * flattened nodes. Two state flows add transient items on top: a drag shadow set by
 * showDragShadow, and a connection-mode marker set by updateNode and cleared by refresh.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BoundaryViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionModeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeSelectionViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BoundaryViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModelFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull

class MapLayouterImpl(
    private val localMapId: Long,
    private val dataSource: MapDataSource,
    private val nodeViewModelFactory: NodeViewModelFactory,
    private val connectionViewModelFactory: ConnectionViewModelFactory,
    private val backgroundViewModelFactory: BackgroundViewModelFactory,
    private val boundaryViewModelFactory: BoundaryViewModelFactory,
    private val layouterProvider: (layout: Layout) -> BranchLayouter,
    private val nodeSelectionViewModelFactory: NodeSelectionViewModelFactory,
) : MapLayouter {
    // Node view models by local node id; cleared at the start of each layout pass.
    private val viewModelCache = mutableMapOf<Long, NodeViewModel>()

    /**
     * Returns a flow which emits the map's layout view models (background, boundaries, connections, nodes)
     * together with the drag shadow and the connection mode state.
     */
    override val layoutUpdates: Flow<List<LayoutViewModel>> by lazy { createViewModels() }

    /**
     * Setting this re-emits the latest layout with the new shadow and does not rerun layoutMap;
     * null removes the shadow.
     */
    private val dragShadow = MutableStateFlow<NodeViewModel?>(null)
    /**
     * Connection-mode marker placed last in each emission; updateNode sets it and refresh clears
     * it.
     */
    private val dropState = MutableStateFlow<ConnectionModeViewModel?>(null)

    /**
     * View model of the map's root node, or null if the root node has no entities.
     */
    private val rootViewModel: NodeViewModel? get() = getNodeViewModel(dataSource.getRootNode().localId)

    override fun showDragShadow(nodeViewModel: NodeViewModel?) {
        dragShadow.value = nodeViewModel
    }

    override fun refresh() {
        dropState.value = null
    }

    override fun getChildren(parentNodeId: Long): List<NodeViewModel> {
        return dataSource.getChildNodeEntities(parentNodeId)
            .map { buildNodeViewModel(it) }
    }

    override fun getNodeViewModel(nodeId: Long): NodeViewModel? {
        return dataSource.getNodeEntities(nodeId)?.let { buildNodeViewModel(it) }.also {
            // A node whose entities are gone also loses its cached model, so later lookups in the
            // same pass don't return a stale one.
            if (it == null) viewModelCache.remove(nodeId)
        }
    }

    override fun buildNodeViewModel(nodeEntities: NodeEntities): NodeViewModel {
        val node = nodeEntities.node

        // A cache hit returns the stored model, so a node looked up repeatedly by children and
        // connections is built once per pass.
        viewModelCache[node.localId]?.let { return it }

        // Resolving the parent first recurses up to the root and caches each ancestor, so the
        // factory receives an already built parent.
        val parent = node.localParentId?.let { getNodeViewModel(it.toLong()) }

        val nodeViewModel = nodeViewModelFactory.createNode(
            nodeEntities,
            parent,
            dataSource.getThemeWithStyles(),
            dataSource.isNodeTempOnly(nodeEntities.node.localId),
        ).also {
            // The model is cached before the branch layouter runs, so lookups of this id made
            // through the passed mapLayouter reuse it instead of rebuilding it.
            viewModelCache[node.localId] = it
        }

        // The node's layout selects which branch layouter produces the returned model.
        return layouterProvider(nodeViewModel.layout).createNodeViewModel(nodeEntities, mapLayouter = this)
    }

    override fun updateNode(nodeViewModel: NodeViewModel) {
        val selection = nodeSelectionViewModelFactory.createDefaultSelection(nodeViewModel.block, nodeViewModel.style)
        dropState.value = ConnectionModeViewModel(nodeId = nodeViewModel.nodeId, selectionViewModel = selection)
    }

    private fun collectBoundaries(
        nodeViewModel: NodeViewModel,
        list: MutableList<BoundaryViewModel> = mutableListOf(),
    ): List<BoundaryViewModel> {
        // Depth-first preorder with one shared list: a boundary node is added before the
        // boundaries of its descendants.
        if (nodeViewModel.isBoundary) {
            list.add(boundaryViewModelFactory.create(nodeViewModel))
        }
        nodeViewModel.children.forEach { collectBoundaries(it, list) }
        return list
    }

    private fun flattenViewModels(nodeViewModel: NodeViewModel, flattenList: MutableList<LayoutViewModel> = mutableListOf()): List<LayoutViewModel> {
        // Each node is followed by its lines, its collapse point, then its subtree, e.g. root,
        // root lines, child A, A's subtree, child B.
        flattenList.add(nodeViewModel)
        nodeViewModel.linesViewModel?.also { flattenList.add(it) }
        nodeViewModel.collapsePointViewModel?.also { flattenList.add(it) }
        nodeViewModel.children.forEach {
            flattenViewModels(it, flattenList)
        }
        return flattenList
    }

    fun layoutMap(mapEntities: MapEntities): List<LayoutViewModel> {
        // Clearing first makes this pass rebuild every node from current entities rather than
        // reuse models from the previous emission.
        viewModelCache.clear()
        // When the root has no entities, the layout is empty, without a background.
        val rootViewModel = rootViewModel ?: return emptyList()

        val background = backgroundViewModelFactory.create(mapEntities.map.localId, mapEntities.theme.theme.background)
        val boundaries = collectBoundaries(rootViewModel)
        val nodes = flattenViewModels(rootViewModel)
        val connections = mutableListOf<ConnectionViewModel>()

        mapEntities.connections.forEach {
            val fromNode = getNodeViewModel(it.fromNodeId) ?: return@forEach
            val toNode = getNodeViewModel(it.toNodeId) ?: return@forEach

            // Both endpoints must be in the flattened tree; a connection touching a node not
            // reachable from the root is dropped.
            if (nodes.contains(fromNode) && nodes.contains(toNode)) {
                val connectionId = ConnectionId(id = it.localId, from = fromNode.nodeId, to = toNode.nodeId)
                connections.add(connectionViewModelFactory.createConnection(it, fromNode, toNode, dataSource.isConnectionTempOnly(connectionId)))
            }
        }

        // Resulting order: background, boundaries, connections, then nodes.
        return listOfNotNull<LayoutViewModel>(background) + boundaries + connections + nodes
    }

    private fun createViewModels(): Flow<List<LayoutViewModel>> {
        // combine waits for the first map entities emission, since both state flows already hold
        // values; after that a change to any source re-emits using the latest of each.
        return combine(
            dataSource.getMapEntities(localMapId).mapNotNull { layoutMap(it) },
            dragShadow,
            dropState,
        ) { defaultViewModels, dragShadow, dropState ->
            defaultViewModels + listOfNotNull(dragShadow, dragShadow?.linesViewModel, dropState)
        }
    }
}
