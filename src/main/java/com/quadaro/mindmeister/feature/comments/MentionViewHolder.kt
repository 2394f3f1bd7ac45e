/*
 * Row holders for the mention list, one subclass per item kind. The base keeps the binding as a
 * general ViewDataBinding and uses its root as the row view.
 */
package com.quadaro.mindmeister.feature.comments

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MapMemberBindingBase
import app.databinding.PlainBindingBase

sealed class MentionViewHolder(val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** View holder for a member mention item. */
    class MemberMentionViewHolder(val memberBinding: MapMemberBindingBase) :
        MentionViewHolder(memberBinding) {

        /**
         * Only the member is passed to the layout; the item's query is not.
         */
        fun bind(item: MemberMentionItem) {
            memberBinding.member = item.mapMember
        }
    }

    class AllMentionViewHolder(binding: PlainBindingBase) :
        MentionViewHolder(binding)
}
