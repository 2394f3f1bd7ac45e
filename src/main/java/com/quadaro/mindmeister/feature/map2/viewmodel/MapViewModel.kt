/*
 * Keeps one immutable State snapshot that every screen action rewrites through copy, and joins the
 * layouter's diff stream with the cut nodes and that state, so each layout the view gets already
 * has cut marks and the selection applied. The public on/onClick methods are entry points for the
 * activity, popups and map views. Most start a coroutine that runs one step function and then
 * reports the outcome as a one-shot MapEvent. The init block starts loading and watches the first
 * layout to learn the root node and clear the loading flag. Taps are routed by the connection edit
 * state, which decides whether a node tap selects the node or picks a connection end.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.floatingmenu.FloatingMenuItem
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.changeHandler.MigrationFailedError
import com.quadaro.mindmeister.data.changes.UndoRedoRepository
import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionStyleUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCase
import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCase
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCase
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.subscription.PlanChecker
import com.quadaro.mindmeister.feature.copypaste.MapCopyPasteManager
import com.quadaro.mindmeister.feature.map2.dragAndDrop.OnDropNodeUseCase
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemFactory
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId
import com.quadaro.mindmeister.feature.map2.floatingMenu.OnClickAction
import com.quadaro.mindmeister.feature.map2.usecase.FetchMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.actions.add.AddTemporaryNodeUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.EditConnectionUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.EditNodeTextAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.FinishConnectionEditingUseCase
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.FinishEditNodeUserAction
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.MapDiffer
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.ShapeViewModels
import com.quadaro.mindmeister.subscription.ConversionPoint
import com.quadaro.mindmeister.subscription.MindMeisterFeature
import com.quadaro.mindmeister.utils.events.ConnectionLabelSource
import experiments.GrowthBookValues
import java.net.URL
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * View model of the map editor ([com.quadaro.mindmeister.feature.map2.MapViewActivity]). The
 * steps of its actions live beside it as functions on this class (files `MapViewModel*`, `*Body`,
 * `*Launch`, ...); the members here hold the state those steps read and write and start them.
 */
class MapViewModel(
    val mapId: Long,
    val layouter: MapLayouter,
    mapDiffer: MapDiffer,
    val dataSource: MapDataSource,
    val floatingMenuItemFactory: FloatingMenuItemFactory,
    val fetchMapUseCase: FetchMapUseCase,
    val editNodeUseCase: EditNodeUseCase,
    val editNodeStyleUseCase: EditNodeStyleUseCase,
    val editConnectionStyleUseCase: EditConnectionStyleUseCase,
    val editNodeImageUseCase: EditNodeImageUseCase,
    val editNodeAttachmentUseCase: EditNodeAttachmentUseCase,
    val planChecker: PlanChecker,
    val addTemporaryNodeUserAction: AddTemporaryNodeUserAction,
    val editNodeTextAction: EditNodeTextAction,
    val editConnectionUseCase: EditConnectionUseCase,
    val finishEditNodeUserAction: FinishEditNodeUserAction,
    val finishConnectionEditingUseCase: FinishConnectionEditingUseCase,
    val editConnectionUserAction: EditConnectionUserAction,
    val mindMapRepository: MindMapRepository,
    val undoRedoRepository: UndoRedoRepository,
    val revisionRepository: RevisionRepository,
    val duplicateMapUseCase: com.quadaro.mindmeister.feature.mapinfo.DuplicateMapUseCase,
    val ratingManager: RatingManager,
    val isNewMap: Boolean,
    mapRepository: MapRepository,
    val mapCopyPasteManager: MapCopyPasteManager,
    val connectionRepository: ConnectionRepository,
    val onDropNodeUseCase: OnDropNodeUseCase,
    val dragShadowFactory: DragShadowFactory,
    val growthBook: GrowthBookValues,
) : BaseMapViewModel<MapViewModel.MapEvent>(mapId, mindMapRepository) {

    /** The map entity repository (the inherited [mapRepository] is the mind map one). */
    val mapEntityRepository: MapRepository = mapRepository

    // The single source of screen state; every setter below changes it with update plus copy, so
    // each change is an atomic read-modify-write and fields it does not name keep their values.
    internal val _state = MutableStateFlow(State())
    // Read-only view handed to the screen; writes go only through _state.
    val state: StateFlow<State> = _state.asStateFlow()

    /** The node being dragged, moved by [onDrag]; null while no drag runs. */
    internal val draggedNode = MutableStateFlow<NodeViewModel?>(null)

    /** Node id the next drawing scrolls to (a node just added). */
    var scrollDuringDraw: Long? = null

    /**
     * Diff of the laid-out map against the previous layout, with the selection applied; null until
     * the first layout. Collected once here, because the differ keeps the previous layout.
     */
    val shapeViewModels: StateFlow<ShapeViewModels?> = mapDiffer.shapeViewModels
        // Nodes start not opaque: setCut makes every node opaque that is not cut.
        .combine(mapCopyPasteManager.cutNodes) { shapes, cut -> shapes.apply { nodeViewModels.forEach { it.setCut(it.nodeId in cut) } } }
        .combine(state) { shapes, state -> mergeWithState(shapes, state) }
        .map<ShapeViewModels, ShapeViewModels?> { it }
        .stateIn(null)

    // Drops the null start value, so a collector of this flow only ever gets a real diff.
    val layoutDiff: Flow<ShapeViewModels> = shapeViewModels.filterNotNull()

    // A snapshot of the current value rather than a flow; it is empty before the first layout, so
    // lookups by node id then find nothing.
    val nodeViewModels: List<NodeViewModel> get() = shapeViewModels.value?.nodeViewModels ?: emptyList()

    // Both flags start as false and follow the repository once it emits.
    val canUndo: StateFlow<Boolean> = undoRedoRepository.isUndoable.stateIn(false)
    val canRedo: StateFlow<Boolean> = undoRedoRepository.isRedoable.stateIn(false)

    /** The state's loading flag, for the screen's loading title and the top bar buttons. */
    val loading: LiveData<Boolean> = state.map { it.isLoading }.distinctUntilChanged().asLiveData()

    /** The node menu offers delete only on an editable map and not for the root node. */
    val deleteButtonVisible: StateFlow<Boolean> =
        state.combine(viewOnly) { state, viewOnly -> !viewOnly && !state.isRootSelected }.stateIn(false)

    // Both read the current snapshot when called and do not follow later changes; callers that
    // suspend between reads may see an older value.
    val selectedNodeId: Long? get() = state.value.selectedNodeId
    val selectedConnectionId: ConnectionId? get() = state.value.selectedConnectionId

    /** The request of the last clicked node decoration (note, task, comments, attachments). */
    val nodeEventRequest = MutableStateFlow<NodeEventRequest?>(null)

    // Order of the start-up work: load the map, watch layouts for the root node, refresh the
    // modified date, and for a new map select and edit a node.
    init {
        launchCatching { loadMapBody(this@MapViewModel, this) }
        // Every layout that contains a root node records its id and sets isLoading to false, so a
        // later onLoadStart is undone by the next such layout; a null value or a layout without a
        // root leaves the state unchanged.
        shapeViewModels.onEach { shapes ->
            val root = shapes?.nodeViewModels?.firstOrNull { it.isRoot } ?: return@onEach
            _state.update { it.copy(rootNodeId = root.nodeId, isLoading = false) }
        }.launchInScope(viewModelScope)
        // getById reads the database directly, so it runs off the main thread.
        launchCatching(Dispatchers.IO) { updateModifiedAt(mindMapRepository, mapId) }
        // A freshly created map opens with a node selected and in edit mode.
        if (isNewMap) launchCatching { selectNodeAndStartEditingBody() }
    }

    // All fields have defaults, so State() is the loading screen with nothing selected; the
    // derived flags below are computed on each read and stay in step with every copy.
    data class State(
        val isLoading: Boolean = true,
        val selectedNodeId: Long? = null,
        val selectedConnectionId: ConnectionId? = null,
        val rootNodeId: Long? = null,
        val isEditing: Boolean = false,
        val isFloating: Boolean = false,
        val isRedoEnabled: Boolean = false,
        val isSyncRetried: Boolean = false,
        val modifiedAt: Date? = null,
        val popup: Popup? = null,
        val stylingMenu: StylingMenu? = null,
        val connectionEditState: ConnectionEditState? = null,
        val draggedNodeId: Long? = null,
        val isDiffVisible: Boolean = true,
        val shouldUpdateMapRendering: Boolean = true,
        val shouldUpdateItemSelectionState: Boolean = true,
    ) {
        /** The node card shows while no connection is selected. */
        val isCardVisible: Boolean get() = selectedConnectionId == null

        /** The banner and the connection controls step aside while a styling menu is open. */
        val isControlsVisible: Boolean get() = stylingMenu == null

        /** The map buttons work once the map is loaded. */
        val isEnabled: Boolean get() = !isLoading

        /** The root node can't be cut, floated or deleted. */
        val isRootSelected: Boolean get() = selectedNodeId != null && selectedNodeId == rootNodeId

        /**
         * Held in one nullable field, so at most one popup is open; setting a new one replaces the
         * old.
         */
        sealed interface Popup {
            object NodeAdd : Popup
            object NodeMore : Popup
            object ConnectionMore : Popup
        }

        enum class StylingMenu { Node, Connection }
    }

    // NONE lets node taps select nodes; SOURCE or TARGET makes onNodeSelected treat the tapped
    // node as that end of the connection being edited.
    enum class EditConnectionType { NONE, SOURCE, TARGET }

    /**
     * A connection being created or edited. [connectionId] holds the two ends picked so far (-1 for
     * an end not picked yet); [existingConnectionId] is set when an existing connection is edited.
     */
    data class ConnectionEditState(
        val connectionId: ConnectionId? = null,
        val editType: EditConnectionType = EditConnectionType.NONE,
        val existingConnectionId: ConnectionId? = null,
        val sourcePosition: ConnectionPosition? = null,
        val targetPosition: ConnectionPosition? = null,
        val label: String? = null,
        val selectedNode: Long? = null,
        val selectedEdge: ConnectionPosition? = null,
    ) {
        /**
         * Example: a fresh edit is (-1,-1) and invalid; picking source 5 gives (5,-1), still
         * invalid; picking target 5 gives (5,5), invalid because both ends match; target 7 gives
         * (5,7), valid.
         */
        val isValid: Boolean
            get() = connectionId != null && connectionId.from != -1L && connectionId.to != -1L &&
                connectionId.from != connectionId.to
    }

    sealed interface ConnectionKey {
        data class ConnectionKeyPair(val from: Long, val to: Long) : ConnectionKey
    }

    // Kept in a MutableStateFlow, which skips values equal to the current one, so clicking the
    // same decoration class of the same node twice in a row does not emit again.
    data class NodeEventRequest(val nodeId: Long, val decorationClass: KClass<out MapDecoration>)

    // One-shot requests to the screen (navigation, dialogs, messages), sent through sendEvent
    // rather than kept in State.
    sealed interface MapEvent : BaseViewModel.Event2 {
        object OnClickMapSearch : MapEvent
        data class OnClickMapInfo(val localMapId: Long) : MapEvent
        object OnClickNodeStyle : MapEvent
        data class OnClickConnectionStyle(val connectionKey: ConnectionKey) : MapEvent
        data class OnClickNodeImage(val localMapId: Long, val nodeModelId: Long) : MapEvent
        data class OnClickNodeComments(val localMapId: Long, val nodeModelId: Long) : MapEvent
        data class OnClickAttachment(val localMapId: Long, val nodeModelId: Long) : MapEvent
        data class OnClickTask(val localMapId: Long, val nodeModelId: Long) : MapEvent
        data class OnClickNotes(val localMapId: Long, val nodeModelId: Long) : MapEvent
        data class OnClickAddImage(val nodeId: Long) : MapEvent
        data class OnClickAddAttachmentMenu(val nodeId: Long) : MapEvent
        data class OpenAttachmentDetail(val localMapId: Long, val nodeModelId: Long, val attachmentModelId: Long) : MapEvent
        data class OpenSubscriptionDialog(val feature: MindMeisterFeature, val point: ConversionPoint) : MapEvent
        data class OnClickThemes(val localMapId: Long) : MapEvent
        data class OnClickInvite(val localMapId: Long) : MapEvent
        data class ShowChangesSyncError(val isPublicError: Boolean) : MapEvent
        object ShowChangesExecutionError : MapEvent
        object MapIsDuplicated : MapEvent
        object OnAddNode : MapEvent
        object ShowUndoRedoMenu : MapEvent
        object ShowNoConnectionFoundError : MapEvent
        object ShowSelectTargetNodeMessage : MapEvent
        object ShowSelectSourceNodeMessage : MapEvent
        data class ShowConnectionAlreadyExistsMessage(val sides: ConnectionId) : MapEvent
        object ShowMigrationFailedBanner : MapEvent
        object HideKeyboard : MapEvent
    }

    /** A map whose migration failed shows the banner instead of an error. */
    override fun handleError(throwable: Throwable) {
        // Every other error goes to the base class handling.
        when (throwable) {
            is MigrationFailedError -> sendEvent { MapEvent.ShowMigrationFailedBanner }
            else -> super.handleError(throwable)
        }
    }

    // ---- helpers the action steps use ----

    internal fun sendEvent(provider: () -> MapEvent) = emitEvent(provider)

    /** Suspends until the map has been laid out once. */
    internal suspend fun awaitLoaded() {
        // The state flow hands its current value to a new collector, so this returns at once when
        // a layout already exists.
        shapeViewModels.first { it != null }
    }

    /** Commits a running title edit of the selected node and a running connection label edit. */
    internal suspend fun finishEditing() {
        // With no selected node only the connection label is committed; the node title is
        // committed first, then the label, and only then does isEditing go false.
        selectedNodeId?.let { finishEditNodeUserAction(it) }
        finishConnectionEditingUseCase()
        _state.update { it.copy(isEditing = false) }
    }

    // Selecting a node, or passing null to clear the selection, also drops the connection
    // selection and closes any styling menu and popup, so the node and connection selections never
    // both show.
    internal fun updateSelectedNode(nodeId: Long?) {
        _state.update {
            it.copy(selectedNodeId = nodeId, selectedConnectionId = null, stylingMenu = null, popup = null)
        }
    }

    // Unlike updateSelectedNode this leaves the node selection and menus untouched.
    internal fun setSelectedConnection(connectionId: ConnectionId?) {
        _state.update { it.copy(selectedConnectionId = connectionId) }
    }

    internal fun setConnectionEdit(connectionEditState: ConnectionEditState?) {
        _state.update { it.copy(connectionEditState = connectionEditState) }
    }

    internal fun setStylingMenu(stylingMenu: State.StylingMenu?) {
        _state.update { it.copy(stylingMenu = stylingMenu) }
    }

    // Clears the menus and the connection edit, then the selection, then asks the layouter to lay
    // out again so the view drops selection marks.
    internal fun closeAllMenus() {
        _state.update { it.copy(popup = null, stylingMenu = null, connectionEditState = null) }
        updateSelectedNode(null)
        layouter.refresh()
    }

    internal fun setDraggedNodeId(nodeId: Long?) {
        _state.update { it.copy(draggedNodeId = nodeId) }
    }

    internal fun setSyncRetried(isSyncRetried: Boolean) {
        _state.update { it.copy(isSyncRetried = isSyncRetried) }
    }

    // Set back to false by the init collector once the next layout with a root arrives.
    internal fun onLoadStart() {
        _state.update { it.copy(isLoading = true) }
    }

    // Overwrites the previous request; see NodeEventRequest for when an equal request is not
    // emitted again.
    internal fun requestNodeEvent(request: NodeEventRequest) {
        nodeEventRequest.value = request
    }

    internal fun openConnectionLabel(source: ConnectionLabelSource) {
        launchCatching { startConnectionLabelEditingBlock(source) }
    }

    /** Shows the side picker of the connection end that is edited, on the node [newConnectionId] starts from. */
    internal fun showConnectionEditor(newConnectionId: ConnectionId) {
        // Only the node where the connection starts is laid out again; an unknown node id does
        // nothing.
        layouter.getNodeViewModel(newConnectionId.from)?.let { layouter.updateNode(it) }
    }

    // isForced makes the fetch run again even though the map was loaded before, so discarded local
    // changes are replaced by the fetched map.
    internal suspend fun reloadAfterDiscard(scope: kotlinx.coroutines.CoroutineScope) {
        fetchMapUseCase.fetch(scope, isForced = true)
    }

    // Running edits are committed before the map closes, so a title being typed is not lost.
    internal suspend fun commitChanges() {
        finishEditing()
        close()
    }

    internal fun closeWithoutSaving() {
        close()
    }

    /** Marks the nodes of the selection as selected in the laid-out shapes. */
    suspend fun mergeWithState(shapes: ShapeViewModels, state: State): ShapeViewModels {
        // The selection holds one node at most, so the list passed on has zero or one id.
        syncNodeSelection(listOfNotNull(state.selectedNodeId), shapes.nodeViewModels)
        return shapes
    }

    /** Style actions for the selected connection. */
    internal suspend fun handleOtherAction(action: OnClickAction) {
        // Without a selected connection every action is ignored; a connection colour action with a
        // null colour also changes nothing.
        val connectionId = selectedConnectionId ?: return
        when (action) {
            is OnClickAction.OnClickConnectionColor ->
                action.connectionColor?.let { editConnectionStyleUseCase.editColor(connectionId, it) }
            is OnClickAction.OnClickConnectionLineStyle -> editConnectionStyleUseCase.editLineStyle(connectionId, action.lineStyle)
            is OnClickAction.OnClickConnectionLineType -> editConnectionStyleUseCase.editLineType(connectionId, action.lineType)
            is OnClickAction.OnClickConnectionEndingType ->
                editConnectionStyleUseCase.editEndingType(connectionId, action.isStartType, action.endingType)
            else -> Unit
        }
    }

    // ---- called by the activity, the popups and the map views ----

    fun getMenuItems(menuItemId: FloatingMenuItemId): List<FloatingMenuItem> {
        // Returns no items when no node is selected or the selected id is not in the current
        // layout.
        val nodeViewModel = selectedNodeId?.let { id -> nodeViewModels.firstOrNull { it.nodeId == id } }
            ?: return emptyList()
        // Null for the root or when the parent is not in the layout.
        val parent = nodeViewModel.parentNodeId?.let { id -> nodeViewModels.firstOrNull { it.nodeId == id } }
        // Set only when a connection is selected and it is among the laid-out connection shapes.
        val connection = selectedConnectionId?.let { id ->
            shapeViewModels.value?.combinedModels?.filterIsInstance<ConnectionViewModel>()?.firstOrNull { it.id == id }
        }
        return floatingMenuItemFactory.getMenuItems(dataSource.getThemeWithStyles(), parent, nodeViewModel, menuItemId, connection)
    }

    // The node id is read once at launch; with a node selected the action applies to it, otherwise
    // it is treated as a connection style action.
    fun handleClickAction(action: OnClickAction) = launchCatching {
        val nodeId = selectedNodeId
        if (nodeId != null) handleMapViewActionBody(this@MapViewModel, nodeId, action) else handleOtherAction(action)
    }

    fun selectNode(nodeId: Long?) = launchCatching { selectNodeBody(nodeId) }

    fun onNodeSelected(nodeId: Long) {
        // While a connection end is being picked, a node tap picks that end instead of changing
        // the selection.
        val connectionEdit = state.value.connectionEditState
        if (connectionEdit != null && connectionEdit.editType != EditConnectionType.NONE) {
            selectConnectionNode(connectionEdit, nodeId)
        } else {
            selectNode(nodeId)
        }
    }

    /** Picks [nodeId] as the end of the connection that is being edited and shows its side picker. */
    private fun selectConnectionNode(connectionEdit: ConnectionEditState, nodeId: Long) {
        // Example: editing the SOURCE with no ids yet starts from all three values -1; tapping
        // node 5 sets from to 5, and a later TARGET tap on node 7 sets to to 7.
        val current = connectionEdit.connectionId ?: ConnectionId(-1, -1, -1)
        val connectionId = when (connectionEdit.editType) {
            EditConnectionType.SOURCE -> current.copy(from = nodeId)
            else -> current.copy(to = nodeId)
        }
        setConnectionEdit(connectionEdit.copy(connectionId = connectionId, selectedNode = nodeId))
        // The tapped node is laid out again so its side picker appears.
        layouter.getNodeViewModel(nodeId)?.let { layouter.updateNode(it) }
    }

    // A tap goes through the connection edit routing, while a focus change always selects the
    // node.
    fun onNodeTapped(nodeId: Long) = onNodeSelected(nodeId)

    fun onNodeFocused(nodeId: Long) = selectNode(nodeId)

    // Selects first, then sets isEditing, and only then starts editing, so editing begins on the
    // tapped node.
    fun onNodeDoubleTapped(nodeId: Long) = launchCatching {
        selectNodeBody(nodeId)
        _state.update { it.copy(isEditing = true) }
        startNodeEditingBlock()
    }

    fun onNodeTextChanged(nodeId: Long, text: String) = launchCatching { handleNodeTextChanged(nodeId, text) }

    fun onEditFinished() = launchCatching { handleTitleEditingActionDone() }

    fun onNodeFoldToggled(nodeId: Long) = launchCatching { collapseNode(nodeId) }

    // The node is selected first, so the image step works on the node that was opened.
    fun onNodeImageOpened(nodeId: Long) = launchCatching {
        selectNodeBody(nodeId)
        onClickNodeImageLaunched()
    }

    // A tap on the map and a tap on the background lead to the same canvas action.
    fun onMapTapped() = launchCatching { onClickCanvasAction() }

    fun onBackgroundTapped() = launchCatching { onClickCanvasAction() }

    fun onMapLongPress() = launchCatching { onClickAddMenuAction() }

    fun onViewDismissed() = launchCatching { finishEditing() }

    /** Once a just added node is drawn, it is selected for editing its title. */
    fun onMapLaidOut() {
        // The pending id is cleared before use, so only the first layout after adding a node
        // selects it and later layouts keep the user's selection.
        val nodeId = scrollDuringDraw ?: return
        scrollDuringDraw = null
        updateSelectedNode(nodeId)
        _state.update { it.copy(isEditing = true) }
    }

    fun onRetryRequested() = retrySyncChanges()

    fun onFloatingMenuDismissed() = setStylingMenu(null)

    fun onDismissPopup() {
        _state.update { it.copy(popup = null) }
    }

    // Closes the popup and the styling menu but keeps the selection.
    fun onThemesClicked() {
        _state.update { it.copy(popup = null, stylingMenu = null) }
    }

    fun onClickMapInfo() = launchCatching { onClickMapInfoLaunched() }

    fun onInviteClick() = sendEvent { MapEvent.OnClickInvite(localMapId = mapId) }

    fun onClickAddMenu() = launchCatching { onClickAddMenuAction() }

    fun onClickNodeMore() = launchCatching { onClickNodeMoreLaunched() }

    /** Opens the floating style menu of the selected node, as [onClickConnectionStyle] does for a connection. */
    fun onClickNodeStyle() {
        // Does nothing while no node is selected, so no menu opens without a target.
        if (selectedNodeId == null) return
        setStylingMenu(State.StylingMenu.Node)
        sendEvent { MapEvent.OnClickNodeStyle }
    }

    // Both do nothing when no node is selected.
    fun onClickAddChild() = selectedNodeId?.let { addNode(it, AddTemporaryNodeUserAction.Relation.CHILD) }

    fun onClickAddSibling() = selectedNodeId?.let { addNode(it, AddTemporaryNodeUserAction.Relation.SIBLING) }

    fun onClickNodeImage() = launchCatching { onClickNodeImageLaunched() }

    fun onClickAddImage() = launchCatching { onClickAddImageAction() }

    fun onClickAddAttachment() = launchCatching { onClickAddAttachmentMenuAction() }

    fun onNoteClicked(nodeId: Long) = launchCatching { onClickNotesLaunched(nodeId) }

    fun onTaskClicked(nodeId: Long) = launchCatching { onClickTaskLaunched(nodeId) }

    fun onCommentClicked(nodeId: Long) = launchCatching { openComments(nodeId) }

    fun onAttachmentClicked(nodeId: Long) = onClickAttachmentsAction(nodeId)

    // OnAddNode is sent only after the add step finishes, and not at all if that step throws.
    fun addNode(nodeId: Long, relation: AddTemporaryNodeUserAction.Relation) = launchCatching {
        addNodeLaunch(nodeId, relation)
        sendEvent { MapEvent.OnAddNode }
    }

    fun deleteNode() = launchCatching { onDeleteNodeAsync() }

    // Copy and cut do nothing without a selection; cut nodes come back through the cutNodes flow,
    // which shapeViewModels uses to mark them.
    fun copy() = launchCatching { selectedNodeId?.let { mapCopyPasteManager.copy(it) } }

    fun cut() = launchCatching { selectedNodeId?.let { mapCopyPasteManager.cut(it) } }

    fun paste() = launchCatching { pasteBody() }

    fun toggleFloating() = launchCatching { handleToggleIsFloating() }

    fun addImage(uri: String) = launchCatching { addImageLaunch(uri) }

    fun addFile(uri: String) = launchCatching { addFileLaunch(uri) }

    fun addLink(link: URL) = launchCatching { addLinkLaunch(link) }

    fun undo() = launchCatching { onClickUndoLaunched() }

    fun redo() = launchCatching { onClickRedoLaunched() }

    fun onUndoRedoLongClick() = launchCatching { handleShowUndoRedoMenu() }

    fun startDragAndDrop(nodeId: Long) = launchCatching { handleStartDragAndDrop(nodeId) }

    // A null position ends the drag; after the drag step, a node still being dragged gets a shadow
    // built from the current node view models, and none is shown when the factory returns null.
    fun onDrag(position: Point?) = launchCatching {
        onDragAsync(position)
        draggedNode.value?.let { node ->
            dragShadowFactory.createDragShadow(node, nodeViewModels)?.let { layouter.showDragShadow(it) }
        }
    }

    // Connections

    fun startConnection() = launchCatching { selectConnection() }

    // The connection is marked as selected before the tap handling runs, so that step sees it in
    // the state.
    fun selectConnection(connectionId: ConnectionId) = launchCatching {
        setSelectedConnection(connectionId)
        handleTapConnection(connectionId)
    }

    // The position goes to the end being edited, SOURCE to sourcePosition and anything else to
    // targetPosition, and selectedEdge mirrors it; with no connection edit running the state keeps
    // null and only the add step runs.
    fun selectConnectionPosition(position: ConnectionPosition) = launchCatching {
        _state.update { state ->
            state.copy(connectionEditState = state.connectionEditState?.let { edit ->
                when (edit.editType) {
                    EditConnectionType.SOURCE -> edit.copy(sourcePosition = position, selectedEdge = position)
                    else -> edit.copy(targetPosition = position, selectedEdge = position)
                }
            })
        }
        // Runs after the state update, so it reads the position just chosen.
        addConnectionLaunch()
    }

    fun onClickChangeStartPoint() = onClickChangeStartPointAction()

    fun onClickChangeEndPoint() = onClickChangeEndPointAction()

    fun onClickConnectionMore() = launchCatching { showConnectionMore() }

    fun onClickConnectionStyle() = showConnectionStyle()

    fun onClickAddConnectionLabel() = addConnectionLabel()

    fun onClickEditConnectionLabel() = editConnectionLabel()

    fun onClickDeleteConnectionLabel() = launchCatching { deleteConnectionLabel() }

    fun onClickDeleteConnection() = launchCatching { onClickDeleteConnectionLaunched() }

    fun startLabelEditing(source: ConnectionLabelSource) = openConnectionLabel(source)

    fun updateLabelText(text: String) = launchCatching { onConnectionLabelChangedAsync(text) }

    // The connection's start, control and end points are passed on as given.
    fun setControlPoint(connectionId: ConnectionId, start: Point, point: Point, end: Point) =
        launchCatching { setControlPointBody(connectionId, start, point, end) }

    // Sync and loading

    fun refetchMap() = launchCatching { refetchMapBody(this) }

    // These sync steps get the coroutine scope they run in, so the work they start belongs to this
    // launch.
    fun retrySyncChanges() = launchCatching { retrySyncChangesBody(this) }

    fun onDiscardCommittableChangesClick() = launchCatching { onDiscardCommittableChangesClickAsync(this) }

    fun onDiscardExecutableChangesClick() = launchCatching { onDiscardExecutableChangesClickAsync(this) }

    // The event is sent only after duplication completes; if duplication throws, no event is sent.
    fun duplicateMapOnSyncFailed() = launchCatching {
        duplicateMapUseCase.duplicate(mapId, true)
        sendEvent { MapEvent.MapIsDuplicated }
    }

    // The close step runs asynchronously, so the screen learns the outcome from later events.
    fun onCloseButtonTapped() = launchCatching { onCloseAsync() }
}
