/*
 * Holds everything needed to draw and hit-test one connection: its line, optional ending icons and
 * label, two selection handles and a control handle, each carrying its own Block. Selection is the
 * only mutable state. It lives in a MutableStateFlow that only setSelected writes, and observers
 * read it through selectionState. The nested models compare by value and feed the outer equals and
 * hashCode, while compareTo places connections among other LayoutViewModels for drawing. Tap tests
 * go through a CollisionIntersector that is looked up only when first needed.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import android.text.TextPaint
import app.layouter.intersection.CollisionIntersector
import app.shapes.Block
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.layouter.Point
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.java.KoinJavaComponent

class ConnectionViewModel(
    /**
     * ID from and to which this connection goes.
     */
    val id: ConnectionId,
    /**
     * All data needed for line drawing.
     */
    val lineViewModel: LineViewModel,
    val fromIcon: IconModel?,
    val toIcon: IconModel?,
    val label: LabelModel?,
    val startPoint: SelectionPointModel,
    val endPoint: SelectionPointModel,
    val controlIcon: ControlPointModel,
    override val block: Block
) : LayoutViewModel {

    /**
     * Class representing selected state and providing function to change it.
     */
    class SelectionState(
        val isSelected: Boolean = false
    ) {
        /**
         * Returns a new instance instead of mutating, so the StateFlow in the outer class receives
         * a distinct value on each real change.
         */
        fun withSelected(isSelected: Boolean): SelectionState {
            return SelectionState(isSelected)
        }

        /**
         * Only isSelected is compared. Because MutableStateFlow drops an update whose new value
         * equals the current one, calling setSelected with the current flag notifies no collector.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionState) return false

            return isSelected == other.isSelected
        }

        override fun hashCode(): Int = isSelected.hashCode()

        override fun toString(): String = "State(isSelected=$isSelected)"
    }

    // Resolved lazily from the root scope of Koin: CollisionIntersector is resolved only on the
    // first call to collisionIntersector().
    private val intersector: Lazy<CollisionIntersector> = KoinJavaComponent.inject(CollisionIntersector::class.java)

    /**
     * Private writable flow with a read-only public view. Selection is left out of equals,
     * hashCode and toString, so two connections that differ only in selection are equal.
     */
    private val mutableSelectionState = MutableStateFlow(SelectionState())
    val selectionState = mutableSelectionState.asStateFlow()

    /**
     * [drawableRes] - drawable resource ID used to draw the ending of the connection.
     * [color] - color of the ending.
     * [rotationDegree] - rotation of the ending marker in degrees.
     * [connectionEndingType] - type of the ending.
     * [block] - block of the ending.
     */
    class IconModel(
        val drawableRes: Int,
        val color: Int,
        val rotationDegree: Float,
        val connectionEndingType: ConnectionEndingType,
        override val block: Block
    ) : BlockOwner {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IconModel) return false

            if (drawableRes != other.drawableRes) return false
            if (color != other.color) return false
            // Floats are compared with compareTo rather than ==, which matches Float.hashCode. NaN
            // equals NaN, and 0.0f differs from -0.0f.
            if (rotationDegree.compareTo(other.rotationDegree) != 0) return false
            if (connectionEndingType != other.connectionEndingType) return false
            if (block != other.block) return false

            return true
        }

        override fun hashCode(): Int {
            var result = drawableRes.hashCode()
            result = 31 * result + color.hashCode()
            result = 31 * result + rotationDegree.hashCode()
            result = 31 * result + connectionEndingType.hashCode()
            result = 31 * result + block.hashCode()
            return result
        }

        override fun toString(): String =
            "Icon(drawableRes=$drawableRes, color=$color, rotationDegree=$rotationDegree, connectionEndingType=$connectionEndingType, block=$block)"
    }

    /**
     * Object representing selection point and it's corresponding drawable resource id.
     */
    class SelectionPointModel(val resRes: Int, override val block: Block) : BlockOwner {
        /**
         * Two selection points are equal only when both the drawable ID and the block match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionPointModel) return false

            if (resRes != other.resRes) return false
            if (block != other.block) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resRes.hashCode()
            result = 31 * result + block.hashCode()
            return result
        }

        override fun toString(): String = "SelectionPoint(resRes=$resRes, block=$block)"
    }

    /**
     * Class representing label of connection with it's body.
     */
    class LabelModel(
        val text: CharSequence,
        val paint: TextPaint,
        override val block: Block,
        val isEditing: Boolean
    ) : BlockOwner {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LabelModel) return false

            // CharSequence uses the runtime type's equals, so whether two label texts with equal
            // characters compare equal depends on that type.
            if (text != other.text) return false
            if (paint != other.paint) return false
            if (block != other.block) return false

            // isEditing is part of equality, so entering or leaving edit mode makes the label, and
            // the enclosing ConnectionViewModel, unequal to its previous state.
            return isEditing == other.isEditing
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + paint.hashCode()
            result = 31 * result + block.hashCode()
            result = 31 * result + isEditing.hashCode()
            return result
        }

        override fun toString(): String = "Label(text=$text, paint=$paint, block=$block, isEditing=$isEditing)"
    }

    /**
     * Class representing the control point of a connection.
     */
    class ControlPointModel(override val block: Block) : BlockOwner {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ControlPointModel) return false

            return block == other.block
        }

        override fun hashCode(): Int = block.hashCode()

        override fun toString(): String = "ControlPoint(block=$block)"
    }

    /**
     * Reads the current snapshot of the flow without suspending.
     */
    fun isSelected() = selectionState.value.isSelected
    fun setSelected(isSelected: Boolean) {
        mutableSelectionState.update { it.withSelected(isSelected) }
    }

    override fun toString(): String =
        "ConnectionViewModel(" +
            "id=$id, " +
            "lineViewModel=$lineViewModel, " +
            "fromIcon=$fromIcon, " +
            "toIcon=$toIcon, " +
            "label=$label, " +
            "startPoint=$startPoint, " +
            "endPoint=$endPoint, " +
            "controlIcon=$controlIcon, " +
            "block=$block)"

    /**
     * Compares every constructor property. The nullable fromIcon, toIcon and label are equal when
     * both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionViewModel) return false

        if (id != other.id) return false
        if (lineViewModel != other.lineViewModel) return false
        if (fromIcon != other.fromIcon) return false
        if (toIcon != other.toIcon) return false
        if (label != other.label) return false
        if (startPoint != other.startPoint) return false
        if (endPoint != other.endPoint) return false
        if (controlIcon != other.controlIcon) return false
        if (block != other.block) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + lineViewModel.hashCode()
        // A null optional part contributes 0, the same value as in the other nullable slots.
        result = 31 * result + (fromIcon?.hashCode() ?: 0)
        result = 31 * result + (toIcon?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + startPoint.hashCode()
        result = 31 * result + endPoint.hashCode()
        result = 31 * result + controlIcon.hashCode()
        result = 31 * result + block.hashCode()
        return result
    }

    /**
     * Compare current object to [other].
     *
     * Connections are ordered by the `from` and then the `to` part of their [id]. They come before
     * [BackgroundViewModel], [BoundaryViewModel] and [CollapsePointViewModel] and after any other view model.
     */
    override fun compareTo(other: LayoutViewModel): Int {
        return when (other) {
            is ConnectionViewModel -> {
                val from = id.from
                val anotherFrom = other.id.from
                val fromCompare = from.compareTo(anotherFrom)
                // The to parts decide only when the from parts tie. compareTo therefore returns 0
                // for two connections with the same from and to, even when their lines or labels
                // differ.
                if (fromCompare == 0) {
                    val to = id.to
                    val anotherTo = other.id.to

                    return to.compareTo(anotherTo)
                }

                return fromCompare
            }
            is BackgroundViewModel, is BoundaryViewModel, is CollapsePointViewModel -> -1
            else -> 1
        }
    }

    /**
     * Builds the text used to identify this connection in log messages, from the string forms of
     * both ends of the id.
     */
    fun connectionKey() = "${id.from} -> ${id.to}"

    fun collisionIntersector(): CollisionIntersector {
        // The first call triggers the Koin lookup. Later calls reuse the same resolved instance.
        return intersector.value
    }

    /**
     * Checks whether the line of this connection passes through a 10 by 10 square centered at [tapPoint].
     */
    fun containsPoint(tapPoint: Point): Boolean {
        // A 10 by 10 square gives a tolerance of 5 units on each side of the tap. The units are
        // the same as those of tapPoint and the line.
        val hitBox = Block.square(10.0f).centeredAt(tapPoint)
        // Only whether an intersection exists matters. The returned point itself is discarded.
        val intersectedPoint = collisionIntersector().firstIntersection(hitBox, lineViewModel.line)
        return if (intersectedPoint != null) {
            Log.debug(LOG_TAG) { "${connectionKey()}: Path contains this point" }
            true
        } else {
            Log.debug(LOG_TAG) { "${connectionKey()}: Path doesn't contains this point" }
            false
        }
    }

    companion object {
        /**
         * Shared by both debug messages in containsPoint.
         */
        private const val LOG_TAG = "connection"
    }
}
