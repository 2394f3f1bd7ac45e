/*
 * Shows map themes in a ListAdapter that diffs lists with MapThemePickerDiff.itemCallback, using
 * one view type for every row. Each bind attaches a click listener that passes the row's theme id
 * to the ThemeClickListener given at construction, unless that row is already selected.
 */
package com.quadaro.mindmeister.feature.maptheme

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.quadaro.mindmeister.LayoutIds

/**
 * RecyclerView adapter for the themes list
 */
class MapThemePickerAdapter(private val callback: ThemeClickListener) : ListAdapter<MapThemePickerItem, MapThemePickerViewHolder>(MapThemePickerDiff.itemCallback) {

    fun interface ThemeClickListener {
        fun onThemeSelected(themeId: Long)
    }

    override fun onBindViewHolder(holder: MapThemePickerViewHolder, position: Int) {
        val item = getItem(position)
        // The listener is set again on every bind, so it always captures the item now at this
        // position.
        holder.bindItem(item).apply {
            setOnClickListener { onItemClick(item, this@MapThemePickerAdapter, it) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row shares this layout id, which reaches createViewHolder as viewType.
        return LayoutIds.itemMapThemePicker
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MapThemePickerViewHolder {
        return MapThemePickerViewHolder.createViewHolder(parent, viewType)
    }

    companion object {
        private fun onItemClick(item: MapThemePickerItem, adapter: MapThemePickerAdapter, view: View) {
            // A tap on the theme already applied is ignored, so the callback fires only for a
            // different theme.
            if (item.isSelected) return

            adapter.callback.onThemeSelected(themeId = item.themeId)
        }
    }
}
