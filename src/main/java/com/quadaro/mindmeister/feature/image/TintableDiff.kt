/*
 * Supplies one shared DiffUtil item callback for NodeTintable lists: items are matched by id, and
 * a matched pair counts as unchanged only when the two objects are equal.
 */
package com.quadaro.mindmeister.feature.image

import androidx.recyclerview.widget.DiffUtil
import com.quadaro.mindmeister.data.changes.node.image.NodeTintable

object TintableDiff {
    private val callback = ItemDiffCallback()

    fun getCallback() = callback

    class ItemDiffCallback : DiffUtil.ItemCallback<NodeTintable>() {
        override fun areItemsTheSame(oldItem: NodeTintable, newItem: NodeTintable): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: NodeTintable, newItem: NodeTintable): Boolean {
            return oldItem == newItem
        }
    }
}
