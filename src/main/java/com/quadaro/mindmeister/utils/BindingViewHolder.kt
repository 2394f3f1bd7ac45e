package com.quadaro.mindmeister.utils

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of adapters whose rows are data-binding layouts. The adapter fills the binding in
 * bind, and the row is rebound at once.
 */
class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(block: ViewDataBinding.(ViewDataBinding) -> Unit) {
        binding.block(binding)
        binding.executePendingBindings()
    }
}
