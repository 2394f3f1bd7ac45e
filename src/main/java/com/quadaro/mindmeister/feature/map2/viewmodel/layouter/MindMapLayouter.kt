package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeisterkit.model.panda.local.MapEntities
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import sizing.SizeProvider
import layoutitems.BackgroundViewModelFactory
import layoutitems.ConnectionViewModelFactory
import layoutitems.LayoutItem
import layoutitems.NodeOverlay
import layoutitems.NodeViewModelFactory
import layouting.MapDataSource2
import layouting.MapLayouter
import layouting.NodeTitleCreator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class MindMapLayouter(
    private val dataSource: MapDataSource2,
    private val sizeProvider: SizeProvider,
    private val nodeViewModelFactory: NodeViewModelFactory,
    private val connectionViewModelFactory: ConnectionViewModelFactory,
    private val backgroundViewModelFactory: BackgroundViewModelFactory,
) : MapLayouter {

    /**
     * Must be set through setNodeTitleCreator before any node view model is created, otherwise
     * reading it throws.
     */
    private lateinit var nodeTitleCreator: NodeTitleCreator
    private val nodeViewModels = mutableMapOf<Long, NodeViewModel>()

    /**
     * Collects overlays depth-first, a node's own overlay before its children's; nodes without an
     * overlay contribute nothing.
     */
    private fun NodeViewModel.collectNodeOverlays(): List<NodeOverlay> {
        val list = mutableListOf<NodeOverlay>()
        NodeOverlay.create(this)?.let(list::add)
        children.forEach { child ->
            list.addAll(child.collectNodeOverlays())
        }
        return list
    }

    /**
     * One list is passed down the recursion, so items come out in pre-order: each node's items
     * before those of its children.
     */
    private fun NodeViewModel.appendNodeViewModels(
        list: MutableList<LayoutItem> = mutableListOf(),
    ): List<LayoutItem> {
        appendLayoutItems(list)
        children.forEach { child ->
            child.appendNodeViewModels(list)
        }
        return list
    }

    /**
     * Layouts each node in the map.
     */
    private fun layoutAll(mapEntities: MapEntities): List<LayoutItem> {
        // Every emission rebuilds from scratch, so view models of changed or deleted nodes are
        // never reused.
        clearCache()

        val rootViewModel = getRootViewModel() ?: return emptyList()

        val layoutItemBackground = backgroundViewModelFactory.create(mapEntities.theme.theme.background)
        val nodeOverlays = rootViewModel.collectNodeOverlays()
        // Connections whose start or end node no longer exists are dropped.
        val connectionLineViewModels = mapEntities.connections.mapNotNull { connectionEntity ->
            val parent = findNodeViewModel(connectionEntity.localStartNodeId) ?: return@mapNotNull null
            val child = findNodeViewModel(connectionEntity.localEndNodeId) ?: return@mapNotNull null
            connectionViewModelFactory.create(connectionEntity, parent, child)
        }
        // ordering of layout items is important. ConnectionLine should be before nodeViewModel
        // so as NodeViewModels are always on top
        return (
            listOf(layoutItemBackground)
                + nodeOverlays
                + connectionLineViewModels
                + rootViewModel.appendNodeViewModels()
        )
    }

    /**
     * Return a stream of the view models of this map.
     * The map is laid out anew each time the dataSource stream emits a value.
     */
    override fun getViewModels(id: Long): Flow<List<LayoutItem>> {
        return dataSource.getMapEntities(id).mapNotNull { layoutAll(it) }
    }

    override fun setNodeTitleCreator(nodeTitleCreator: NodeTitleCreator) {
        this.nodeTitleCreator = nodeTitleCreator
    }

    override fun findNodeViewModel(id: Long): NodeViewModel? {
        val nodeEntity = dataSource.getNodeEntity(id)
        return if (nodeEntity == null) {
            // if there is no nodeEntity to be found we can simply remove it from the cache and return null
            nodeViewModels.remove(id)
            null
        } else {
            getOrCreateNodeViewModel(nodeEntity)
        }
    }

    override fun getChildViewModels(id: Long): List<NodeViewModel> {
        return dataSource.getChildNodes(id).map { getOrCreateNodeViewModel(it) }
    }

    /**
     * Gets the cached NodeViewModel for node. If there is no cache entry yet one will be created.
     *
     * A newly created NodeViewModel is then laid out by the layout strategy picked for it.
     */
    override fun getOrCreateNodeViewModel(nodeEntity: NodeEntity): NodeViewModel {
        val viewModel = nodeViewModels[nodeEntity.localId]
        if (viewModel != null) return viewModel

        // Resolving the parent recurses up the tree and caches each ancestor; a node without a
        // parent id gets a null parent.
        val parent = nodeEntity.localParentId?.let(::findNodeViewModel)

        val themeData = dataSource.getTheme()
        val nodeViewModel = nodeViewModelFactory.create(
            nodeEntity = nodeEntity,
            parentViewModel = parent,
            themeData = themeData,
            nodeTitleCreator = nodeTitleCreator,
            taskViewModel = if (nodeEntity.hasTask) dataSource.getTask(nodeEntity.localId) else null,
            nodeStyleViewModel = dataSource.getNodeStyle(nodeEntity.localId)
        )

        // Cache the newly created NodeViewModel here
        nodeViewModels[nodeEntity.localId] = nodeViewModel

        // The new view model is cached before its layout runs, so lookups made during layout
        // through this layouter return this instance instead of creating it again.
        return NodeLayoutStrategy.forSize(nodeViewModel.getSize(), sizeProvider).layout(nodeEntity, this)
    }

    /**
     * Clears the cached view models
     */
    fun clearCache() {
        nodeViewModels.clear()
    }

    /**
     * Null when the data source has no entity for the root node's id.
     */
    fun getRootViewModel(): NodeViewModel? = findNodeViewModel(dataSource.getRootNode().localId)
}
