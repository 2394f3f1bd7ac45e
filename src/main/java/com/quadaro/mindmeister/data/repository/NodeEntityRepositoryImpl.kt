/*
 * Persists and reads mind map nodes through the DAO, builds new entities with the factory, and
 * hands node comments and attachments to their own repositories. Lookups that must find a node
 * raise an exception when it is absent, while the observe flows skip null emissions. Syncing a map
 * first deletes its stored nodes, then recursively inserts each server node after its parent,
 * using a shared remote-to-local id map so each child can reference its parent's generated local
 * id. Deleting a tree recurses depth-first through the children before removing the node itself.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.NodeResponse
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.dao.NodeEntityDao
import com.quadaro.mindmeister.data.model.local.mapper.NodeEntityFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Provides implementation of [NodeRepository]
 */
class NodeEntityRepositoryImpl(
    private val dao: NodeEntityDao,
    private val nodeEntityFactory: NodeEntityFactory,
    private val attachmentRepository: AttachmentRepository,
    private val commentRepository: CommentRepository
) : NodeRepository {

    /**
     * error() throws IllegalStateException when the DAO finds nothing; the update, delete and
     * toggle methods below rely on this to fail on unknown ids.
     */
    @Throws(IllegalStateException::class)
    override suspend fun getByLocalId(localId: Long): NodeEntity {
        return dao.findWithLocalId(localId) ?: error("Node with local id '$localId' not found")
    }

    @Throws(IllegalStateException::class)
    override suspend fun getByRemoteId(remoteId: Long): NodeEntity {
        return dao.findWithRemoteId(remoteId) ?: error("Node with remote id '$remoteId' not found")
    }

    override suspend fun getAllByMapId(localMapId: Long): List<NodeEntity> {
        return dao.findAllBy(localMapId)
    }

    /**
     * Creates local root node for the offline map
     */
    override suspend fun saveMindMap(mindMap: MindMap) {
        val newRootNodeEntity = nodeEntityFactory.createOfflineRoot(mindMap)
        dao.insertOrUpdate(newRootNodeEntity)
    }

    /**
     * Returns entity with relation to the children
     */
    override suspend fun getNodeEntities(localId: Long): NodeEntities {
        // Unlike the getters above, requireNotNull raises IllegalArgumentException for a missing
        // node.
        return requireNotNull(dao.findEntitiesFor(localId)) { "Node with local id $localId is not found" }
    }

    /**
     * While the node is absent the flow emits nothing, rather than null, and resumes once a row
     * exists.
     */
    override fun observeNodes(localId: Long): Flow<NodeEntities> {
        return dao.observeEntitiesWithLocalIdFlow(localId).filterNotNull()
    }

    override fun observeNode(localId: Long): Flow<NodeEntity> {
        return dao.observeWithLocalId(localId).filterNotNull()
    }

    /**
     * Loads the node, transforms it with [block] and stores the result
     */
    override suspend fun updateNodeAtomically(localId: Long, block: suspend (node: NodeEntity) -> NodeEntity) {
        // block receives the freshly loaded entity, and whatever it returns is written back
        // unchanged.
        val nodeEntity = getByLocalId(localId)
        dao.insertOrUpdate(block(nodeEntity))
    }

    /**
     * Removes the node with the given local id
     */
    override suspend fun deleteNode(localId: Long) {
        val nodeEntity = getByLocalId(localId)
        dao.delete(nodeEntity)
    }

    /**
     * Removes the node with the given local id and every node below it, children first
     */
    override suspend fun deleteNodeTree(localId: Long) {
        // Each recursive call reloads its node, so an id that vanished mid-walk throws; recursion
        // depth equals the tree depth.
        getChildren(localId).forEach { child -> deleteNodeTree(child.localId) }
        deleteNode(localId)
    }

    @Throws(IllegalStateException::class)
    override suspend fun getRootNode(localMapId: Long): NodeEntity {
        return dao.findRootNode(localMapId) ?: error("Root node with map id $localMapId is not found")
    }

    override suspend fun saveResponses(localMapId: Long, nodeResponses: List<NodeResponse>) {
        // Maps a server node id to the local id produced on insert, and is shared across every
        // recursive createNode call.
        val localByRemoteNodeIdMap = mutableMapOf<Long, Long>()

        // Drop all the past information in scope of map
        dao.deleteBy(localMapId)

        nodeResponses.forEach {
            createNode(localMapId, it, nodeResponses, localByRemoteNodeIdMap)
        }
    }

    private suspend fun createNode(
        localMapId: Long,
        response: NodeResponse?,
        remotes: List<NodeResponse>,
        localByRemoteNodeIdMap: MutableMap<Long, Long>
    ): NodeEntity? {
        // Example: for responses [child id 2 with parent 1, root id 1], child recurses into root,
        // which is inserted first, so the later visit to root stops here as a duplicate.
        if ((response == null) || localByRemoteNodeIdMap.contains(response.id)) {
            // Ignore node that's already been added
            return null
        }

        // Parents are created first so that the child can reference their local id
        val parentLocalId = response.parentId?.let { localByRemoteNodeIdMap[it] }
            ?: createNode(
                localMapId,
                remotes.firstOrNull { it.id == response.parentId },
                remotes,
                localByRemoteNodeIdMap
            )?.localId

        // The entity returned by the DAO is used because it carries the generated local id.
        val nodeEntity = dao.insertOrUpdate(nodeEntityFactory.from(localMapId, parentLocalId, response))

        // This is recorded before the comments and attachments are saved.
        localByRemoteNodeIdMap[response.id] = nodeEntity.localId

        response.comments.forEach { comment ->
            commentRepository.addComment(nodeEntity.localId, comment)
        }

        response.attachments.forEach { attachment ->
            attachmentRepository.saveAttachmentResponse(nodeEntity, attachment)
        }

        return nodeEntity
    }

    /**
     * Flips the collapsed state of the node
     */
    override suspend fun toggleIsCollapse(localId: Long) {
        val nodeEntity = getByLocalId(localId)
        dao.insertOrUpdate(nodeEntity.copy(isCollapsed = !nodeEntity.isCollapsed))
    }

    override suspend fun getChildren(localParentId: Long): List<NodeEntity> {
        return dao.findChildrenWithLocalId(localParentId)
    }

    override suspend fun insertOrUpdate(nodeEntity: NodeEntity): NodeEntity {
        return dao.insertOrUpdate(nodeEntity)
    }

    override suspend fun insertOrUpdateAll(entities: List<NodeEntity>): List<NodeEntity> {
        // The entities are saved one by one in list order, and the saved entities come back in
        // that same order.
        return entities.map { insertOrUpdate(it) }
    }
}
