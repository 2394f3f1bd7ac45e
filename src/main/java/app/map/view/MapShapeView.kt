/*
 * A FrameLayout base for map shapes that binds a BlockOwner view model and places itself on the
 * map viewport. Assigning viewModel runs the delegate: a null model hides the view, and any other
 * model is bound at once if the view is attached, or on the next attach through a one-shot
 * listener. setCenter takes the viewport, updates visibility first, then scale and screen position
 * only while the view is visible. Sizes are the block's dimensions minus padding, multiplied by
 * the display density and truncated to ints.
 */
package app.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.shapes.topLeft
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.equalsWithPrecision
import com.quadaro.mindmeister.feature.map2.view.MapViewPort
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.HasPadding
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BlockOwner
import com.quadaro.mindmeister.utils.view.density
import com.quadaro.mindmeister.utils.view.setInvisible
import com.quadaro.mindmeister.utils.view.setPivot
import com.quadaro.mindmeister.utils.view.setScale
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Basic view for all shapes.
 */
abstract class MapShapeView<VM : BlockOwner>(
    context: Context,
    viewModel: VM?,
    zIndex: Float? = null,
    shouldDrawItself: Boolean = true,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Every assignment goes through ViewModelDelegate.afterChange, which binds, defers or hides.
     */
    var viewModel: VM? by ViewModelDelegate(viewModel, this)

    init {
        setWillNotDraw(!shouldDrawItself)
        // The delegate's initial value does not fire afterChange, so this explicit assignment is
        // what binds the constructor's model or hides the view.
        this.viewModel = viewModel
        // z is changed only when a zIndex was given; otherwise the view keeps its default
        // elevation.
        zIndex?.let { z = it }
    }

    //region Helper ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun Float.toPx() = (this * this@MapShapeView.density).toInt()
    //endregion-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------


    open fun setCenter(mapViewPort: MapViewPort, viewModel: BlockOwner? = this.viewModel) {
        // Without a model there is no block to place, so the view is left as it is.
        if (viewModel == null) return
        // Visibility is decided first because the isVisible check below depends on it;
        // off-viewport views skip scaling and moving.
        setVisibility(mapViewPort)
        if (this.isVisible) {
            setZoomLevel(mapViewPort)

            // The viewport converts the block's top-left map point into screen coordinates.
            val screenPosition = with(mapViewPort) { viewModel.block.topLeft.toScreenPosition }
            // update only when the position has changed:
            if (!x.equalsWithPrecision(screenPosition.x) || !y.equalsWithPrecision(screenPosition.y)) {
                // Sets the correct screen position of this view
                x = screenPosition.x
                y = screenPosition.y
            }
        }
    }

    /**
     * The default binding only sizes the view; subclasses override it to do more.
     */
    open fun bind(viewModel: VM) {
        updateLayoutParamsWith(this, viewModel)
    }

    /**
     * For a block 100 by 40 with horizontal padding 20, vertical padding 10 and density 2, width =
     * (100 - 20) * 2 = 160 px and height = (40 - 10) * 2 = 60 px.
     */
    fun updateLayoutParamsWith(view: View, viewModel: BlockOwner, includePadding: Boolean = true) {
        val padding = (viewModel as? HasPadding)?.padding
        val paddingHorizontal = padding?.horizontal ?: 0f
        val paddingVertical = padding?.vertical ?: 0f
        // The view must already have MarginLayoutParams; otherwise this cast throws.
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        marginLayoutParams.width = (viewModel.block.width - paddingHorizontal).toPx()
        marginLayoutParams.height = (viewModel.block.height - paddingVertical).toPx()

        // Margins are written only when requested and the model has padding; in every other case
        // the existing margins stay untouched.
        if (includePadding && viewModel is HasPadding) {
            // Assumes a HasPadding model has non-null padding at this point; a null padding throws
            // here.
            val padding = viewModel.padding!!
            marginLayoutParams.topMargin = padding.top.toPx()
            marginLayoutParams.bottomMargin = (padding.bottom).toPx()
            marginLayoutParams.leftMargin = (padding.left).toPx()
            marginLayoutParams.rightMargin = (padding.right).toPx()
        }

        // Assigning layoutParams again makes the view request a new layout with the changed size
        // and margins.
        view.layoutParams = marginLayoutParams
    }

    fun setZIndex(zIndex: Float) {
        z = zIndex
    }

    /**
     * Visibility follows whether viewport.containsArea reports the block; with no model nothing
     * changes.
     */
    open fun setVisibility(mapViewPort: MapViewPort) {
        val originalViewModel = viewModel ?: return

        setVisibleOrGone(mapViewPort.containsArea(originalViewModel.block))
    }

    open fun setZoomLevel(mapViewPort: MapViewPort) {
        val scale = mapViewPort.scaleFactor
        // Only scaleX is compared, so pivot and scale are not reset when the view already matches
        // the viewport factor.
        if (scaleX == scale) return

        setPivot(ImmutablePoint.zero) // pivot should always stay at topleft of view.
        // Since the pivot is the top-left corner, scaling keeps that corner at the x and y that
        // setCenter assigns.
        setScale(scale)
    }

    /**
     * Called right after bind, each time a non-null model is bound, whether immediately or on
     * attach.
     */
    abstract fun onViewModelBound(viewModel: VM)


    //region Internal Classes------------------------------------------------------------------------------------------
    class ViewModelDelegate<VM : BlockOwner>(initialValue: VM?, private val view: MapShapeView<VM>) :
        ObservableProperty<VM?>(initialValue) {
        // At most one deferred bind is pending; each new assignment replaces it.
        private var pendingListener: OnAttachListener<VM>? = null

        override fun afterChange(property: KProperty<*>, oldValue: VM?, newValue: VM?) {
            // Removing the previous listener first means only the latest model is bound on attach,
            // not one that was replaced while detached.
            pendingListener?.let { view.removeOnAttachStateChangeListener(it) }
            pendingListener = null
            when {
                // A null model hides the view and leaves no listener pending.
                newValue == null -> {
                    view.setInvisible()
                    return
                }
                // When already attached, the order is bind for the layout, then the subclass hook,
                // then invalidate to redraw.
                view.isAttachedToWindow -> {
                    view.bind(newValue)
                    view.onViewModelBound(newValue)
                    view.invalidate()
                }
                else -> {
                    // binding is deferred until the view is attached to a window
                    val listener = OnAttachListener(view, view, newValue)
                    // The listener is kept so that a later assignment can cancel it.
                    pendingListener = listener
                    view.addOnAttachStateChangeListener(listener)
                }
            }
        }

    }

    /**
     * A one-shot listener that performs the deferred bind on the first attach.
     */
    class OnAttachListener<VM : BlockOwner>(
        private val attachedView: View, // the view attached to view owner
        private val owner: MapShapeView<VM>, // the view owner
        private val viewModel: VM
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // It removes itself before binding, so later re-attaches do not bind the same model
            // again.
            attachedView.removeOnAttachStateChangeListener(this)
            owner.bind(viewModel)
            owner.onViewModelBound(viewModel)
            owner.invalidate()
        }

        /**
         * Detaching does nothing; a deferred bind waits only for attach.
         */
        override fun onViewDetachedFromWindow(v: View) = Unit
    }
    //endregion------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------


}
