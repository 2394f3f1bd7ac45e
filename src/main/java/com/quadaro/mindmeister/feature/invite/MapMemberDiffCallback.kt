/*
 * Tells DiffUtil that two members are the same row when their ids match, and unchanged only when
 * the whole objects are equal.
 */
package com.quadaro.mindmeister.feature.invite

import androidx.recyclerview.widget.DiffUtil
import com.quadaro.mindmeister.data.model.MapMember

class MapMemberDiffCallback : DiffUtil.ItemCallback<MapMember>() {
    override fun areItemsTheSame(oldItem: MapMember, newItem: MapMember) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: MapMember, newItem: MapMember) = oldItem == newItem
}
