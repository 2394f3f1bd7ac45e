/*
 * Shows attachment items in a RecyclerView list. New lists are diffed with DIFF_CALLBACK, and a
 * tapped row's attachment id is reported to the onClickAttachment callback given to the
 * constructor.
 */
package com.quadaro.mindmeister.feature.attachments.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachmentitem.AttachmentItem
import app.databinding.ItemViewStateBinding
import com.quadaro.mindmeister.utils.view.layoutInflater

class AttachmentsAdapter(
    private val onClickAttachment: (Long) -> Unit
) : ListAdapter<AttachmentItem, AttachmentsAdapter.AttachmentViewHolder>(DIFF_CALLBACK) {

    override fun getItemId(position: Int): Long = getItem(position).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = ItemViewStateBinding.inflate(parent.layoutInflater, parent, false)
        return AttachmentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner so that each holder can reach the adapter's onClickAttachment callback.
     */
    inner class AttachmentViewHolder(
        private val binding: ItemViewStateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AttachmentItem) = binding.apply {
            setItem(item)
            // The listener is replaced on every bind, so a recycled holder reports the id of the
            // item it now shows, not an earlier one.
            itemView.setOnClickListener {
                onClickAttachment.invoke(item.id)
            }
        }
    }
}
