/*
 * Models the icon badges a node can show (note, task, attachment, comment), each with a drawable,
 * a block, padding and optional text. Every instance holds its own selection flag in a
 * MutableStateFlow, which the view observes through a LiveData. updateSelection is fed the current
 * node event request and sets the flag by matching both the node id and the decoration's own
 * subclass.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import androidx.annotation.DrawableRes
import androidx.lifecycle.asLiveData
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.shapes.Block
import app.shapes.Padding

sealed class MapDecoration : BlockOwner, HasPadding {
    abstract val nodeId: Long
    abstract val text: String?

    @get:DrawableRes
    abstract val labelRes: Int

    data class Note(
        override val nodeId: Long,
        override val block: Block,
        override val padding: Padding,
    ) : MapDecoration() {
        /**
         * Because text is declared in the body, it is left out of the data class equals, hashCode,
         * toString and copy, and copy resets it to null.
         */
        override var text: String? = null

        @DrawableRes
        override val labelRes: Int = DrawableIds2.ic_note
    }

    data class Task(
        override val nodeId: Long,
        override val block: Block,
        override val padding: Padding,
    ) : MapDecoration() {
        override var text: String? = null

        @DrawableRes
        override val labelRes: Int = DrawableIds2.ic_task
    }

    data class Attachment(
        override val nodeId: Long,
        override val block: Block,
        override val padding: Padding,
        override val text: String? = null,
    ) : MapDecoration() {

        @DrawableRes
        override val labelRes: Int = DrawableIds2.ic_attachment
    }

    data class Comment(
        override val nodeId: Long,
        override val text: String? = null,
        override val block: Block,
        override val padding: Padding,
    ) : MapDecoration() {

        @DrawableRes
        override val labelRes: Int = DrawableIds2.ic_comment
    }

    /**
     * This is declared in the base class body, so it is per instance and never takes part in data
     * class equality.
     */
    val selectionState = MutableStateFlow(false)

    /**
     * This value is public to be observed by the view.
     */
    val selectedLiveData = selectionState.asLiveData()

    /**
     * This method evaluates if the decoration was selected and updates the selection state accordingly.
     */
    fun updateSelection(selection: MapViewModel.NodeEventRequest?) {
        // All three conditions must hold. A Note and a Task on the same node are told apart by
        // class, so a Task request leaves the Note unselected.
        selectionState.value = selection != null &&
            selection.nodeId == nodeId &&
            selection.decorationClass == this::class
    }
}
