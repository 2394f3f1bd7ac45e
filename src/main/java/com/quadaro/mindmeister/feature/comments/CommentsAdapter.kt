/*
 * Binds a list of CommentItem values to item_comment rows. Assigning comments rebinds every row.
 * The view type is the layout id, which onCreateViewHolder inflates.
 */
package com.quadaro.mindmeister.feature.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.utils.BindingViewHolder
import app.databinding.CommentItemBinding

class CommentsAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    var comments: List<CommentItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind {
            // A binding of any other type is left as it is.
            if (this is CommentItemBinding) {
                setComment(comments[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount() = comments.size

    /**
     * The single layout id is also the view type, so there is only one kind of row.
     */
    override fun getItemViewType(position: Int) = R.layout.item_comment
}
