/*
 * Wraps one comment row's data binding and sets each bound CommentItem as its comment variable.
 */
package com.quadaro.mindmeister.feature.comments

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommentItemBinding

/**
 * Holding a single UI comment item.
 */
class CommentViewHolder(val binding: CommentItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(comment: CommentItem) {
        binding.setComment(comment)
    }
}
