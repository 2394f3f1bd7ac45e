package com.quadaro.mindmeister.feature.map2.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.map.view.MapShapeView
import app.shapes.Block
import app.shapes.center
import app.ui.extensions.activity
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.view.animation.MapFlingAnimation
import com.quadaro.mindmeister.feature.map2.view.connection.ConnectionModeView
import com.quadaro.mindmeister.feature.map2.view.lines.ConnectionView
import com.quadaro.mindmeister.feature.map2.view.lines.LineView
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BoundaryViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.CollapsePointViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionModeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.ShapeViewModels
import kotlin.math.hypot

/**
 * The map canvas of the editor. It holds one shape view per layout view model (nodes, lines,
 * connections, boundaries, collapse points, the background), places them through [MapViewPort]
 * and turns touches into pan, pinch zoom, fling, taps and node drag and drop.
 */
class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * What the canvas and its shape views report to the screen.
     */
    interface MapViewListener {
        fun onNodeSelected(nodeId: Long)

        fun onNodeTapped(nodeId: Long)

        fun onNodeDoubleTapped(nodeId: Long)

        fun onNodeFocused(nodeId: Long)

        fun onNodeTextChanged(nodeId: Long, text: String)

        fun onNodeFoldToggled(nodeId: Long)

        fun onNodeImageOpened(nodeId: Long)

        fun onEditFinished()

        fun onBackgroundTapped()

        fun onMapTapped()

        fun onMapLongPress()

        fun onViewDismissed()

        fun onRetryRequested()

        fun isReadOnly(): Boolean

        fun isTouchBlocked(): Boolean

        fun onMapLaidOut()

        fun onNoteClicked(nodeId: Long)

        fun onTaskClicked(nodeId: Long)

        fun onCommentClicked(nodeId: Long)

        fun onAttachmentClicked(nodeId: Long)

        fun onNodeDragStarted(nodeId: Long)

        /**
         * [offset] is the move in content units since the last call; null means the node was
         * dropped.
         */
        fun onNodeDragged(offset: Point?)
    }

    /**
     * What the node sheets opened over the map (attachments, comments, task details) report to the
     * screen that hosts them when they close.
     */
    interface Listener {
        fun onMapClosed()

        fun onBottomSheetClosed()

        fun onTaskDeleted()

        fun onCommentsDismissed()
    }

    private var mapViewListener: MapViewListener? = null

    internal val listener: MapViewListener
        get() = checkNotNull(mapViewListener) { "MapView.setListener was not called" }

    fun setListener(listener: MapViewListener) {
        mapViewListener = listener
    }

    internal val mapViewPort: MapViewPort by lazy {
        MapViewPort(context, context.activity.lifecycleScope) { refreshShapes() }
    }

    private val mapCenter by lazy { MapCenter(mapViewPort) }

    private val flingAnimation = MapFlingAnimation(onEnd = { refreshShapes() })

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    private var velocityTracker: VelocityTracker? = null
    private var downPoint: Point = pointOf(0, 0)
    private var lastPoint: Point = pointOf(0, 0)
    private var lastDragPoint: Point? = null

    /** The first laid out map is centred on its root node; later layouts keep the user's place. */
    private var isCentered = false

    private val tapDetector = GestureDetector(context, object : DefaultGestureListener {
        override fun onSingleTapUp(e: MotionEvent): Boolean = false

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener.onMapTapped()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            listener.onMapLongPress()
        }
    })

    init {
        clipChildren = false
    }

    // region Shapes

    fun applyDiff(shapes: ShapeViewModels) {
        val views = viewModelsOf(this)
        val removedShapes = shapes.deleted.mapNotNull { viewModel ->
            views.findViewModelHolder<LayoutViewModel, MapShapeView<LayoutViewModel>>(viewModel)
        }.toSet()
        val newShapes = shapes.new.map { createShapeView(it) }
        updateMapShapes(removedShapes, newShapes, shapes)
    }

    internal fun viewModelsOf(group: ViewGroup): List<MapShapeView<out LayoutViewModel>> {
        @Suppress("UNCHECKED_CAST")
        return group.children.filterIsInstance<MapShapeView<*>>().toList() as List<MapShapeView<out LayoutViewModel>>
    }

    internal fun updateViewModel(views: List<MapShapeView<out LayoutViewModel>>, viewModel: LayoutViewModel) {
        views.updateViewModel(viewModel)
    }

    private fun createShapeView(viewModel: LayoutViewModel): MapShapeView<out LayoutViewModel> = when (viewModel) {
        is NodeViewModel -> NodeView(context, viewModel, listener)
        is LinesViewModel -> LineView(context, viewModel)
        is ConnectionViewModel -> ConnectionView(context, viewModel)
        is BoundaryViewModel -> MindMapNodeView(context, viewModel)
        is CollapsePointViewModel -> CollapsePointView(context, viewModel, listener)
        is BackgroundViewModel -> BackgroundView(context, viewModel, listener)
        is ConnectionModeViewModel -> ConnectionModeView(context, viewModel)
        else -> throw IllegalArgumentException("No shape view for ${viewModel::class.simpleName}")
    }

    /**
     * Limits panning to the laid out shapes and, the first time, centres the root node.
     */
    internal fun prepareLayout() {
        val viewModels = viewModelsOf(this).mapNotNull { it.viewModel }
        val blocks = viewModels.filter { it !is BackgroundViewModel }.map { it.block }
        if (blocks.isEmpty()) return
        val area = Block.enclosingBlock(blocks)
        mapViewPort.setClipArea(area)
        if (!isCentered) {
            isCentered = true
            val root = viewModels.filterIsInstance<NodeViewModel>().firstOrNull { it.isRoot }
            mapViewPort.moveTo(root?.block?.center ?: area.center)
        }
    }

    /**
     * Places every shape view for the current view port.
     */
    internal fun refreshShapes() {
        viewModelsOf(this).forEach { it.setCenter(mapViewPort) }
    }

    /**
     * Binds every shape view again, e.g. after a colour has changed.
     */
    fun redraw() {
        @Suppress("UNCHECKED_CAST")
        (viewModelsOf(this) as List<MapShapeView<LayoutViewModel>>).forEach { it.viewModel = it.viewModel }
        refreshShapes()
    }

    /**
     * Brings the node [nodeId] to the middle of the view port, e.g. a node just added.
     */
    fun scrollToNode(nodeId: Long) {
        val node = viewModelsOf(this).mapNotNull { it.viewModel as? NodeViewModel }.firstOrNull { it.nodeId == nodeId } ?: return
        mapViewPort.moveTo(node.block.center)
    }

    /**
     * Ends text input on the canvas: the focused title or label loses focus and the keyboard hides.
     */
    fun finishEditing() {
        val focused = findFocus() ?: return
        focused.clearFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /**
     * Brings the connection between the two nodes of [sides] (either direction) into view and
     * makes it blink once.
     */
    fun highlightConnection(sides: ConnectionId) {
        val view = viewModelsOf(this).firstOrNull { shape ->
            val id = (shape.viewModel as? ConnectionViewModel)?.id ?: return@firstOrNull false
            (id.from == sides.from && id.to == sides.to) || (id.from == sides.to && id.to == sides.from)
        } ?: return
        view.viewModel?.let { mapViewPort.moveTo(it.block.center) }
        view.animate().alpha(0.2f).withEndAction { view.animate().alpha(1f).start() }.start()
    }

    // endregion

    // region Touch

    private val Point.toContentDelta: Point get() = with(mapViewPort) { screenToContentDelta() }

    private fun MotionEvent.focusPoint(): Point {
        // A lifted pointer no longer counts for the focus.
        val skipIndex = if (actionMasked == MotionEvent.ACTION_POINTER_UP) actionIndex else -1
        var sumX = 0f
        var sumY = 0f
        var count = 0
        for (i in 0 until pointerCount) {
            if (i == skipIndex) continue
            sumX += getX(i)
            sumY += getY(i)
            count++
        }
        return if (count == 0) pointOf(x, y) else pointOf(sumX / count, sumY / count)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (mapViewListener?.isTouchBlocked() == true) return false
        // The scale detector sees the gesture from its start, also while a shape still holds it.
        mapViewPort.handleTouch(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                flingAnimation.cancel()
                downPoint = pointOf(event.x, event.y)
                lastPoint = downPoint
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().apply { addMovement(event) }
            }
            // A second finger on a shape starts a pinch, which the canvas handles.
            MotionEvent.ACTION_POINTER_DOWN -> {
                velocityTracker?.addMovement(event)
                lastPoint = event.focusPoint()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                val moved = hypot(event.x - downPoint.x, event.y - downPoint.y)
                if (event.pointerCount > 1 || moved > touchSlop) return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mapViewListener?.isTouchBlocked() == true) return false
        mapViewPort.handleTouch(event)
        tapDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                flingAnimation.cancel()
                lastPoint = pointOf(event.x, event.y)
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().apply { addMovement(event) }
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                velocityTracker?.addMovement(event)
                lastPoint = event.focusPoint()
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                val focus = event.focusPoint()
                // Dragging the content right moves the view port left.
                mapViewPort.pan((lastPoint - focus).toContentDelta)
                lastPoint = focus
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.let { tracker ->
                    tracker.addMovement(event)
                    tracker.computeCurrentVelocity(1000)
                    val velocity = pointOf(tracker.xVelocity, tracker.yVelocity)
                    if (hypot(velocity.x, velocity.y) > minFlingVelocity) {
                        flingAnimation.start(mapCenter, (-velocity).toContentDelta)
                    }
                    tracker.recycle()
                }
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    // endregion

    // region Drag and drop

    override fun onDragEvent(event: DragEvent): Boolean {
        val nodeView = event.localState as? NodeView ?: return false
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val nodeId = nodeView.viewModel?.nodeId ?: return false
                lastDragPoint = null
                listener.onNodeDragStarted(nodeId)
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                val position = with(mapViewPort) { pointOf(event.x, event.y).toContentPosition }
                // Near the edges the view port pans on its own while the node is held there.
                mapViewPort.onDrag(position)
                lastDragPoint?.let { listener.onNodeDragged(position - it) }
                lastDragPoint = position
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                mapViewPort.onDrag(null)
                lastDragPoint = null
                listener.onNodeDragged(null)
            }
        }
        return true
    }

    // endregion
}

/**
 * Runs the layout work of [MapView.updateMapShapes] once the pending layout pass is done.
 */
internal class MapViewLayoutChangeListener(private val mapView: MapView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        mapView.prepareLayout()
        mapView.listener.onMapLaidOut()
        mapView.refreshShapes()
    }
}
