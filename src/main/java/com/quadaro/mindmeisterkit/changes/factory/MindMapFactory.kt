/*
 * Creates new mind maps with a styled root node, and duplicates whole maps or node subtrees by
 * turning a snapshot of the original into Change objects. To copy a whole map, duplicateMindMap
 * creates an empty copy first. createDuplicateChangesAndExecute then gathers map-level changes
 * (layout, theme), root node content, one recursive InsertChange chain per top-level child, and
 * finally connections. Connections are resolved through a table from original local node ids to
 * the new nodes. Each InsertChange is executed as soon as it is built, so that later changes and
 * child inserts can fetch the node it created. Connections come last because both of their ends
 * must already exist.
 */
package com.quadaro.mindmeisterkit.changes.factory

import com.quadaro.mindmeisterkit.changes.AddAttachmentChange
import com.quadaro.mindmeisterkit.changes.AddBoundaryChange
import com.quadaro.mindmeisterkit.changes.AddCommentChange
import com.quadaro.mindmeisterkit.changes.AddConnectionChange
import com.quadaro.mindmeisterkit.changes.AddImageChange
import com.quadaro.mindmeisterkit.changes.AddVideoChange
import com.quadaro.mindmeisterkit.changes.AddVoteChange
import com.quadaro.mindmeisterkit.changes.IconChange
import com.quadaro.mindmeisterkit.changes.IdeaPropertiesChange
import com.quadaro.mindmeisterkit.changes.InsertChange
import com.quadaro.mindmeisterkit.changes.LinkChange
import com.quadaro.mindmeisterkit.changes.MapPropertiesChange
import com.quadaro.mindmeisterkit.changes.MapThemeChange
import com.quadaro.mindmeisterkit.changes.NoteChange
import com.quadaro.mindmeisterkit.changes.TaskChange
import com.quadaro.mindmeisterkit.changes.TextStyleChange
import com.quadaro.mindmeisterkit.changes.TitleChange
import com.quadaro.mindmeisterkit.changes.data.AttachmentData
import com.quadaro.mindmeisterkit.changes.data.BoundaryData
import com.quadaro.mindmeisterkit.changes.data.CommentData
import com.quadaro.mindmeisterkit.changes.data.ConnectionData
import com.quadaro.mindmeisterkit.changes.data.IdeaPropertyData
import com.quadaro.mindmeisterkit.changes.data.ImageData
import com.quadaro.mindmeisterkit.changes.data.MapPropertyData
import com.quadaro.mindmeisterkit.changes.data.MapThemeData
import com.quadaro.mindmeisterkit.changes.data.NodeData
import com.quadaro.mindmeisterkit.changes.data.StyleData
import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.changes.data.VideoData
import com.quadaro.mindmeisterkit.changes.data.VoteData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Account
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.userProfileAccount
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNode
import com.quadaro.mindmeisterkit.model.extensions.fetchTheme
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.quadaro.mindmeisterkit.utils.file.FileDirectory
import com.quadaro.mindmeisterkit.utils.map.MindMapCache
import java.text.ParseException
import java.util.Date

object MindMapFactory {

    /**
     * The boundary data is copied with ideaId set to the new node's id, so it points at the
     * duplicate instead of the node it was read from.
     */
    private fun createAddBoundaryChange(node: Node, boundaryData: BoundaryData, changeParser: ChangeParser): AddBoundaryChange {
        return AddBoundaryChange(node, boundaryData.copy(ideaId = node.id), changeParser)
    }

    /**
     * As with the other helpers, ideaId is rewritten to the target node's id before the change is
     * built.
     */
    private fun createAddCommentChanges(node: Node, commentData: CommentData, changeParser: ChangeParser): AddCommentChange {
        return AddCommentChange(
            node,
            null,
            commentData.copy(ideaId = node.id),
            changeParser
        )
    }

    /**
     * Each endpoint id prefers the node's onlineID and falls back to its local id, while the local
     * ids always take the local id. Example: from id 12 with no onlineID and to id 15 with
     * onlineID 900 give fromId 12, toId 900, localFromId 12 and localToId 15.
     */
    private fun createAddConnectionChange(
        fromNode: Node,
        toNode: Node,
        connectionData: ConnectionData,
        changeParser: ChangeParser
    ): AddConnectionChange {
        val newData = connectionData.copy(
            fromId = fromNode.onlineID ?: fromNode.id,
            toId = toNode.onlineID ?: toNode.id,
            localFromId = fromNode.id,
            localToId = toNode.id
        )
        return AddConnectionChange(fromNode, newData, changeParser)
    }

    /**
     * ideaId is rewritten to the target node so the video attaches to the duplicate.
     */
    private fun createAddVideoChange(node: Node, videoData: VideoData, changeParser: ChangeParser): AddVideoChange {
        return AddVideoChange(node, videoData.copy(ideaId = node.id), changeParser)
    }

    /**
     * ideaId is rewritten to the target node so the vote attaches to the duplicate.
     */
    private fun createAddVoteChanges(node: Node, voteData: VoteData, changeParser: ChangeParser): AddVoteChange {
        return AddVoteChange(node, voteData.copy(ideaId = node.id), changeParser)
    }

    /**
     * Builds the full change list for copying originalMindMap into duplicatedMindMap, which must
     * already have its own root node. The list is ordered as: map properties, root content, then
     * per top-level child its inserts followed by its dependent changes, and connections last.
     */
    private fun createChanges(originalMindMap: MindMap, duplicatedMindMap: MindMap, changeParser: ChangeParser): List<Change> {
        val changes = mutableListOf<Change>()

        // First add mindMap changes, e.g. layout change, theme changes
        changes.addAll(createMindMapChanges(originalMindMap, duplicatedMindMap, changeParser))

        // Add the changes on the root node
        changes.addAll(createRootNodeChanges(originalMindMap, duplicatedMindMap, changeParser))

        // Add Nodes, based on a serialized recreation of the original MindMap-Hierarchy
        val originalSerializedMindMap = serialize(originalMindMap.fetchRootNode(), changeParser.database)
        // Keys are local node ids in the original map and values are the matching nodes in the
        // duplicate. The root is seeded by hand because it is never inserted, so connections
        // touching the original root resolve to the new root.
        val idMapping = mutableMapOf<Long, Node>()
        idMapping[originalMindMap.rootNodeID] = duplicatedMindMap.fetchRootNode()

        // Top-level children are copied without votes and comments and with no replacement table,
        // so nothing is recorded for undo here.
        originalSerializedMindMap.children?.forEach { nodeData ->
            val (childIdMapping, addedChanges) = createChanges(
                originalMapId = originalMindMap.id,
                originalNodeData = nodeData,
                newParent = duplicatedMindMap.fetchRootNode(),
                duplicateVotesAndComments = false,
                replacements = null,
                changeParser = changeParser
            )

            // childIdMapping holds the InsertChange of this child and of every descendant, parent
            // before children. All of them are appended before the subtree's other changes, so a
            // style or media change never precedes the insert of its node.
            childIdMapping.forEach { (key, value) ->
                idMapping[key] = value.fetchNode()
                changes.add(value)
            }
            changes.addAll(addedChanges)
        }

        // Add all connections
        val addConnectionChanges = createConnections(
            nodeData = originalSerializedMindMap,
            nodesByOriginalNodeId = idMapping,
            changeParser = changeParser
        )
        // Connections are gathered only after every node of the map is in idMapping, so links
        // between different top-level branches can resolve.
        changes.addAll(addConnectionChanges)

        return changes
    }

    /**
     * Walks the snapshot depth-first and turns every outgoing and incoming connection into an
     * AddConnectionChange. Because both lists are read, a link between two duplicated nodes is met
     * once from each end. A connection is skipped when it has no local endpoint id or an endpoint
     * cannot be found.
     */
    private fun createConnections(
        nodeData: NodeData,
        nodesByOriginalNodeId: Map<Long, Node>,
        changeParser: ChangeParser
    ): List<AddConnectionChange> {
        val addConnectionChanges = mutableListOf<AddConnectionChange>()

        (((nodeData.outgoingConnections ?: emptyList()) + (nodeData.incomingConnections ?: emptyList()))).forEach { connectionData ->
            val fromId = connectionData.localFromId ?: return@forEach
            val toId = connectionData.localToId ?: return@forEach
            // An endpoint outside the duplicated nodes is looked up by id in the database, so the
            // copy stays connected to that existing node.
            val fromNode = nodesByOriginalNodeId[fromId] ?: changeParser.database.nodeRepository.findById(fromId) ?: return@forEach
            val toNode = nodesByOriginalNodeId[toId] ?: changeParser.database.nodeRepository.findById(toId) ?: return@forEach

            addConnectionChanges.add(createAddConnectionChange(fromNode, toNode, connectionData, changeParser))
        }

        // Children share the same id table, so a connection between siblings resolves to both new
        // nodes.
        nodeData.children?.forEach { childNodeData ->
            addConnectionChanges.addAll(
                createConnections(
                    nodeData = childNodeData,
                    nodesByOriginalNodeId = nodesByOriginalNodeId,
                    changeParser = changeParser
                )
            )
        }

        // Filter out duplicate AddConnectionChanges
        val processedNewConnections = mutableSetOf<ConnectionData>()
        // A change is kept only when its newData is non-null and not equal to the data of one
        // already kept. For example, A→B read from A's outgoing list and again from B's incoming
        // list gives equal data, so only the first survives.
        return addConnectionChanges.mapNotNull {
            val newConnection = it.newData
            if (newConnection != null && !processedNewConnections.contains(newConnection)) {
                processedNewConnections.add(newConnection)
                it
            } else {
                null
            }
        }
    }

    /**
     * Returns no changes when the profile is unknown or the account is BASIC. Otherwise each
     * attachment is read from the first file in its directory, keyed by the original map, original
     * node and attachment id. Entries without a local id, or whose directory has no file, are
     * dropped.
     */
    private fun createDuplicateAddAttachmentChanges(
        node: Node,
        originalMindMapId: Long,
        originalNodeId: Long,
        attachmentDataList: List<AttachmentData>,
        replacements: UndoManager.ReplacementTable?,
        changeParser: ChangeParser
    ): List<AddAttachmentChange> {
        val userProfile = changeParser.database.userProfileRepository.getMe()
        val userProfileAccount = userProfile?.userProfileAccount()
        return if (userProfileAccount == null || userProfileAccount == Account.BASIC) {
            emptyList()
        } else {
            attachmentDataList.mapNotNull {
                val localId = it.localAttachmentId ?: return@mapNotNull null
                val attachmentDirectory = FileDirectory.ATTACHMENTS.directory(originalMindMapId, originalNodeId, localId)
                val attachmentFile = attachmentDirectory.listFiles().firstOrNull() ?: return@mapNotNull null
                if (attachmentFile.exists()) {
                    // After the change is built, the new attachment's localId is recorded against
                    // the original id in the replacement table when one is given.
                    AddAttachmentChange(node, it.filename, attachmentFile, changeParser).apply {
                        newData.localId?.let { replacedAttachmentId ->
                            replacements?.replaceAttachment(
                                id = localId,
                                replacementId = replacedAttachmentId
                            )
                        }
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Uses the same account gate and file lookup as attachments, keyed by the original map, node
     * and image id. The new image keeps the original width and height.
     */
    private fun createDuplicateAddImageChange(
        node: Node,
        originalMindMapId: Long,
        originalNodeId: Long,
        originalImageData: ImageData,
        changeParser: ChangeParser
    ): AddImageChange? {
        val userProfile = changeParser.database.userProfileRepository.getMe()
        val userProfileAccount = userProfile?.userProfileAccount()
        return if (userProfileAccount == null || userProfileAccount == Account.BASIC) {
            // Basic users do not have media support
            null
        } else {
            val localId = originalImageData.localImageId ?: return null
            val imageDirectory = FileDirectory.IMAGES.directory(originalMindMapId, originalNodeId, localId)
            val imageFile = imageDirectory.listFiles().firstOrNull() ?: return null

            if (imageFile.exists()) {
                AddImageChange(
                    node,
                    imageFile,
                    false,
                    originalImageData.size.width,
                    originalImageData.size.height,
                    changeParser
                )
            } else {
                null
            }
        }
    }

    /**
     * oldData is the same property data with the floating flag inverted, so old and new always
     * differ in that flag. Example: floating true gives old false and new true.
     */
    private fun createIdeaPropertiesChange(node: Node, ideaPropertyData: IdeaPropertyData, changeParser: ChangeParser): IdeaPropertiesChange {
        return IdeaPropertiesChange(
            node = node,
            oldData = ideaPropertyData.copy(floating = !ideaPropertyData.floating),
            newData = ideaPropertyData.copy(),
            changeParser = changeParser
        )
    }

    /**
     * Produces changes only where the original differs from what createMindMap gives a new map.
     * The layout change is emitted only for a non-DEFAULT layout, and the theme change only when
     * the original's theme id differs from the default theme's id. Both changes target the
     * duplicate's root node.
     */
    private fun createMindMapChanges(
        originalMindMap: MindMap,
        duplicatedMindMap: MindMap,
        changeParser: ChangeParser
    ): List<Change> {
        val changes = mutableListOf<Change>()

        // Insert layout change if needed
        if (originalMindMap.layout != MindMap.Layout.DEFAULT) {
            val defaultMapPropertiesData = MapPropertyData(0)
            val duplicateMapPropertiesData = MapPropertyData(originalMindMap.layout.value)
            changes.add(
                MapPropertiesChange(
                    node = duplicatedMindMap.fetchRootNode(),
                    oldData = defaultMapPropertiesData,
                    newData = duplicateMapPropertiesData,
                    changeParser = changeParser
                )
            )
        }

        val defaultMapTheme = changeParser.database.mapThemeRepository.getDefaultTheme()
        val duplicateMapTheme = originalMindMap.fetchTheme()
        if (duplicateMapTheme.id != defaultMapTheme.id) {
            changes.add(
                MapThemeChange(
                    node = duplicatedMindMap.fetchRootNode(),
                    oldData = MapThemeData(defaultMapTheme),
                    newData = MapThemeData(duplicateMapTheme),
                    changeParser = changeParser
                )
            )
        }

        return changes
    }

    /**
     * The duplicate already has a root node, so the original root's boundary, media, style, task,
     * note, icon and link are applied to that existing node rather than inserted. Attachments get
     * no replacement table here.
     */
    private fun createRootNodeChanges(originalMindMap: MindMap, duplicatedMindMap: MindMap, changeParser: ChangeParser): List<Change> {
        val originalRootNode = originalMindMap.fetchRootNode()
        val newRootNode = duplicatedMindMap.fetchRootNode()
        val nodeData = NodeData(originalRootNode)
        val changes = mutableListOf<Change>()

        nodeData.boundary?.let { boundaryData ->
            changes.add(createAddBoundaryChange(newRootNode, boundaryData, changeParser))
        }

        nodeData.video?.let { videoData ->
            changes.add(createAddVideoChange(newRootNode, videoData, changeParser))
        }

        nodeData.image?.let { imageData ->
            createDuplicateAddImageChange(
                node = newRootNode,
                originalMindMapId = originalMindMap.id,
                originalNodeId = originalMindMap.rootNodeID,
                originalImageData = imageData,
                changeParser = changeParser
            )?.let {
                changes.add(it)
            }
        }

        // Files are looked up under the original root's id, because the copy's media still lives
        // in the original's directories.
        nodeData.attachments?.let {
            val attachmentChanges = createDuplicateAddAttachmentChanges(
                node = newRootNode,
                originalMindMapId = originalMindMap.id,
                originalNodeId = originalMindMap.rootNodeID,
                attachmentDataList = it,
                replacements = null,
                changeParser = changeParser
            )
            changes.addAll(attachmentChanges)
        }

        // Runs only when the two root titles differ, and sets the new root's title to the
        // duplicated map's title, or to an empty string when that title is null.
        if (newRootNode.title != originalRootNode.title) {
            changes.add(
                TitleChange(
                    node = newRootNode,
                    title = duplicatedMindMap.title ?: "",
                    changeParser = changeParser
                )
            )
        }

        nodeData.style?.let { styleData ->
            changes.add(createTextStyleChange(newRootNode, styleData, changeParser))
        }

        nodeData.task?.let { taskData ->
            changes.add(createTaskChange(newRootNode, taskData, changeParser))
        }

        nodeData.note?.let { noteData ->
            changes.add(
                NoteChange(
                    node = newRootNode,
                    note = noteData,
                    changeParser = changeParser
                )
            )
        }

        nodeData.icon?.let { iconDataList ->
            changes.add(
                IconChange(
                    node = newRootNode,
                    icon = iconDataList,
                    changeParser = changeParser
                )
            )
        }

        nodeData.link?.let { linkData ->
            changes.add(
                LinkChange(
                    node = newRootNode,
                    link = linkData,
                    changeParser = changeParser
                )
            )
        }

        return changes
    }

    /**
     * The old task data is null, so the change goes from no task to the copied task.
     */
    private fun createTaskChange(node: Node, taskData: TaskData, changeParser: ChangeParser): TaskChange {
        return TaskChange(
            node,
            TaskChange.Data(null),
            TaskChange.Data(taskData),
            changeParser
        )
    }

    /**
     * The old style data is null, so the change goes from no style to the copied style.
     */
    private fun createTextStyleChange(node: Node, styleData: StyleData, changeParser: ChangeParser): TextStyleChange {
        val oldStyle = TextStyleChange.Data(null)
        val newStyle = TextStyleChange.Data(styleData)
        return TextStyleChange(node, oldStyle, newStyle, changeParser)
    }

    /**
     * Changes are run in list order, which keeps each insert ahead of the changes that depend on
     * its node. Every change is first passed through deserializeConcreteChange, and entries for
     * which it returns null are dropped. An exception stops the loop, but changes already executed
     * and saved stay in the database.
     */
    @Throws(ChangeException::class, ParseException::class)
    private fun executeChanges(changes: List<Change>, changeParser: ChangeParser) {
        val concreteChanges: List<Change> = changes.mapNotNull {
            changeParser.deserializeConcreteChange(change = it)
        }

        concreteChanges.forEach { change ->
            change.execute(changeParser.database)
            changeParser.database.changeRepository.save(change)
        }
    }

    //region Public

    @Throws(ChangeException::class, ParseException::class)
    fun createDuplicateChangesAndExecute(originalMindMap: MindMap, duplicatedMindMap: MindMap, changeParser: ChangeParser) {
        // All change objects are built before any of them is run by executeChanges.
        val changes = this.createChanges(originalMindMap, duplicatedMindMap, changeParser)

        this.executeChanges(changes = changes, changeParser = changeParser)
    }

    /**
     * Creates and saves a map with default values, then gives it a root node. ownerID falls back
     * to 0 when there is no current person with an onlineID, and folderID is set to -1.
     */
    fun createMindMap(mindMapTitle: String, rootNodeTitle: String, database: Database): MindMap {
        val mindMap = MindMap().apply {
            this.title = mindMapTitle
            this.isFavourite = false
            this.isTrashed = false
            this.modifiedAt = Date()
            this.createdAt = Date()
            this.isViewOnly = false
            this.isDefault = false
            this.isLocalBlitzIdea = false
            this.revision = 0
            this.description = null
            this.tags = null
            this.isPublic = false
            this.sharedWith = null
            this.isNotSyncable = false
            this.hasPresentation = false
            this.layout = MindMap.Layout.DEFAULT
            this.ownerID = database.personRepository.getCurrentPerson()?.onlineID ?: 0
            this.folderID = -1
            this.themeID = database.mapThemeRepository.getDefaultTheme().id
            // The id is assigned last inside apply, so the first saved row already carries every
            // field above. createRootNode below needs this id.
            this.id = database.mindMapRepository.insertOrUpdate(this)
        }

        // The root is created while themeID is still the default theme, so the root style comes
        // from that theme.
        createRootNode(mindMap, rootNodeTitle, database)
        return mindMap
    }

    /**
     * Saves a level-0 node for the map, stores its id as the map's rootNodeID and saves the map
     * again before creating the style. The style step reaches the root through the map, so this
     * order must be kept.
     */
    fun createRootNode(mindMap: MindMap, title: String, database: Database): Node {
        val rootNode = Node().apply {
            this.mapID = mindMap.id
            this.title = title
            this.level = 0
            this.isClosed = false
            this.x = 0
            this.y = 0
            this.isDeleted = false
            this.hasComments = false
            this.hasVotes = false
            this.voteAverage = 0
            this.id = database.nodeRepository.save(this)
        }
        mindMap.rootNodeID = rootNode.id
        database.mindMapRepository.insertOrUpdate(mindMap)
        createRootNodeStyle(mindMap.fetchTheme(), mindMap.fetchRootNode(), database)
        return rootNode
    }

    /**
     * Builds a level-0 style from the theme and inserts it, then stores its id on the node and
     * updates the node.
     */
    fun createRootNodeStyle(mapTheme: MapTheme, node: Node, database: Database): NodeStyle {
        val nodeStyle = NodeStyle.create(mapTheme = mapTheme, level = 0).apply {
            this.id = database.nodeStyleRepository.insert(this)
        }
        node.styleID = nodeStyle.id
        node.update()
        return nodeStyle
    }

    /**
     * Copies a subtree snapshot under parent, possibly in another map. It returns the table from
     * original local ids to new nodes, plus a change list ordered as inserts, dependent changes,
     * then connections. The InsertChanges, comments and votes in that list were already executed
     * while it was built.
     */
    fun duplicate(
        originalMindMapId: Long,
        nodeData: NodeData,
        parent: Node,
        duplicateConnections: Boolean,
        duplicateVotesAndComments: Boolean,
        replacements: UndoManager.ReplacementTable?,
        changeParser: ChangeParser
    ): Pair<Map<Long, Node>, List<Change>> {
        val (generatedNodeMap, changes) = createChanges(
            originalMapId = originalMindMapId,
            originalNodeData = nodeData,
            newParent = parent,
            duplicateVotesAndComments = duplicateVotesAndComments,
            replacements = replacements,
            changeParser = changeParser
        )

        // Get the map of new generated nodes and original nodes
        val nodeMap = mutableMapOf<Long, Node>()
        generatedNodeMap.forEach { (originalNodeId, createdChange) ->
            nodeMap[originalNodeId] = createdChange.fetchNode()
        }

        // Add all connections, based on the newly generated Nodes and the provided NodeData
        val addConnectionChanges = mutableListOf<AddConnectionChange>()
        // Connections come only from the snapshot's own subtree. Endpoints outside it fall back to
        // the existing nodes with the stored ids.
        if (duplicateConnections) {
            addConnectionChanges.addAll(createConnections(
                nodeData = nodeData,
                nodesByOriginalNodeId = nodeMap,
                changeParser = changeParser
            ))
        }

        // The inserts come first, parent before child, so replaying the list in order recreates
        // nodes before their content and links.
        return Pair(nodeMap, generatedNodeMap.values.toList() + changes + addConnectionChanges)
    }

    /**
     * Builds the new map through createMindMap and then copies the original's description, tags,
     * layout, folder and theme, saving once more. The root style was already created from the
     * default theme, before themeID was overwritten.
     */
    fun duplicateMindMap(originalMindMap: MindMap, mindMapTitle: String, rootNodeTitle: String, database: Database): MindMap {
        val mindMap = createMindMap(mindMapTitle, rootNodeTitle, database)
        mindMap.apply {
            this.description = originalMindMap.description
            this.tags = originalMindMap.tags
            this.layout = originalMindMap.layout
            // ownerID is set to the current person, not copied from the original map.
            this.ownerID = database.personRepository.getCurrentPerson()?.onlineID ?: 0
            this.folderID = originalMindMap.folderID
            this.themeID = originalMindMap.themeID
            database.mindMapRepository.insertOrUpdate(this)
        }
        return mindMap
    }

    /**
     * Snapshots node through serializeForDuplication, using a cache of the node's own map that has
     * child sorting enabled. createChanges and createConnections then read this snapshot instead
     * of live nodes.
     */
    fun serialize(node: Node, database: Database): NodeData {
        val nodeData = NodeData(node)
        nodeData.serializeForDuplication(
            node = node,
            mindMapCache = MindMapCache(sortChildren = true, mindMap = node.fetchMap()),
            database = database
        )
        return nodeData
    }

    //endregion

    //region Private

    /**
     * @param originalMapId The id of the original MindMap. Used to copy the nodes at the same position
     * @param originalNodeData The Snapshot of the original node to be duplicated
     * @param newParent The parent of the duplicated node
     * @param duplicateVotesAndComments True if votes and comments should be duplicated.
     * @param replacements Records the replacements between original IDs and the duplicated ones, used for undo.
     * @param changeParser The ChangeParser to be used.
     *
     * @return A map of the original node IDs to the generated InsertChanges, which create the duplicated Nodes,
     * and a list of all needed subsequent Changes, e.g. if there are comments, votes, a video or other media.
     */
    private fun createChanges(
        originalMapId: Long,
        originalNodeData: NodeData,
        newParent: Node,
        duplicateVotesAndComments: Boolean,
        replacements: UndoManager.ReplacementTable?,
        changeParser: ChangeParser
    ): Pair<Map<Long, InsertChange>, List<Change>> {
        // We need a mutable object to cleanup the local ID
        val newNodeData = originalNodeData.copy()
        // A snapshot without a local id produces nothing, and its whole subtree is skipped.
        val originalLocalId = newNodeData.localId ?: return Pair(emptyMap(), emptyList())
        // Cleanup runs on the copy for the new parent, while the media, vote and comment data
        // below is read from originalNodeData.
        newNodeData.cleanupForDuplication(newParent)

        // 1. create the insertChange, which creates the duplicated Node in the database
        val insertChange = InsertChange(
            parent = newParent,
            oldData = null,
            newData = newNodeData.withoutSerializedData().withTranslatedPosition(
                originalMapId = originalMapId,
                newMapId = newParent.mapID,
                level = newParent.level + 1
            ),
            changeParser = changeParser
        )

        // Excecute the Change to generate the new Node
        changeParser.database.changeRepository.save(insertChange)
        // Executed here rather than by the caller, because every change built below and each
        // child's InsertChange need the new node from fetchNode. It is saved both before and after
        // execution.
        insertChange.execute(changeParser.database)
        changeParser.database.changeRepository.save(insertChange)

        // The main insert change must be part of the map
        val generatedNodeMap: MutableMap<Long, InsertChange> = mutableMapOf(originalLocalId to insertChange)

        // 2. Gather all Changes needed to create the duplicate nodes with all the appropriate data (styles, media, etc.)
        val changes = mutableListOf<Change>()
        // All changes built below target this newly created node.
        val newNode = insertChange.fetchNode()

        originalNodeData.ideaProperty?.let {
            changes.add(createIdeaPropertiesChange(newNode, it, changeParser))
        }
        originalNodeData.boundary?.let {
            changes.add(createAddBoundaryChange(newNode, it, changeParser))
        }

        originalNodeData.video?.let {
            changes.add(createAddVideoChange(newNode, it, changeParser))
        }

        // Media files are looked up under the original map and originalLocalId, because they have
        // not been copied yet.
        originalNodeData.image?.let {
            createDuplicateAddImageChange(
                node = newNode,
                originalMindMapId = originalMapId,
                originalNodeId = originalLocalId,
                originalImageData = it,
                changeParser = changeParser
            )?.let {
                changes.add(it)
            }
        }

        originalNodeData.attachments?.let {
            changes.addAll(
                createDuplicateAddAttachmentChanges(
                    node = newNode,
                    originalMindMapId = originalMapId,
                    originalNodeId = originalLocalId,
                    attachmentDataList = it,
                    replacements = replacements,
                    changeParser = changeParser
                )
            )
        }

        // Comments and votes are executed and saved immediately, as the insert is. Their new ids
        // are then recorded against the originals in the replacement table, but only when both ids
        // are non-null.
        if (duplicateVotesAndComments) {
            originalNodeData.comments?.forEach {
                // Apply the new Change to generate the duplicate comment
                createAddCommentChanges(newNode, it, changeParser).apply {
                    changeParser.database.changeRepository.save(this)
                    this.execute(changeParser.database)
                    changeParser.database.changeRepository.save(this)

                    // Inside this block originalLocalId shadows the node id and holds the original
                    // comment's clientId.
                    val originalLocalId = it.clientId
                    val duplicateId = this.newData.clientId
                    if (originalLocalId != null && duplicateId != null) {
                        replacements?.replaceComment(
                            id = originalLocalId,
                            replacementId = duplicateId
                        )
                    }

                    changes.add(this)
                }
            }
            originalNodeData.votes?.forEach {
                // Apply the new Change to generate the duplicate vote
                createAddVoteChanges(newNode, it, changeParser).apply {
                    changeParser.database.changeRepository.save(this)
                    this.execute(changeParser.database)
                    changeParser.database.changeRepository.save(this)

                    // Here the shadowing originalLocalId holds the original vote's localId.
                    val originalLocalId = it.localId
                    val duplicateId = this.newData?.localId
                    if (originalLocalId != null && duplicateId != null) {
                        replacements?.replaceVote(
                            id = originalLocalId,
                            replacementId = duplicateId
                        )
                    }

                    changes.add(this)
                }
            }
        }

        // 3. Recursively gather all changes from the children
        newNodeData.children?.forEach { originalChildNodeData ->
            val (childInsertChanges, childChanges) = createChanges(
                originalMapId = originalMapId,
                originalNodeData = originalChildNodeData,
                newParent = newNode,
                duplicateVotesAndComments = duplicateVotesAndComments,
                replacements = replacements,
                changeParser = changeParser
            )

            // Descendant inserts are merged after this node's own insert, so iteration order stays
            // parent first and depth-first. A repeated original id would replace the earlier
            // entry.
            childInsertChanges.forEach { (key, value) ->
                generatedNodeMap[key] = value
            }
            // Each child's dependent changes follow this node's own changes, in child order.
            changes.addAll(childChanges)
        }

        return Pair(generatedNodeMap, changes)
    }

    //endregion
}
