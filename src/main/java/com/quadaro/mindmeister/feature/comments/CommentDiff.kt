/*
 * Holds one shared DiffUtil callback for comment lists. Rows are matched by id, and a matched row
 * is redrawn when equals reports the two items differ.
 */
package com.quadaro.mindmeister.feature.comments

import androidx.recyclerview.widget.DiffUtil

object CommentDiff {

    val itemCallback: CommentDiffCallback = CommentDiffCallback()

    class CommentDiffCallback : DiffUtil.ItemCallback<CommentItem>() {

        override fun areItemsTheSame(oldItem: CommentItem, newItem: CommentItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CommentItem, newItem: CommentItem): Boolean {
            return oldItem == newItem
        }
    }
}
