/*
 * Renders one mind-map node as an Android view: init inflates the node layout, looks up its child
 * views, hides the view and ties its own lifecycle to the view through a ViewLifecycleOwner. When
 * a NodeViewModel is bound, onViewModelBound refreshes the background, title, image, indicators
 * and video, then collects the model's state flow while the lifecycle is active to switch the
 * border, title alpha or shadow. Touches go through a GestureDetector and reach the listener as
 * single or double taps, and a long press starts drag-and-drop unless the title is being edited.
 * The title EditText carries at most one TitleTextWatcher, tracked in textWatcher, which reports
 * text that differs from the model's title.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BlockOwner
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeImage
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.TitleViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.VideoViewModel
import com.quadaro.mindmeister.utils.ViewLifecycleOwner
import com.quadaro.mindmeister.utils.image.ImageLoader
import com.quadaro.mindmeister.utils.image.LoaderStyle
import com.quadaro.mindmeister.utils.image.Size
import com.quadaro.mindmeister.utils.image.loadUrl
import com.quadaro.mindmeister.utils.navigation.NavigationHelper
import com.quadaro.mindmeister.utils.view.applyTextPaint
import com.quadaro.mindmeister.utils.view.focusAndShowKeyboard
import com.quadaro.mindmeister.utils.view.density
import com.quadaro.mindmeister.utils.view.removeAllChildren
import com.quadaro.mindmeister.utils.view.setEditFocusState
import com.quadaro.mindmeister.utils.view.setEditTextReadOnly
import com.quadaro.mindmeister.utils.view.setInvisible
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import com.quadaro.mindmeister.view.NodeBorderView
import com.quadaro.mindmeister.view.NodeShadowView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.map.view.MapShapeView
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import app.shapes.center

/**
 * The view has no (Context, AttributeSet) constructor, so it can only be created in code, never
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class NodeView(
    context: Context,
    initialViewModel: NodeViewModel,
    private val listener: MapView.MapViewListener
) : MapShapeView<NodeViewModel>(context, initialViewModel, 4.0f, false), LifecycleOwner,
    ViewModelStoreOwner, DefaultGestureListener {

    companion object {
        /**
         * One loader style shared by all nodes, used for both Icon and Image loads in updateIcon.
         */
        private val imageOptions = LoaderStyle(DrawableIds.nodeIcon, DimenIds.nodeIcon, Size.LARGE)
    }

    /**
     * Both lifecycle and viewModelStore delegate to this owner, and lifecycleScope and
     * flowWithLifecycle in onViewModelBound run against its lifecycle.
     */
    private val lifecycleOwner = ViewLifecycleOwner()

    /**
     * Resolved from the global Koin container with this view as parameter; used only to open a
     * video URL.
     */
    private val navigationHelper: NavigationHelper by GlobalContext.get().inject { parametersOf(this) }
    private val textMeasurer: NodeTextPainter by GlobalContext.get().inject()
    /**
     * Created on first touch, with this view as its gesture listener, so onDoubleTap,
     * onSingleTapUp and onLongPress below receive the callbacks.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, this)
    }
    private val imageLoader: ImageLoader by GlobalContext.get().inject()
    /**
     * Read once from the hosting Activity's intent extras; false when the context is not an
     * Activity, there are no extras or the key is absent.
     */
    private val isNewMapFlag by lazy {
        with((context as? Activity)?.intent?.extras) {
            this?.getBoolean("isNewMap", false) ?: false
        }
    }

    val isNewMap: Boolean
        get() = isNewMapFlag

    /**
     * All child views below are found in init right after inflation, so they are non-null for the
     * view's whole life.
     */
    private val nodeContainer: LinearLayout
    private val borderView: NodeBorderView
    private val shadowView: NodeShadowView
    private val titleContainer: LinearLayout
    private val iconView: ImageView
    private val labelView: TextView
    private val imageContainer: FrameLayout
    private val videoContainer: CardView
    private val videoView: ImageView
    private val titleEditText: EditText
    private val indicatorContainer: LinearLayout

    init {
        // Inflation must come before the requireViewById lookups, which throw if an id is missing
        // from the layout.
        inflate(context, LayoutIds.nodeView, this)

        clipChildren = false

        nodeContainer = requireViewById(ViewIds.nodeContainer)
        borderView = requireViewById(ViewIds.borderView)
        shadowView = requireViewById(ViewIds.shadowView)
        titleContainer = requireViewById(ViewIds.titleContainer)
        iconView = requireViewById(ViewIds.iconView)
        labelView = requireViewById(ViewIds.labelView)
        imageContainer = requireViewById(ViewIds.imageContainer)
        videoContainer = requireViewById(ViewIds.videoContainer)
        videoView = requireViewById(ViewIds.videoView)
        titleEditText = requireViewById(ViewIds.titleEditText)
        // setRawInputType changes only the keyboard's input type and leaves the view's text
        // transformation unchanged.
        titleEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        titleEditText.setText(viewModel?.titleViewModel?.title)
        indicatorContainer = requireViewById(ViewIds.indicatorContainer)

        setInvisible()
        // Registers this view with lifecycleOwner so the state collection started in
        // onViewModelBound follows the view's lifecycle.
        attachView(this)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    override val viewModelStore: ViewModelStore
        get() = lifecycleOwner.viewModelStore

    private fun onNodeDoubleTap() {
        // Does nothing while no view model is bound.
        viewModel?.let { listener.onNodeDoubleTapped(it.nodeId) }
    }

    /**
     * Tint and visibility are reset first so a tint left by an earlier Icon does not carry over to
     * an Image or Emoji.
     */
    fun updateIcon(image: NodeImage, viewModel: NodeViewModel) {
        iconView.imageTintList = null
        iconView.setVisibleOrGone(false)

        when (image) {
            is NodeImage.Emoji -> {
                // An emoji is drawn as text in labelView, and iconView stays gone.
                labelView.text = image.token
            }
            is NodeImage.Icon -> {
                iconView.setVisibleOrGone(true)
                iconView.imageTintList = ColorStateList.valueOf(image.tint.color)

                // The node id is passed as the loader signature for the icon image.
                imageLoader.load(
                    url = image.uri.toString(),
                    imageView = iconView,
                    signature = viewModel.nodeId,
                    loaderStyle = imageOptions
                )
            }
            is NodeImage.Image -> {
                iconView.setVisibleOrGone(true)

                imageLoader.load(
                    url = image.uri.toString(),
                    imageView = iconView,
                    signature = viewModel.nodeId,
                    loaderStyle = imageOptions
                )
            }
        }
    }

    fun showImageAtEnd() {
        // With a vertical container the end is the bottom, with a horizontal one the right.
        nodeContainer.addView(imageContainer)
    }

    fun showImageAtStart() {
        nodeContainer.addView(imageContainer, 0)
    }

    /**
     * Holds the single watcher currently attached to the title field, or null when none is
     * attached.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * The running collection of the bound model's state flow, replaced on each bind.
     */
    private var stateJob: Job? = null
    fun removeTitleWatcher(editText: EditText) {
        // No-op when no watcher is attached; the EditText passed must be the one the watcher was
        // added to.
        val watcher = textWatcher ?: return
        editText.removeTextChangedListener(watcher)
        textWatcher = null
    }

    fun onNodeSingleTap() {
        viewModel?.let {
            listener.onNodeSelected(nodeId = it.nodeId)
        }
    }

    fun updateSelectAllOnFocus(nodeViewModel: NodeViewModel) {
        // Only while editing a title in a new map: if the title still equals the localized default
        // title, focusing selects it all so typing replaces it; otherwise the earlier setting is
        // kept.
        if (nodeViewModel.titleViewModel.isEditing && isNewMap) {
            // Set select all on focus if the title still equals the default title
            titleEditText.setSelectAllOnFocus(
                nodeViewModel.titleViewModel.title.toString() == resources.getString(StringIds.defaultNodeTitle)
            )
        }
    }

    fun updateIconAndText(nodeViewModel: NodeViewModel) {
        // Container visibility follows image presence, and labelView is shown only for an Emoji;
        // on null the method returns before touching the icon views.
        val nodeImage = nodeViewModel.imageViewModel
        imageContainer.setVisibleOrGone(nodeImage != null)
        labelView.setVisibleOrGone(nodeImage is NodeImage.Emoji)
        if (nodeImage == null) {
            return
        }

        // nodeImage is not null.
        when (nodeImage) {
            is NodeImage.Icon,
            is NodeImage.Image -> {
                // Icons and images size both the container and the icon view, while an emoji sizes
                // only the label.
                updateLayoutParamsWith(imageContainer, nodeImage)
                updateLayoutParamsWith(iconView, nodeImage, false)
            }
            is NodeImage.Emoji -> {
                updateLayoutParamsWith(labelView, nodeImage)
            }
        }

        // Placement runs before the icon is loaded, so the container sits at its start or end
        // position when its content changes.
        placeIcon(nodeImage)
        updateIcon(nodeImage, nodeViewModel)
    }

    fun updateIndicators(indicatorViewModels: List<MapDecoration>) {
        val isEmpty = indicatorViewModels.isEmpty()
        // With an empty list the container is only hidden; its previous children stay attached.
        indicatorContainer.setVisibleOrGone(!isEmpty)

        if (!isEmpty) {
            // Children are rebuilt on each call, one NodeIndicatorView per decoration in list
            // order.
            indicatorContainer.removeAllChildren()

            indicatorViewModels.map {
                NodeIndicatorView(context, it, listener)
            }.forEach { indicatorView ->
                indicatorContainer.addView(indicatorView)
            }
        }
    }

    /**
     * The pivot is written into the model's selection block, then this view is laid out from the
     * selection view model rather than from the node block.
     */
    override fun bind(viewModel: NodeViewModel) {
        // Use the center point of the block as pivot
        viewModel.selectionViewModel.block.pivot = viewModel.block.center
        updateLayoutParamsWith(this, viewModel.selectionViewModel)
    }

    fun updateBackground(viewModel: NodeViewModel) {
        updateLayoutParamsWith(nodeContainer, viewModel)

        // video, no image or vertical image position LinearLayout.VERTICAL, otherwise LinearLayout.HORIZONTAL
        nodeContainer.orientation = if (viewModel.videoViewModel != null) {
            LinearLayout.VERTICAL
        } else {
            val imagePosition = viewModel.imageViewModel?.position
            if (imagePosition != null && !imagePosition.vertical) {
                LinearLayout.HORIZONTAL
            } else {
                LinearLayout.VERTICAL
            }
        }

        // A fill drawable is built only for an undragged node whose style has a fill. Otherwise
        // the background is cleared.
        nodeContainer.background = if (viewModel.stateFlow.value.isOpaque && viewModel.hasBackground()) {
            NodeViewBackground.createDrawable(
                style = viewModel.style,
                density = nodeContainer.density,
                bodyElement = viewModel.block
            )
        } else {
            null
        }
    }

    override fun onViewModelBound(viewModel: NodeViewModel) {
        // Background goes first so the container orientation is set before placeIcon decides where
        // the image sits.
        updateBackground(viewModel)

        updateTitle(titleEditText, viewModel)
        updateIconAndText(viewModel)
        updateIndicators(viewModel.titleViewModel.indicators)
        updateVideo(viewModel.videoViewModel)


        // Cancelling the earlier job stops a collector from a previous bind writing that model's
        // state into this view; flowWithLifecycle restarts collection each time the lifecycle
        // reaches STARTED again.
        stateJob?.cancel()
        stateJob = viewModel.stateFlow
            .flowWithLifecycle(lifecycle)
            .onEach { nodeState ->
                // State of border is set in all selection modes.
                val showBorder = nodeState.isSelected
                // By default, opacity is set in non-lock mode.
                val defaultOpacity = nodeState.isOpaque
            // The border shows the selection view model's block only while the node is selected.
            borderView.viewModel = if (showBorder) {
                viewModel.selectionViewModel
            } else {
                null
            }

                // In non-locked mode only the title alpha changes, e.g. 0.2 for a non-opaque node;
                // in locked mode only the shadow changes, so the title alpha keeps whatever value
                // it last had.
                if (!viewModel.isSelectionLocked) {
                    // Apply opacity to non-lock mode.
                    titleEditText.alpha = if (defaultOpacity) 1.0f else 0.2f
                } else {
                    // Apply opacity in lock mode.
                    // A shadow border will be shown if the default opacity is false.
                    shadowView.viewModel = if (!defaultOpacity) {
                        viewModel
                    } else {
                        null
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    fun updateVideo(videoViewModel: VideoViewModel?) {
        // A null video only hides the container; the thumbnail and click listener are not cleared.
        videoContainer.setVisibleOrGone(videoViewModel != null)

        if (videoViewModel != null) {
            videoView.loadUrl(videoViewModel.videoThumbnailURL, DimenIds.videoThumbnail)

            updateLayoutParamsWith(videoContainer, videoViewModel)

            // Tapping the thumbnail opens the video URL through navigationHelper.
            videoContainer.setOnClickListener {
                navigationHelper.openUrl(videoViewModel.videoUrl.toString())
            }
        }
    }

    fun updateTitle(editText: EditText, viewModel: NodeViewModel) {
        val titleViewModel = viewModel.titleViewModel
        // Read-only state and focus state are applied first, with listener::onEditFinished passed
        // as the callback when editing ends.
        updateLayoutParamsWith(titleContainer, titleViewModel)

        // Ensure readOnly state
        editText.setEditTextReadOnly(!titleViewModel.isEditing)
        editText.setEditFocusState(
                titleViewModel.isEditing,
            listener::onEditFinished
        )

        // The watcher is removed and added again on every update, so a title field never carries
        // two watchers.
        removeTitleWatcher(editText)
        if (titleViewModel.isEditing) {
            addTitleWatcher(editText, viewModel, titleViewModel)
            updateSelectAllOnFocus(viewModel)
        }

        // While editing and the text already matches, the text is not rewritten, so the cursor
        // keeps its place; otherwise the model title is written and the cursor moved to the end.
        if (titleViewModel.title.toString() != editText.text.toString() || !titleViewModel.isEditing) {
            editText.setText(titleViewModel.title)
            editText.setSelection(editText.text.length)
        }

        updateTextLayout(editText, viewModel)
    }

    override fun setCenter(mapViewPort: MapViewPort, block: BlockOwner?) {
        // Nodes are centered by their selection block, the same block bind lays the view out from;
        // any other block owner passes null.
        super.setCenter(mapViewPort, (block as? NodeViewModel)?.selectionViewModel)
    }

    /**
     * Forwards user edits of the title field to the map listener through view.listener.
     */
    class TitleTextWatcher(
        private val titleViewModel: TitleViewModel,
        private val view: NodeView,
        private val viewModel: NodeViewModel
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Don't care
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Don't care
        }

        override fun afterTextChanged(s: Editable?) {
            val textString = s?.toString()
            // Example: model title Idea, user types Ideas, so onNodeTextChanged gets Ideas; the
            // setText in updateTitle writes the model title, so it causes no call.
            if (textString != titleViewModel.title.toString()) {
                view.listener.onNodeTextChanged(viewModel.nodeId, textString.orEmpty())
            }
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        onNodeDoubleTap()
        return true
    }

    /**
     * GestureDetector also reports the first tap of a double tap here, so a double tap first
     * selects the node.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onNodeSingleTap()
        return true
    }

    /**
     *   M A I N   T O U C H   H A N D L E R
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        // Returning false leaves the event unconsumed, so it can reach the parent.
        if (listener.isTouchBlocked()) {
            // Ignore the event while touch is blocked.
            return false
        }

        // Detect common gestures like single or double tap.
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Long press is ignored while editing, leaving the field's own text handling alone.
     */
    override fun onLongPress(e: MotionEvent) {
        if (viewModel?.titleViewModel?.isEditing == true) {
            return
        }

        // The drag carries no ClipData and passes this view as local state, so a drop handler can
        // read the dragged NodeView from the drag event.
        ViewCompat.startDragAndDrop(this, null, ScaledDragShadowBuilder(this), this, View.DRAG_FLAG_OPAQUE)
    }

    fun addTitleWatcher(editText: EditText, viewModel: NodeViewModel, titleViewModel: TitleViewModel) {
        // An early return also skips focusAndShowKeyboard, so the keyboard is requested only when
        // a watcher is first added.
        if (textWatcher != null) {
            return // watcher is already added, even if text view is currently not focused.
        }
        textWatcher = TitleTextWatcher(titleViewModel, this, viewModel).also {
            editText.addTextChangedListener(it)
        }

        editText.focusAndShowKeyboard()
    }

    fun placeIcon(image: NodeImage) {
        // A view cannot be added while it still has a parent, so the container is detached before
        // being inserted again.
        nodeContainer.removeView(imageContainer)
        when (image.position) {
            // TOP and LEFT go to index 0, RIGHT and BOTTOM to the end; the orientation chosen in
            // updateBackground turns this into above, left, right or below.
            ImagePosition.TOP, ImagePosition.LEFT -> {
                showImageAtStart()
            }
            ImagePosition.RIGHT, ImagePosition.BOTTOM -> {
                showImageAtEnd()
            }
        }
    }

    fun updateTextLayout(textView: TextView, viewModel: NodeViewModel) {
        // Text paint comes from the injected NodeTextPainter for this model, then gravity is
        // centered or start-aligned.
        textView.applyTextPaint(textMeasurer.createNodePaint(viewModel))

        textView.gravity = if (viewModel.isCentered) {
            Gravity.CENTER_HORIZONTAL
        } else {
            Gravity.START
        }
    }

    fun attachView(view: View) {
        lifecycleOwner.observeView(view)
    }
}
