/*
 * Keeps a local Room copy of a remote map and serves reads and writes for it through the DAOs.
 * downloadWithRemoteId fetches a MapResponse through the shared companion webservice and finds any
 * stored map with the same remote id. It then hands both to createOrUpdate, which rebuilds the
 * theme, styles, map row, nodes, tasks, comments, attachments and connections inside one database
 * transaction. The webservice must be set through setWebserviceChecked before any download. The
 * remaining public calls delegate directly to MapEntityDao or NodeEntityDao.
 */
package com.quadaro.mindmeisterkit.repository.panda

import androidx.room.withTransaction
import com.quadaro.mindmeisterkit.api.v3.MapWebService
import com.quadaro.mindmeisterkit.api.v3.model.ConnectionResponse
import com.quadaro.mindmeisterkit.api.v3.model.MapResponse
import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.model.panda.Attachment
import com.quadaro.mindmeisterkit.model.panda.Comment
import com.quadaro.mindmeisterkit.model.panda.Map
import com.quadaro.mindmeisterkit.model.panda.Node
import com.quadaro.mindmeisterkit.model.panda.Style
import com.quadaro.mindmeisterkit.model.panda.Task
import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity
import com.quadaro.mindmeisterkit.model.panda.local.CommentEntity
import com.quadaro.mindmeisterkit.model.panda.local.ConnectionEntity
import com.quadaro.mindmeisterkit.model.panda.local.MapEntities
import com.quadaro.mindmeisterkit.model.panda.local.MapEntity
import com.quadaro.mindmeisterkit.model.panda.local.NodeAttachmentCrossRefEntity
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.model.panda.local.StyleEntity
import com.quadaro.mindmeisterkit.model.panda.local.StyleType
import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity
import com.quadaro.mindmeisterkit.model.panda.local.dao.AttachmentEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.CommentEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.ConnectionEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.MapEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeAttachmentCrossRefEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.StyleEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.TaskEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.mapper.AttachmentMapper
import com.quadaro.mindmeisterkit.model.panda.local.mapper.CommentMapper
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ConnectionEntityFactory
import com.quadaro.mindmeisterkit.model.panda.local.mapper.MapMapper
import com.quadaro.mindmeisterkit.model.panda.local.mapper.NodeMapper
import com.quadaro.mindmeisterkit.model.panda.local.mapper.StyleEntityFactory
import com.quadaro.mindmeisterkit.model.panda.local.mapper.TaskMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

public class MapEntityRepositoryImpl(
    private val appDatabase: AppDatabase,
    private val attachmentEntityDao: AttachmentEntityDao,
    private val commentEntityDao: CommentEntityDao,
    private val connectionEntityDao: ConnectionEntityDao,
    private val mapEntityDao: MapEntityDao,
    private val nodeAttachmentCrossRefEntityDao: NodeAttachmentCrossRefEntityDao,
    private val nodeEntityDao: NodeEntityDao,
    private val styleEntityDao: StyleEntityDao,
    private val taskEntityDao: TaskEntityDao,
    private val connectionEntityFactory: ConnectionEntityFactory,
    private val themeEntityRepository: ThemeEntityRepository,
    private val styleEntityFactory: StyleEntityFactory,
) : MapEntityRepository {
    /**
     * The webservice is shared by every instance; because it is lateinit, reading it before
     * setWebserviceChecked runs throws UninitializedPropertyAccessException.
     */
    public companion object {
        lateinit var webservice: MapWebService

        @JvmStatic
        fun setWebserviceChecked(webservice: MapWebService) {
            this.webservice = webservice
        }
    }

    /**
     * Room's withTransaction rolls back every write below if any step throws, so a failed rebuild
     * leaves the previous local map intact. The theme comes first because the map row needs its
     * local id, and connections come last because they need the finished remote-to-local node id
     * map.
     */
    private suspend fun createOrUpdate(localMap: MapEntity?, mapResponse: MapResponse) {
        appDatabase.withTransaction {
            val localTheme: ThemeEntity = themeEntityRepository.createOrUpdate(mapResponse.canvas.theme)
            createOrUpdateStyle(localTheme.localId, StyleType.ROOT, mapResponse.canvas.theme.rootStyle)
            createOrUpdateStyle(localTheme.localId, StyleType.ROOT_CHILDREN, mapResponse.canvas.theme.rootChildrenStyle)
            createOrUpdateStyle(localTheme.localId, StyleType.NODES, mapResponse.canvas.theme.nodesStyle)
            // The old remote theme id is read here, before the name localMap is shadowed by the
            // freshly stored row on the next line.
            val oldRemoteThemeId: Long? = localMap?.remoteThemeId
            val newRemoteThemeId: Long = mapResponse.canvas.theme.id
            // Passing the existing local id makes the DAO update that row; it is null when this
            // remote map has never been stored.
            val localMap: MapEntity = insertMap(localMap?.localId, localTheme.localId, localTheme.remoteId, mapResponse.map)
            themeEntityRepository.deleteOtherThemes(oldRemoteThemeId, newRemoteThemeId)
            // Nodes and attachments for the map are cleared and then recreated below, so their
            // local ids change on every download.
            deleteNodes(localMap.localId)
            deleteAttachments(localMap.localId)
            // The callback runs right after each node row is stored, so its task, comments and
            // attachment links can use the new local node id.
            val nodeMap: MutableMap<Long, Long> = createNodes(localMap.localId, mapResponse.ideas) { nodeEntity, node ->
                // After creation of node, define tasks and attachments
                node.task?.let { createOrUpdateTask(nodeEntity.localId, it) }
                // Create comments
                createComments(nodeEntity.localId, node.comments)
                node.attachments.forEach { attachment ->
                    createOrUpdateAttachment(localMap.localId, nodeEntity.localId, attachment)
                }
            }
            // Connections for which the factory returns null are dropped by createConnections.
            createConnections(localMap.localId, nodeMap, mapResponse.connections)
        }
    }

    /**
     * The lookup uses the map and the remote attachment id. If two nodes carry the same attachment
     * id, the second call finds the row the first one inserted, so one attachment row gets two
     * cross-refs.
     */
    private suspend fun createOrUpdateAttachment(localMapId: Long, localNodeId: Long, attachment: Attachment) {
        val oldId: Long? = attachmentEntityDao.findLocalIdWithLocalMapIdAndRemoteId(localMapId, attachment.id)
        val attachmentEntity: AttachmentEntity = AttachmentMapper.entityFrom(oldId, localMapId, attachment)
        val localAttachment: AttachmentEntity = attachmentEntityDao.insertOrUpdate(attachmentEntity)
        val crossRef = NodeAttachmentCrossRefEntity(
            nodeLocalId = localNodeId,
            attachmentLocalId = localAttachment.localId,
        )
        nodeAttachmentCrossRefEntityDao.insert(crossRef)
    }

    /**
     * Returns whatever insertOrUpdate returns; the caller relies on its localId for every child
     * row.
     */
    private suspend fun insertMap(localId: Long?, localThemeId: Long, remoteThemeId: Long?, map: Map): MapEntity {
        val entity: MapEntity = MapMapper.entityFrom(localId, localThemeId, remoteThemeId, map)
        return mapEntityDao.insertOrUpdate(entity)
    }

    /**
     * Reusing the id found for this theme and style type keeps one style row per pair; a null id
     * lets the factory build a new row.
     */
    private suspend fun createOrUpdateStyle(localThemeId: Long, styleType: StyleType, style: Style) {
        val oldId: Long? = styleEntityDao.findLocalIdBy(localThemeId, styleType.value)
        val entity: StyleEntity = styleEntityFactory.from(oldId, localThemeId, styleType, style)
        styleEntityDao.insertOrUpdate(entity)
    }

    /**
     * A null id is passed, so each call stores a new task row; this depends on the node having
     * just been recreated.
     */
    private suspend fun createOrUpdateTask(localNodeId: Long, task: Task) {
        val entity: TaskEntity = TaskMapper.entityFrom(null, localNodeId, task)
        taskEntityDao.insertOrUpdate(entity)
    }

    /**
     * Rows are loaded first and then deleted one at a time through the DAO.
     */
    private suspend fun deleteAttachments(localMapId: Long) {
        attachmentEntityDao.allWithLocalMapId(localMapId)
            .forEach { attachmentEntityDao.delete(it) }
    }

    private suspend fun deleteNodes(localMapId: Long) {
        nodeEntityDao.allWithLocalMapId(localMapId)
            .forEach { node ->
                nodeEntityDao.delete(node)
            }
    }

    /**
     * Each comment gets a null id and is stored as a new row for the node.
     */
    private suspend fun createComments(localNodeId: Long, comments: List<Comment>) {
        comments.forEach { comment ->
            val commentEntity: CommentEntity = CommentMapper.entityFrom(null, localNodeId, comment)
            commentEntityDao.insertOrUpdate(commentEntity)
        }
    }

    /**
     * localNodeIds maps remote node ids to local ids and comes from createNodes.
     */
    private suspend fun createConnections(localMapId: Long, localNodeIds: MutableMap<Long, Long>, connections: List<ConnectionResponse>) {
        val connectionEntities: List<ConnectionEntity> = connections.mapNotNull { connection ->
            connectionEntityFactory.from(localMapId, localNodeIds, connection)
        }
        connectionEntities.forEach { connectionEntity ->
            connectionEntityDao.insertOrUpdate(connectionEntity)
        }
    }

    /**
     * Stores a node only after its parent, recursing up the parent chain when needed. It returns
     * null when the node is null or already stored. For example, with the list [C with parent B, B
     * with parent A, A with no parent], the call for C recurses to B and then to A. A is stored
     * with a null parent, then B under A, then C under B. Later loop calls for B and A return
     * null, so onCreated runs in the order A, B, C.
     */
    private suspend fun createNode(localMapId: Long, node: Node?, nodes: List<Node>, onCreated: suspend (NodeEntity, Node) -> Unit, localNodeIds: MutableMap<Long, Long>): NodeEntity? {
        if (node == null) return null
        if (localNodeIds.containsKey(node.id)) return null

        // When parentId is null or not in the list, firstOrNull finds nothing and the node is
        // stored with a null parent.
        val localParentId: Long? = node.parentId?.let { localNodeIds[it] } ?: createNode(
            localMapId = localMapId,
            node = nodes.firstOrNull { parentNode -> parentNode.id == node.parentId },
            nodes = nodes,
            onCreated = onCreated,
            localNodeIds = localNodeIds,
        )?.localId
        val entity: NodeEntity = NodeMapper.entityFrom(null, localMapId, localParentId, node)
        val nodeEntity: NodeEntity = nodeEntityDao.insertOrUpdate(entity)
        // The id is recorded before onCreated runs and before returning, so later children and the
        // loop in createNodes see this node as done.
        localNodeIds[node.id] = nodeEntity.localId
        onCreated(nodeEntity, node)
        return nodeEntity
    }

    /**
     * Returns the remote-to-local node id map that createConnections uses to resolve both ends.
     */
    private suspend fun createNodes(localMapId: Long, nodes: List<Node>, onCreated: suspend (NodeEntity, Node) -> Unit): MutableMap<Long, Long> {
        val localNodeIds: MutableMap<Long, Long> = mutableMapOf()
        nodes.forEach { node ->
            // Check if we already have node
            createNode(
                localMapId = localMapId,
                node = node,
                nodes = nodes,
                onCreated = onCreated,
                localNodeIds = localNodeIds,
            )
        }
        return localNodeIds
    }

    //region Public Calls
    override suspend fun insertOrUpdate(entity: MapEntity): MapEntity = mapEntityDao.insertOrUpdate(entity)

    override suspend fun findEntities(localId: Long): MapEntities = mapEntityDao.findEntitiesWithLocalId(localId)

    override suspend fun findRemoteId(localId: Long): Long? = mapEntityDao.findRemoteIdWithLocalId(localId)

    /**
     * Throws IllegalArgumentException instead of returning null when no row has this local id.
     */
    override suspend fun findWithLocalIdOrThrow(localId: Long): MapEntity = mapEntityDao.findWithLocalId(localId) ?: throw IllegalArgumentException("Map with local id '$localId' not found.")

    override fun observeWithLocalId(localId: Long): Flow<MapEntity> = mapEntityDao.findWithLocalIdFlow(localId)

    override suspend fun findWithLocalId(localId: Long): MapEntity? = mapEntityDao.findWithLocalId(localId)

    /**
     * getOrThrow throws on a failed fetch before any database work, so the stored map stays
     * untouched.
     */
    override suspend fun downloadWithRemoteId(remoteId: Long) {
        val mapResponse: MapResponse = webservice.getMap(remoteId).getOrThrow()
        val localMap: MapEntity? = mapEntityDao.findWithRemoteId(remoteId)
        createOrUpdate(localMap, mapResponse)
    }

    /**
     * Does nothing when no local map has this remote id.
     */
    override suspend fun delete(remoteId: Long) {
        mapEntityDao.findWithRemoteId(remoteId)
            ?.let { mapEntityDao.delete(it) }
    }

    /**
     * distinctUntilChanged drops consecutive equal emissions, so observers are not re-notified
     * when the stored map entities are written without changing.
     */
    override fun observeEntities(localId: Long): Flow<MapEntities?> = mapEntityDao.getMapEntitiesFlow(localId).distinctUntilChanged()

    /**
     * The map row is written before its nodes.
     */
    override suspend fun insertOrUpdate(entity: MapEntity, nodes: List<NodeEntity>) {
        mapEntityDao.insertOrUpdate(entity)
        nodeEntityDao.insertOrUpdate(nodes)
    }

    override suspend fun findLocalId(localId: Long): Long? = mapEntityDao.getLocalIdBy(localId)
    //endregion
}
