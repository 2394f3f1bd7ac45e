/*
 * Shows a list of map members in a RecyclerView. ListAdapter diffs each submitted list with the
 * shared MapMemberDiffCallback. Each row is a MemberItemBinding whose member variable is set in
 * bind, so the layout's bindings draw that member.
 */
package com.quadaro.mindmeister.feature.invite

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.utils.view.layoutInflater
import app.databinding.MemberItemBinding

class MapMemberAdapter : ListAdapter<MapMember, MapMemberAdapter.MapMemberViewHolder>(getDiffCallback()) {
    override fun onBindViewHolder(holder: MapMemberViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches each row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MapMemberViewHolder(MemberItemBinding.inflate(parent.layoutInflater, parent, false))

    inner class MapMemberViewHolder(
        private val binding: MemberItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(collaborator: MapMember) {
            binding.setMember(collaborator)
        }
    }
}
