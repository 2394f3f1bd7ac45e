/*
 * Draws one connection line on the map: its path, end icons and selection handles, plus a label
 * EditText and a control point view inflated from a layout. Binding a ConnectionViewModel builds
 * an immutable Visual snapshot of paths, paints and drawables that onDraw reads. A selection-state
 * flow, collected on the view's own lifecycle, swaps only the line paint and toggles the control
 * point. Touches on the label and control point share one GestureDetector, whose callbacks forward
 * selection, label editing and drag start to the MapViewModel. Label edits flow back through a
 * TextWatcher that is attached only while the label is being edited.
 */
package com.quadaro.mindmeister.feature.map2.view.lines

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.core.graphics.withSave
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.view.DefaultGestureListener
import com.quadaro.mindmeister.feature.map2.view.EmptyDragShadowBuilder
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModel
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.ViewLifecycleOwner
import com.quadaro.mindmeister.utils.getLazyViewModel
import com.quadaro.mindmeister.utils.events.ConnectionLabelSource
import com.quadaro.mindmeister.utils.view.applyTextPaint
import com.quadaro.mindmeister.utils.view.focusAndShowKeyboard
import com.quadaro.mindmeister.utils.view.density
import com.quadaro.mindmeister.utils.view.setEditFocusState
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import geometry.applyBounds
import geometry.toPath
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.java.KoinJavaComponent
import app.map.view.MapShapeView

/**
 * Has no XML-inflation constructor because every instance needs a ConnectionViewModel; being its
 * own LifecycleOwner and ViewModelStoreOwner scopes the selection collector and lazily fetched
 * view models to this view.
 */
@SuppressLint("ViewConstructor")
class ConnectionView(context: Context, viewModel: ConnectionViewModel) :
    MapShapeView<ConnectionViewModel>(context, viewModel, Z_INDEX_CONNECTION),
    LifecycleOwner,
    ViewModelStoreOwner,
    LinePaintFactory, DefaultGestureListener {

    /**
     * Backs both the lifecycle and viewModelStore overrides; init passes this view to it through
     * registerView.
     */
    private val viewLifecycle = ViewLifecycleOwner()

    /**
     * Null until onViewModelBound runs; until then onDraw draws nothing of its own and
     * updateVisual returns early.
     */
    private var visual: Visual? = null

    private val resourceHelper: ResourceProvider by KoinJavaComponent.getKoin().inject()

    /**
     * Created on first use; the label and control point touch listeners share this one detector.
     */
    private val gestureDetector by lazy { GestureDetector(context, this) }

    private val mapViewModel: MapViewModel by getLazyViewModel()

    private lateinit var textField: EditText
    /**
     * Non-null only while a watcher is attached, so at most one is ever registered on the label.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Kept so a rebind can cancel the previous collector before starting a new one.
     */
    private var selectionJob: Job? = null

    /**
     * Places the label at the model block converted to pixels, tints its background with the line
     * fill color, applies the model text paint and syncs focus, calling onEditFinished when
     * editing ends.
     */
    private fun updateLabel(view: EditText, model: ConnectionViewModel.LabelModel, color: Int) {
        updateLayoutParamsWith(view, model)

        view.x = model.block.x.toPx().toFloat()
        view.y = model.block.y.toPx().toFloat()

        view.background.setTint(color)

        view.applyTextPaint(model.paint)

        view.setEditFocusState(model.isEditing) { mapViewModel.onEditFinished() }
        // A focused label is raised to 5, above connections at 3; an unfocused label stays at 3.
        setZIndex(if (model.isEditing) Z_INDEX_CONNECTION_LABEL_FOCUS else Z_INDEX_CONNECTION_LABEL_UNFOCUS)
        // The watcher captures the model it was built with, so it is removed and re-added on every
        // update while editing to compare against the current text.
        removeTextWatcher(view)
        if (model.isEditing) addTextWatcher(view, model)
        // Text is not pushed while the user is typing in the focused, editing field, since setText
        // would replace what they are entering and move the cursor.
        if (model.text != view.text as CharSequence? && !(textField.isFocused && model.isEditing)) {
            view.setText(model.text)
        }
    }

    private lateinit var controlPointView: View

    init {
        // Attaches the label and control point children from the layout to this view.
        View.inflate(context, R.layout.connection_label_layout, this)

        textField = requireViewById<EditText>(R.id.title).apply {
            // Events go to the gesture detector, and its result is returned as whether the touch
            // was consumed.
            setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            setRawInputType(InputType.TYPE_CLASS_TEXT)

            // A null label leaves the field empty.
            setText(viewModel.label?.text)
        }

        controlPointView = requireViewById<View>(R.id.control_point).apply {
            setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        }

        // Passes this view to the lifecycle owner's observeView.
        registerView(this)
    }

    /**
     * Positions and tints the control point only; its visibility is set separately in
     * updateControlPointVisibility.
     */
    private fun updateControlPointPosition(view: View, model: ConnectionViewModel.ControlPointModel, color: Int) {
        updateLayoutParamsWith(view, model)
        controlPointView.x = model.block.x.toPx().toFloat()
        controlPointView.y = model.block.y.toPx().toFloat()

        controlPointView.background.setTint(color)
    }

    /**
     * Only its color is read, as the label background tint.
     */
    private fun createFillPaint(@ColorInt color: Int): Paint = Paint().apply {
        isAntiAlias = true
        isDither = false
        style = Paint.Style.FILL
        this.color = color
    }

    /**
     * With no label model, the field is hidden, the watcher detached and the text cleared, so a
     * stale label cannot reappear or send edits.
     */
    private fun updateTextField(visual: Visual) {
        val viewModel = viewModel ?: return

        textField.setVisibleOrGone(viewModel.label != null)

        val titleModel = viewModel.label
        if (titleModel == null) {
            removeTextWatcher(textField)
            textField.text.clear()
            return
        }

        updateLabel(textField, titleModel, visual.fillPaint.color)
    }

    override fun onViewModelBound(viewModel: ConnectionViewModel) {
        val fromIcon = viewModel.fromIcon
        val toIcon = viewModel.toIcon

        // Icons and selection points become null when the model has none or the drawable cannot be
        // resolved; onDraw skips nulls.
        val visual = Visual(
            line = Visual.Line(
                viewModel.lineViewModel.line.toPath(this),
                createLinePaint(viewModel.lineViewModel, viewModel.isSelected())
            ),
            fillPaint = createFillPaint(viewModel.lineViewModel.color),
            fromIcon = fromIcon?.let { buildIcon(it) },
            toIcon = toIcon?.let { buildIcon(it) },
            startPoint = buildSelectionPoint(viewModel.startPoint),
            endPoint = buildSelectionPoint(viewModel.endPoint)
        ).also {
            this.visual = it
        }
        updateTextField(visual)

        // Each call replaces the previous collector in lifecycleScope. Collection runs only while the
        // lifecycle is at least STARTED.
        selectionJob?.cancel()
        selectionJob = viewModel.selectionState.flowWithLifecycle(lifecycle)
            .onEach { state ->
                updateVisual(viewModel, state.isSelected)
            }
            .launchIn(lifecycleScope)

        // Control point visibility is not set here; it changes only when the selection flow emits.
        updateControlPointPosition(controlPointView, viewModel.controlIcon, viewModel.lineViewModel.color)
    }

    /**
     * Only the line paint is replaced; the path, icons and handles are kept from the last bind.
     * For example, an emission with isSelected = true rebuilds the paint through
     * createLinePaint(lineViewModel, true) and invalidates so the new paint is drawn.
     */
    private fun updateVisual(viewModel: ConnectionViewModel, isSelected: Boolean) {
        var visual = visual ?: return

        // update line paint on selection update
        val linePaint = createLinePaint(viewModel.lineViewModel, isSelected)
        visual = visual.copy(
            line = visual.line.copy(paint = linePaint),
        )
        this.visual = visual
        updateControlPointVisibility()
        invalidate()
    }

    /**
     * No-op when no watcher is attached.
     */
    private fun removeTextWatcher(view: EditText) {
        textWatcher ?: return
        view.removeTextChangedListener(textWatcher)
        textWatcher = null
    }

    /**
     * The early return keeps a single watcher. Attaching one also focuses the field and shows the
     * keyboard, so this happens when editing starts.
     */
    private fun addTextWatcher(view: EditText, model: ConnectionViewModel.LabelModel) {
        if (textWatcher != null) return
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                // Skips changes that match the model text, so writing the model's own text into
                // the field is not sent back as an edit; a null Editable is sent as an empty
                // string.
                if (text == model.text) return
                mapViewModel.updateLabelText(text.orEmpty())
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also {
            view.addTextChangedListener(it)
        }
        view.focusAndShowKeyboard()
    }

    /**
     * Disabling the field stops label editing; onLongPress does this before a drag.
     */
    fun setEditable(isEditable: Boolean) {
        textField.isEnabled = isEditable
    }

    override fun onDown(e: MotionEvent): Boolean = super.onDown(e)

    override fun onShowPress(e: MotionEvent) = super.onShowPress(e)

    /**
     * Selects on tap-up instead of waiting for onSingleTapConfirmed, so the selection does not
     * wait out the double-tap timeout.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val viewModel = viewModel ?: return false
        mapViewModel.selectConnection(viewModel.id)
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = super.onSingleTapConfirmed(e)

    /**
     * Starts label editing only when the connection has a label; otherwise the double tap is left
     * unhandled.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        val viewModel = viewModel ?: return false

        viewModel.label?.let {
            mapViewModel.startLabelEditing(ConnectionLabelSource.DOUBLE_CLICK)
            return true
        }
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = super.onDoubleTapEvent(e)

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        super.onScroll(e1, e2, distanceX, distanceY)

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        super.onFling(e1, e2, velocityX, velocityY)

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)

        setEditable(false)

        // Starts a drag of this whole view with an empty shadow, passing the view itself as local
        // state and no flags.
        ViewCompat.startDragAndDrop(
            this,
            null,
            EmptyDragShadowBuilder(this),
            this,
            0
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is reported as not handled.
        if (event == null) return false
        return super.onTouchEvent(event)
    }

    /**
     * Shown only when the connection has no label, is selected and uses the ROUNDED line type; a
     * selected rounded line with a label keeps it gone.
     */
    private fun updateControlPointVisibility() {
        val viewModel = viewModel ?: return

        val isRoundedConnectionType = viewModel.lineViewModel.lineType == LineType.ROUNDED
        controlPointView.setVisibleOrGone(viewModel.label == null && viewModel.isSelected() && isRoundedConnectionType)
    }

    /**
     * Draw order puts the line under the icons and the icons under the selection handles.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val visual = visual ?: return
        canvas.drawPath(visual.line.path, visual.line.paint)

        drawIcon(canvas, visual.fromIcon)
        drawIcon(canvas, visual.toIcon)

        drawSelectionPoint(canvas, visual.startPoint)
        drawSelectionPoint(canvas, visual.endPoint)
    }

    /**
     * Rotates around the drawable's bounds center inside withSave, so the rotation does not carry
     * over to later draws.
     */
    private fun drawIcon(canvas: Canvas, icon: Visual.Icon?) {
        icon ?: return
        val drawable = icon.drawable
        val bounds = drawable.bounds ?: return
        val angle = icon.rotationDegree
        val pX = bounds.exactCenterX()
        val pY = bounds.exactCenterY()

        with(canvas) {
            withSave {
                rotate(angle, pX, pY)
                icon.drawable.draw(canvas)
            }
        }
    }

    /**
     * Handles are drawn when the connection is selected, or when no view model is bound.
     */
    private fun drawSelectionPoint(canvas: Canvas, point: Visual.SelectionPoint?) {
        val viewModel = viewModel
        if (viewModel != null && !viewModel.isSelected()) return
        point ?: return

        point.drawable.draw(canvas)
    }

    override val lifecycle: Lifecycle
        get() = viewLifecycle.lifecycle

    override val viewModelStore: ViewModelStore
        get() = viewLifecycle.viewModelStore

    fun registerView(view: View) {
        viewLifecycle.observeView(view)
    }

    /**
     * Returns true if the tap hits the connection path. A connection that is not selected yet gets selected.
     */
    fun handleTap(tapPoint: Point): Boolean {
        // Hit-testing is done by the view model; selection is requested only for a hit on a
        // connection that is not already selected.
        val viewModel = viewModel ?: return false
        val pointOnPath = viewModel.containsPoint(tapPoint)
        return if (pointOnPath && viewModel.isSelected()) {
            true
        } else if (pointOnPath) {
            mapViewModel.selectConnection(viewModel.id)
            true
        } else {
            false
        }
    }

    /**
     * Immutable snapshot; updateVisual replaces it with copy rather than changing fields.
     */
    private data class Visual(
        val line: Line,
        val fillPaint: Paint,
        val fromIcon: Icon?,
        val toIcon: Icon?,
        val startPoint: SelectionPoint?,
        val endPoint: SelectionPoint?
    ) {
        data class Line(val path: Path, val paint: Paint)
        data class Icon(val drawable: Drawable, val rotationDegree: Float)
        data class SelectionPoint(val drawable: Drawable)
    }

    /**
     * Applies the model block scaled by density as the drawable bounds and tints it with the model
     * color; returns null when the drawable cannot be resolved.
     */
    private fun buildIcon(model: ConnectionViewModel.IconModel): Visual.Icon? {
        val drawable = resourceHelper.getDrawable(model.drawableRes) ?: return null
        drawable.applyBounds(model.block.scale(density))
        drawable.setTint(model.color)

        return Visual.Icon(drawable, model.rotationDegree)
    }

    /**
     * Tinted with the line color, so it also returns null when no view model is bound.
     */
    private fun buildSelectionPoint(model: ConnectionViewModel.SelectionPointModel): Visual.SelectionPoint? {
        val drawable = resourceHelper.getDrawable(model.resRes) ?: return null
        val viewModel = viewModel ?: return null

        drawable.applyBounds(model.block.scale(density))
        drawable.setTint(viewModel.lineViewModel.color)
        return Visual.SelectionPoint(drawable)
    }

    companion object {
        /**
         * The unfocused label shares the connection's level, and the focused label sits two above
         * it.
         */
        private const val Z_INDEX_CONNECTION = 3f
        private const val Z_INDEX_CONNECTION_LABEL_FOCUS = 5f
        private const val Z_INDEX_CONNECTION_LABEL_UNFOCUS = 3f
    }
}
