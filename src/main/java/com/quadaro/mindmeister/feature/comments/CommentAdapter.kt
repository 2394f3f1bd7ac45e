/*
 * Shows comments in a RecyclerView. Submitted lists are diffed through CommentDiff, each row is
 * inflated from LayoutIds.commentItem with data binding, and CommentViewHolder passes the item to
 * that binding.
 */
package com.quadaro.mindmeister.feature.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.quadaro.mindmeister.LayoutIds
import app.databinding.CommentItemBinding

/**
 * A adapter for a list of CommentItem. It uses [CommentDiff.itemCallback].
 */
class CommentAdapter : ListAdapter<CommentItem, CommentViewHolder>(CommentDiff.itemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding: CommentItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.commentItem,
            parent,
            false
        )

        return CommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * RecyclerView reads this only when stable ids are enabled on the adapter.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }
}
