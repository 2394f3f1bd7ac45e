/*
 * Builds the placeholder shown when the grid has no items, choosing its image, title and body text
 * by filter. Titles are resolved to strings through ResourceProvider, while the body text stays a
 * string resource id. Search is the only filter that hides its title, passing an empty string with
 * showTitle false.
 */
package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.utils.ResourceProvider

class MapGridEmptyItemFactory(private val resourceHelper: ResourceProvider) {

    fun buildEmptyItem(
        filter: MapGridFilter,
        folderName: String?,
        canCreatePrivateMap: Boolean,
    ): MapGridEmptyItem {
        // Exhaustive over MapGridFilter, so each new filter must be given an empty state here.
        return when (filter) {
            is MapGridFilter.RecentMaps -> MapGridEmptyItem(
                imageId = DrawableIds.recentMapsEmptyImage,
                title = resourceHelper.getString(StringIds.recentMapsEmptyTitle),
                showTitle = true,
                text = StringIds.recentMapsEmptyText,
            )
            is MapGridFilter.FavouriteMaps -> MapGridEmptyItem(
                imageId = DrawableIds.favouriteMapsEmptyImage,
                title = resourceHelper.getString(StringIds.favouriteMapsEmptyTitle),
                showTitle = true,
                text = StringIds.favouriteMapsEmptyText,
            )
            is MapGridFilter.AllMapsAndFolders -> {
                // folderName is used only when canCreatePrivateMap is true. Otherwise the generic
                // title is shown with an action label, which makes hasAction true.
                when (canCreatePrivateMap) {
                    true -> MapGridEmptyItem(
                        imageId = DrawableIds.allMapsEmptyImage,
                        title = if (folderName.isNullOrBlank()) {
                            resourceHelper.getString(StringIds.allMapsEmptyTitle)
                        } else {
                            folderName
                        },
                        showTitle = true,
                        text = StringIds.allMapsEmptyText,
                    )
                    false -> MapGridEmptyItem(
                        imageId = DrawableIds.allMapsEmptyImage,
                        title = resourceHelper.getString(StringIds.allMapsEmptyTitle),
                        showTitle = true,
                        text = StringIds.allMapsEmptyText,
                        actionTitle = resourceHelper.getString(StringIds.allMapsEmptyAction),
                    )
                }
            }
            is MapGridFilter.Search -> MapGridEmptyItem(
                imageId = DrawableIds.searchEmptyImage,
                title = "",
                showTitle = false,
                text = StringIds.searchEmptyText,
            )
            is MapGridFilter.TeamMaps -> MapGridEmptyItem(
                imageId = DrawableIds.teamMapsEmptyImage,
                title = resourceHelper.getString(StringIds.teamMapsEmptyTitle),
                showTitle = true,
                text = StringIds.teamMapsEmptyText,
            )
        }
    }
}
