/*
 * Lets DiffUtil compare Right items: the same id means the same item, and Right's equals decides
 * whether its contents changed.
 */
package com.quadaro.mindmeister.feature.invite

import androidx.recyclerview.widget.DiffUtil

import com.quadaro.mindmeister.data.model.Right

internal class RightDiffCallback: DiffUtil.ItemCallback<Right>() {

    override fun areItemsTheSame(oldItem: Right, newItem: Right):
            Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Right, newItem: Right):
            Boolean =
        oldItem == newItem

}
