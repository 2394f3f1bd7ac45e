/*
 * Decides for list diffing that two attachment rows are the same item when their ids match, and
 * unchanged when they are fully equal.
 */
package com.quadaro.mindmeister.feature.attachments.list

import androidx.recyclerview.widget.DiffUtil
import attachmentitem.AttachmentItem

val DIFF_CALLBACK: DiffUtil.ItemCallback<AttachmentItem> = object : DiffUtil.ItemCallback<AttachmentItem>() {
    override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean =
        (oldItem.id == newItem.id)
}
