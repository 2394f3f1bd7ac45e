/*
 * Holds data-bound theme picker rows: createViewHolder inflates and wraps a binding, then bindItem
 * pushes each item into it.
 */
package com.quadaro.mindmeister.feature.maptheme

import app.databinding.MapThemeBindingBase

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

class MapThemePickerViewHolder(val binding: MapThemeBindingBase) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(item: MapThemePickerItem) =
        with(binding) {
            mapTheme = item
            // Applies bindings now rather than on the next frame, so the row is correct before it
            // is measured.
            executePendingBindings()
            root
        }

    companion object MapThemePickerViewHolderFactory {

        fun createViewHolder(parent: ViewGroup, viewType: Int): MapThemePickerViewHolder {
            // viewType is inflated as the layout resource, so the adapter must report layout ids
            // as view types.
            val binding = DataBindingUtil.inflate<MapThemeBindingBase>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )

            return MapThemePickerViewHolder(binding)
        }
    }
}
