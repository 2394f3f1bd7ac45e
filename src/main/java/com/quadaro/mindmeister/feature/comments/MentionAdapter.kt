/*
 * Lists mention suggestions of two kinds, map members and the all-mention, and reports taps
 * through onItemClick. getItemViewType turns each item's type into a layout id. onCreateViewHolder
 * inflates that same id and picks the matching holder subclass. onBindViewHolder fills member rows
 * and sets a click listener on every row. Because MentionItem is sealed, the type check in
 * getItemViewType must cover every kind, so adding a new kind also needs a layout and a holder
 * here.
 */
package com.quadaro.mindmeister.feature.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding.MapMemberBindingBase
import app.databinding.PlainBindingBase

/**
 * An adapter to show a list of mention items to pick from.
 */
class MentionAdapter(
    val onItemClick: (MentionItem) -> Unit
) : ListAdapter<MentionItem, MentionViewHolder>(MentionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder {
        return when (viewType) {
            // viewType is itself the layout resource id, so it is passed straight to inflate.
            MentionViewType.MEMBER.layoutId -> {
                val binding = DataBindingUtil.inflate<MapMemberBindingBase>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )

                MentionViewHolder.MemberMentionViewHolder(binding)
            }
            MentionViewType.ALL.layoutId -> {
                val binding = DataBindingUtil.inflate<PlainBindingBase>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )

                MentionViewHolder.AllMentionViewHolder(
                    binding
                )
            }
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        val model = getItem(position)
        when (holder) {
            is MentionViewHolder.MemberMentionViewHolder -> {
                // The cast holds only while getItemViewType pairs MemberMentionItem with the member layout.
                holder.bind(model as MemberMentionItem)
            }
            is MentionViewHolder.AllMentionViewHolder -> {
            }
        }

        // The listener is set on each bind, so a recycled view reports the item now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener {
            onItemClick(model)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MemberMentionItem -> MentionViewType.MEMBER.layoutId
            is AllMentionItem -> MentionViewType.ALL.layoutId
        }
    }
}
