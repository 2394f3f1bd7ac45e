/*
 * Drives a ViewPager2 of map-grid pages, one page per entry in filters, with the list index
 * serving as the page position. createFragment builds a MapGridFragment for that position's filter
 * and remembers it by position through a weak reference. When a page's view leaves the window, the
 * remembered fragment is told to refresh its list, or its entry is dropped if the fragment has
 * been collected. The other public methods turn a position into a folder id, a title string, a
 * selectable flag or the filter itself.
 */
package com.quadaro.mindmeister.feature.mapsdashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.feature.mapgrid.MapGridFilter
import com.quadaro.mindmeister.feature.mapgrid.MapGridFragment
import java.lang.ref.WeakReference

class MapsDashboardAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Keyed by page position. Weak references do not keep fragments alive once
     * FragmentStateAdapter destroys them, so entries can go empty and are then removed in
     * onViewDetachedFromWindow.
     */
    private val fragments = mutableMapOf<Int, WeakReference<Fragment>>()
    /**
     * This order fixes the page order: 0 recent, 1 team, 2 all maps and folders with folder id -1,
     * 3 favourites; getItemCount and every position lookup read this list.
     */
    val filters = listOf(MapGridFilter.RecentMaps, MapGridFilter.TeamMaps, MapGridFilter.AllMapsAndFolders(-1), MapGridFilter.FavouriteMaps)

    override fun createFragment(position: Int): Fragment {
        val fragment = MapGridFragment.newInstance(filter = filters[position])
        // A fragment recreated for the same position overwrites the earlier reference.
        fragments[position] = WeakReference(fragment)
        return fragment
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    /**
     * Only AllMapsAndFolders carries a folder id, so position 2 yields -1 and every other page
     * yields null; an out-of-range position throws IndexOutOfBoundsException here, unlike
     * isFilterSelectableAt.
     */
    fun getFolderIdAt(position: Int): Long? = when (val filter = filters[position]) {
        is MapGridFilter.AllMapsAndFolders -> filter.folderId
        MapGridFilter.FavouriteMaps -> null
        MapGridFilter.RecentMaps -> null
        MapGridFilter.Search -> null
        MapGridFilter.TeamMaps -> null
    }

    // FragmentStateAdapter keeps onViewRecycled final, so this runs when the page leaves the window.
    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        // Refresh the page's grid, or drop the reference once its fragment is gone
        fragments[holder.bindingAdapterPosition]?.apply {
            // The cast gives null both when the reference was cleared and when the fragment is not
            // a MapGridFragment.
            val mapGridFragment = get() as? MapGridFragment
            if (mapGridFragment != null) {
                mapGridFragment.refreshList()
            } else {
                fragments.remove(holder.bindingAdapterPosition)
            }
        }
        super.onViewDetachedFromWindow(holder)
    }

    fun isFilterSelectableAt(position: Int): Boolean {
        // Out-of-range positions such as -1 or 4 return false instead of throwing.
        if (position !in filters.indices) return false
        return when (filters[position]) {
            is MapGridFilter.AllMapsAndFolders -> true
            is MapGridFilter.FavouriteMaps -> false
            is MapGridFilter.RecentMaps -> true
            is MapGridFilter.Search -> false
            is MapGridFilter.TeamMaps -> true
        }
    }

    fun getTitleResIdAt(position: Int): Int {
        // Falls back to a default title for out-of-range positions rather than throwing.
        if (position !in filters.indices) return StringIds.defaultMapsTabTitle
        return when (filters[position]) {
            is MapGridFilter.TeamMaps -> StringIds.teamMapsTitle
            is MapGridFilter.Search -> StringIds.searchTitle
            is MapGridFilter.AllMapsAndFolders -> StringIds.allMapsTitle
            is MapGridFilter.FavouriteMaps -> StringIds.favouriteMapsTitle
            is MapGridFilter.RecentMaps -> StringIds.recentMapsTitle
        }
    }

    /**
     * Throws for an out-of-range position.
     */
    fun getFilterAt(position: Int): MapGridFilter {
        return filters[position]
    }
}
