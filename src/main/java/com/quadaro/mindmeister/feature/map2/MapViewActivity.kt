/*
 * Hosts the mind map editor screen, passing touch, edit and drag callbacks from MapView to
 * MapViewModel and drawing the view model's output back onto the screen. Layout diffs go to
 * mapView.applyDiff and refresh the floating menu. Each state emission updates the floating menu,
 * the popup and the redraw, and the undo and redo flags drive the undo button. handleEvent sends
 * one-off MapEvents to navigation, dialogs, toasts, the image picker or the floating menu.
 * popupWindow holds the node or connection popup, undoRedoPopup is tracked on its own, and
 * onDestroy dismisses both.
 */
package com.quadaro.mindmeister.feature.map2

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.ConnectionMorePopupBinding
import app.databinding.MapButtonsBinding
import app.databinding.MapControlsBinding
import app.databinding.MapDialogBinding
import app.databinding.MapScreenBinding
import app.analytics.events.EditorBackEvent
import app.filepicker.MapFilePickerHandler
import app.floatingmenu.FloatingMenuItem
import app.support.KeyboardUtils
import app.ui.extensions.showToast
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.architecture.view.BaseActivity
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.layouter.Coordinate
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.data.utils.dpInPx
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuContainerView
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId.ColorContext
import com.quadaro.mindmeister.feature.map2.floatingMenu.OnClickAction
import com.quadaro.mindmeister.feature.map2.view.MapView
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.MapEvent
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.State.Popup
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import popup.ContentPopup
import tracking.schedule

/**
 * Acts as the listener for the MapView callbacks and for the color picker dialog, so every
 * callback is handled inside this activity.
 */
class MapViewActivity : BaseActivity<MapScreenBinding, MapViewModel, MapEvent>(layoutId = LayoutIds.MAP_2_SCREEN_ID),
    MapView.MapViewListener, MapView.Listener, ColorPickerDialogListener {

    /**
     * Koin's get resolves this handler while the activity is being constructed, with the activity
     * as its parameter, whereas contentPopup below is resolved lazily on first access.
     */
    private val mapFilePickerHandler: MapFilePickerHandler = get { parametersOf(this) }
    val contentPopup: ContentPopup by inject { parametersOf(this) }
    override val viewModel: MapViewModel by viewModel {
        // The keys must match the ones createIntent writes; a missing extra gives a map id of -1
        // and isNewMap false.
        parametersOf(intent.getLongExtra("localMapId", -1L), intent.getBooleanExtra("isNewMap", false))
    }
    private lateinit var mapView: MapView
    private var popupWindow: PopupWindow? = null
    private var undoRedoPopup: PopupWindow? = null

    /**
     * Registered as a property initializer so registration happens before the activity starts. A
     * cancelled pick yields a null uri, and then no image is added.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let { viewModel.addImage(it.toString()) } }

    companion object {
        /**
         * Writes the two extras the viewModel delegate reads when the view model is first created.
         */
        fun createIntent(context: Context, localMapId: Long, isNewMap: Boolean): Intent {
            val intent = Intent(context, MapViewActivity::class.java)
            intent.putExtra("localMapId", localMapId)
            intent.putExtra("isNewMap", isNewMap)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set before setupObservers runs, because the collectors started there
        // call into mapView.
        mapView = requireViewById<MapView>(ViewIds.MAP_2_VIEW).apply { setListener(this@MapViewActivity) }
        // refreshViewModel below ends any edit in progress before the base refresh runs.
        requireViewById<ImageButton>(ViewIds.MAP_2_OPEN_BUTTON).setOnClickListener { refreshViewModel() }

        // The callback is created enabled, so back presses are always taken here. The analytics
        // event is recorded first, then editing ends, then the activity finishes.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                EditorBackEvent(true).schedule()
                mapView.finishEditing()
                finish()
            }
        })
        setupObservers()
    }

    /**
     * dismissPopup removes the window's dismiss listener before dismissing, so tearing down the
     * screen does not run that listener.
     */
    override fun onDestroy() {
        dismissPopup()
        undoRedoPopup?.dismiss()
        undoRedoPopup = null
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Keeps the map's text at a font scale of 1.0 regardless of the system setting
        applyOverrideConfiguration(Configuration(newBase?.resources?.configuration).apply { fontScale = 1.0f })
    }

    /**
     * Editing ends first, so a node still being typed in is finished before the view model
     * refreshes.
     */
    override fun refreshViewModel() {
        mapView.finishEditing()
        super.refreshViewModel()
    }

    /**
     * Several branches call hideBanner when a menu, popup or editing action starts;
     * OnClickMapSearch is handled with no action.
     */
    override fun handleEvent(event: MapEvent) {
        when (event) {
            MapEvent.OnClickMapSearch -> {}
            is MapEvent.OnClickMapInfo -> navigationHelper.openMapInfo(event.localMapId)
            is MapEvent.OnClickNodeStyle -> {
                val menuItems = viewModel.getMenuItems(FloatingMenuItemId.Style)
                // The existing menu views are cleared before the style menu is shown, so the style
                // items replace whatever menu was open.
                binding.floatingMenu.apply { clearMenuViews(); showMenu(FloatingMenuItemId.Style, menuItems) }
                hideBanner()
            }
            is MapEvent.OnClickNodeImage -> {
                navigationHelper.openNodeImage(event.localMapId, event.nodeModelId)
                hideBanner()
            }
            is MapEvent.OnClickNodeComments -> {
                navigationHelper.openComments(event.localMapId, event.nodeModelId)
            }
            is MapEvent.OnClickAttachment -> {
                navigationHelper.openAttachments(event.localMapId, event.nodeModelId)
            }
            is MapEvent.OnClickTask -> {
                navigationHelper.openTasks(event.localMapId, event.nodeModelId)
            }
            is MapEvent.OnClickNotes -> {
                navigationHelper.openNotes(event.localMapId, event.nodeModelId)
            }
            is MapEvent.OnClickAddImage -> {
                pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            is MapEvent.OnClickAddAttachmentMenu -> showFilePicker()
            is MapEvent.OpenSubscriptionDialog -> {
                // Launched in lifecycleScope, so the subscription call is cancelled if the
                // activity is destroyed.
                lifecycleScope.launch { navigationHelper.startSubscription(feature = event.feature, conversionPoint = event.point) }
            }
            is MapEvent.OnClickThemes -> {
                viewModel.onThemesClicked()
                navigationHelper.openThemes(event.localMapId)
            }
            is MapEvent.OnClickInvite -> navigationHelper.openInvite(event.localMapId)
            is MapEvent.ShowChangesSyncError -> if (event.isPublicError) {
                dialogHelper.showPublicSyncErrorDialog(
                    { viewModel.onDiscardCommittableChangesClick() },
                    { viewModel.duplicateMapOnSyncFailed() }
                )
            } else {
                dialogHelper.showChangeSystemErrorDialog(
                    { viewModel.onDiscardCommittableChangesClick() },
                    { viewModel.retrySyncChanges() }
                )
            }
            MapEvent.MapIsDuplicated -> navigationHelper.openDuplicatedMap()
            // Unlike the sync error, this case discards the executable changes rather than the
            // committable ones.
            MapEvent.ShowChangesExecutionError -> dialogHelper.showChangeSystemErrorDialog(
                { viewModel.onDiscardExecutableChangesClick() },
                { viewModel.retrySyncChanges() }
            )
            MapEvent.OnAddNode -> hideBanner()
            MapEvent.ShowUndoRedoMenu -> {
                showUndoRedoPopup()
                hideBanner()
            }
            is MapEvent.OpenAttachmentDetail -> navigationHelper.openAttachmentDetail(event.localMapId, event.nodeModelId, event.attachmentModelId)
            MapEvent.ShowNoConnectionFoundError -> showToast(StringIds.MAP_2_NO_CONNECTION_MESSAGE)
            MapEvent.ShowSelectTargetNodeMessage -> showToast(StringIds.MAP_2_SELECT_TARGET_NODE_MESSAGE)
            MapEvent.ShowSelectSourceNodeMessage -> showToast(StringIds.MAP_2_SELECT_SOURCE_NODE_MESSAGE)
            is MapEvent.ShowConnectionAlreadyExistsMessage -> dialogHelper.showConnectionExistsDialog { mapView.highlightConnection(event.sides) }
            is MapEvent.OnClickConnectionStyle -> {
                val menuItems = viewModel.getMenuItems(FloatingMenuItemId.ConnectionStyle)
                binding.floatingMenu.apply { clearMenuViews(); showMenu(FloatingMenuItemId.ConnectionStyle, menuItems) }
                hideBanner()
            }
            MapEvent.ShowMigrationFailedBanner -> binding.banner.showMigrationFailedBanner()
            is MapEvent.HideKeyboard -> {
                KeyboardUtils.hideKeyboard(this)
            }
        }
    }

    override fun onNodeSelected(nodeId: Long) {
        hideBanner()
        viewModel.onNodeSelected(nodeId)
    }

    // A sheet over the map closed: editing ends as when the map view itself is dismissed.
    override fun onMapClosed() {
        viewModel.onViewDismissed()
    }

    override fun onBottomSheetClosed() {
        viewModel.onViewDismissed()
    }

    override fun onTaskDeleted() {
        viewModel.onViewDismissed()
    }

    override fun onCommentsDismissed() {
        viewModel.onViewDismissed()
    }

    override fun onMapTapped() {
        viewModel.onMapTapped()
    }

    override fun onMapLongPress() {
        viewModel.onMapLongPress()
    }

    override fun onNodeDoubleTapped(nodeId: Long) {
        viewModel.onNodeDoubleTapped(nodeId)
    }

    override fun onViewDismissed() {
        viewModel.onViewDismissed()
    }

    override fun onNodeFoldToggled(nodeId: Long) {
        viewModel.onNodeFoldToggled(nodeId)
    }

    /**
     * Reads the view model's current value on every call, so a change to view-only mode takes
     * effect at once.
     */
    override fun isReadOnly(): Boolean = viewModel.viewOnly.value

    override fun onEditFinished() {
        hideBanner()
        viewModel.onEditFinished()
    }

    override fun onNodeTapped(nodeId: Long) {
        hideBanner()
        viewModel.onNodeTapped(nodeId)
    }

    override fun onRetryRequested() {
        viewModel.onRetryRequested()
    }

    override fun onNodeTextChanged(nodeId: Long, text: String) {
        viewModel.onNodeTextChanged(nodeId, text)
    }

    override fun onNodeImageOpened(nodeId: Long) {
        viewModel.onNodeImageOpened(nodeId)
    }

    override fun onBackgroundTapped() {
        hideBanner()
        viewModel.onBackgroundTapped()
    }

    override fun onNodeFocused(nodeId: Long) {
        hideBanner()
        viewModel.onNodeFocused(nodeId)
    }

    /**
     * Touches on the map are ignored while a popup is showing.
     */
    override fun isTouchBlocked(): Boolean = popupWindow?.isShowing == true

    override fun onMapLaidOut() {
        // A node just added is drawn in view, so its title can be typed.
        viewModel.scrollDuringDraw?.let { mapView.scrollToNode(it) }
        viewModel.onMapLaidOut()
    }

    override fun onNoteClicked(nodeId: Long) {
        viewModel.onNoteClicked(nodeId)
    }

    override fun onTaskClicked(nodeId: Long) {
        viewModel.onTaskClicked(nodeId)
    }

    override fun onCommentClicked(nodeId: Long) {
        viewModel.onCommentClicked(nodeId)
    }

    override fun onAttachmentClicked(nodeId: Long) {
        viewModel.onAttachmentClicked(nodeId)
    }

    override fun onNodeDragStarted(nodeId: Long) {
        viewModel.startDragAndDrop(nodeId)
    }

    /**
     * A null offset is passed through to the view model unchanged.
     */
    override fun onNodeDragged(offset: Point?) {
        viewModel.onDrag(offset)
    }

    override fun onDialogDismissed(dialogId: Int) = Unit

    /**
     * dialogId is the ColorContext value passed to showColorPicker in setupObservers. An id that
     * fromValue does not recognise returns early, so nothing is applied. For example, an id equal
     * to ColorContext.LINE.value becomes OnClickLineColor with the picked color converted by
     * HexColor.from.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        val clickAction = ColorContext.fromValue(dialogId)?.run {
            when (this) {
                ColorContext.FONT -> OnClickAction.OnClickFontColor(HexColor.from(color))
                ColorContext.SHAPE -> OnClickAction.OnClickBackgroundColor(HexColor.from(color))
                ColorContext.LINE -> OnClickAction.OnClickLineColor(HexColor.from(color))
                ColorContext.BORDER -> OnClickAction.OnClickBorderColor(HexColor.from(color))
                ColorContext.IMAGE -> OnClickAction.OnClickImageColor(HexColor.from(color))
                ColorContext.CONNECTION -> OnClickAction.OnClickConnectionColor(HexColor.from(color))
            }
        } ?: return
        viewModel.handleClickAction(clickAction)
    }

    /**
     * Every user interaction that starts editing calls this, so the banner stays hidden once the
     * user works on the map.
     */
    fun hideBanner() = binding.banner.setVisibleOrGone(isVisible = false)

    /**
     * Setting popupWindow to null lets the next showPopup create a new popup, and isTouchBlocked
     * returns false again.
     */
    fun dismissPopup() {
        popupWindow?.setOnDismissListener(null)
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun MapViewModel.State.renderState() {
        // The map is redrawn only when the map rendering flag is true; otherwise the redraw is
        // skipped.
        if (!shouldUpdateMapRendering) return
        mapView.redraw()
    }

    /**
     * While a popup is showing, every new state is ignored, even null. A popup therefore cannot be
     * replaced or dismissed from state until it closes on its own, and null only clears a
     * reference to a window that is no longer showing.
     */
    private fun showPopup(popup: MapViewModel.State.Popup?) {
        if (popupWindow?.isShowing == true) return
        when (popup) {
            null -> dismissPopup()
            Popup.NodeAdd -> {
                popupWindow = createNodeAddPopup()
                hideBanner()
            }
            Popup.NodeMore -> {
                popupWindow = createNodeMorePopup()
                hideBanner()
            }
            Popup.ConnectionMore -> {
                popupWindow = createConnectionMorePopup()
                hideBanner()
            }
        }
    }

    /**
     * Within each emission the order is fixed: floating menu first, then the popup, then the
     * redraw.
     */
    fun observeState() {
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                state.selectedNodeId.updateFloatingMenu()
                showPopup(state.popup)
                state.renderState()
            }.collectInLifecycle()
    }

    fun observeUndoRedoState() {
        // Only canUndo is tied to the lifecycle here. combine emits once both flows have produced
        // a value, and again whenever either one changes. The listeners are bound again on each
        // emission, using the flag values of that emission.
        combine(
            viewModel.canUndo.flowWithLifecycle(lifecycle),
            viewModel.canRedo
        ) { canUndo, canRedo ->
            binding.bottomBarBinding.undoButton.apply {
                // Undo wins when both are possible: canUndo and canRedo both true shows the undo
                // icon, and a click undoes. With neither possible, the undo icon is shown and the
                // button is disabled.
                val drawableId = when {
                    canUndo -> DrawableIds.MAP_2_NODE_CONTROLS_MORE_UNDO
                    canRedo -> DrawableIds.MAP_2_NODE_CONTROLS_MORE_REDO
                    else -> DrawableIds.MAP_2_NODE_CONTROLS_MORE_UNDO
                }
                setImageResource(drawableId)
                isEnabled = canUndo || canRedo
                setOnClickListener {
                    when {
                        canUndo -> viewModel.undo()
                        canRedo -> viewModel.redo()
                        else -> Log.warn { "Cannot undo or redo, but action was requested" }
                    }
                }
                setOnLongClickListener {
                    viewModel.onUndoRedoLongClick()
                    true
                }
            }
        }.collectInLifecycle()
    }

    /**
     * distinctUntilChanged skips a diff equal to the previous one, so the same diff is not applied
     * twice in a row. After each diff, the floating menu is rebuilt for the selected node.
     */
    fun setupObservers() {
        viewModel.layoutDiff
            .flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach {
                mapView.applyDiff(it)
                viewModel.selectedNodeId.updateFloatingMenu()
            }.collectInLifecycle()

        binding.floatingMenu.callback = object : FloatingMenuContainerView.FloatingMenuCallback {
            override fun onButtonClicked(button: FloatingMenuItem.ButtonItem) {
                // Order of precedence: a button that maps to an OnClickAction goes to the view
                // model, Theme sends the themes event, CustomColor opens the color picker at its
                // current color, and any other button opens the submenu for its id.
                val onClickAction = OnClickAction.createAction(button)
                when {
                    onClickAction != null -> viewModel.handleClickAction(onClickAction)
                    button.id == FloatingMenuItemId.Theme -> viewModel.sendEvent { MapEvent.OnClickThemes(viewModel.mapId) }
                    // context.value is passed as the dialog id. onColorSelected maps it back
                    // with ColorContext.fromValue, so the two must stay in step.
                    button.id is FloatingMenuItemId.CustomColor -> dialogHelper.showColorPicker(
                        button.id.context.value,
                        button.id.current
                    )
                    else -> binding.floatingMenu.showMenu(button.id, viewModel.getMenuItems(button.id))
                }
            }

            override fun onToggleChanged(switch: FloatingMenuItem.SwitchItem, checked: Boolean) {
                // A switch for which createSwitchAction returns null is ignored.
                OnClickAction.createSwitchAction(switch)?.let { viewModel.handleClickAction(it) }
            }

            override fun onMenuCleared() {
                viewModel.onFloatingMenuDismissed()
            }
        }
        observeState()
        observeUndoRedoState()
    }

    fun createConnectionMorePopup(): PopupWindow {
        val bottomBarBinding = ConnectionMorePopupBinding.inflate(layoutInflater)
        // The popup is anchored to secondCard. The x offset centers the content over the anchor
        // and the y offset lifts it 12dp. For example, content 200px wide over an anchor 100px
        // wide gives x = -100 + 50 = -50.
        return contentPopup.show(
            bottomBarBinding,
            binding.secondCard,
            { content, anchor -> pointOf(-content.measuredWidth / 2f + anchor.width / 2f, (-12).dpInPx()) },
            viewModel,
        ) { viewModel.onDismissPopup() }
    }

    fun showFilePicker() {
        // Only the handler's two callbacks are set here: a picked file goes to addFile, and a
        // picked cloud link goes to addLink.
        mapFilePickerHandler.setListeners(
            onFilePicked = { uri -> viewModel.addFile(uri) },
            onLinkPicked = { cloudUri -> viewModel.addLink(cloudUri) },
        )
    }

    fun createNodeAddPopup(): PopupWindow {
        val mapControlsBinding = MapControlsBinding.inflate(layoutInflater)
        // No offset lambda is given, so the default placement of contentPopup over firstCard is
        // used.
        return contentPopup.show(mapControlsBinding, binding.firstCard, viewModel = viewModel) {
            viewModel.onDismissPopup()
        }
    }

    fun createNodeMorePopup(): PopupWindow {
        val mapButtonsBinding = MapButtonsBinding.inflate(layoutInflater)
        // Anchored to firstCard like the add popup, but with only a vertical offset of 12dp
        // upward.
        return contentPopup.show(
            mapButtonsBinding,
            binding.firstCard,
            { _, _ -> pointOf(-Coordinate.Y(12.dpInPx())) },
            viewModel,
        ) { viewModel.onDismissPopup() }
    }

    fun showUndoRedoPopup() {
        val popupBinding = MapDialogBinding.inflate(layoutInflater)
        // Stored apart from popupWindow, so this popup is not checked by showPopup or
        // isTouchBlocked. Each call replaces the stored reference.
        undoRedoPopup = contentPopup.show(popupBinding, binding.bottomBarBinding.undoButton, viewModel = viewModel)
    }

    /**
     * The receiver is the selected node id. The menu state is read from the view model's current
     * state, not from the emission that triggered the call.
     */
    private fun Long?.updateFloatingMenu() {
        binding.floatingMenu.apply {
            val mapViewState = viewModel.state.value
            val isDiffVisible = mapViewState.isDiffVisible
            val isItemSelectionVisible = mapViewState.shouldUpdateItemSelectionState
            when {
                // && binds tighter than ||, so the menu is rebuilt when a node is selected and the
                // diff is visible, or whenever item selection is visible. For example, with no
                // node selected and shouldUpdateItemSelectionState true, the items are still
                // rebuilt; in every other case the menu is cleared.
                this@updateFloatingMenu != null && isDiffVisible || isItemSelectionVisible ->
                    recreateMenuItems { menuItemId -> viewModel.getMenuItems(menuItemId) }
                else -> clearMenu()
            }
        }
    }
}
