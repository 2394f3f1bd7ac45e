/*
 * Diffs mention lists. Member suggestions match by online id and count as unchanged only when
 * their MapMember values are equal. Any two all-mention items count as the same unchanged row.
 */
package com.quadaro.mindmeister.feature.comments

import androidx.recyclerview.widget.DiffUtil

class MentionDiffCallback : DiffUtil.ItemCallback<MentionItem>() {

    override fun areItemsTheSame(oldItem: MentionItem, newItem: MentionItem): Boolean {
        return when {
            oldItem is MemberMentionItem && newItem is MemberMentionItem -> {
                // Same member if the online ids match
                oldItem.mapMember.onlineId == newItem.mapMember.onlineId
            }
            else -> {
                // A member compared with an all-mention gives false, so DiffUtil treats the change
                // as a removal plus an insertion.
                oldItem is AllMentionItem && newItem is AllMentionItem
            }
        }
    }

    override fun areContentsTheSame(oldItem: MentionItem, newItem: MentionItem): Boolean {
        return when {
            oldItem is MemberMentionItem && newItem is MemberMentionItem -> {
                oldItem.mapMember == newItem.mapMember
            }
            else -> {
                oldItem is AllMentionItem && newItem is AllMentionItem
            }
        }
    }
}
