/*
 * Serializable filters for which maps the grid lists. Four are singletons with fixed string forms.
 * AllMapsAndFolders carries a folder id, which the view model sets to -1 when it has no folder.
 */
package com.quadaro.mindmeister.feature.mapgrid

import java.io.Serializable

sealed interface MapGridFilter : Serializable {
    data object Search : MapGridFilter { override fun toString() = "Search" }
    data object RecentMaps : MapGridFilter { override fun toString() = "RecentMaps" }
    data object FavouriteMaps : MapGridFilter { override fun toString() = "FavouriteMaps" }
    data object TeamMaps : MapGridFilter { override fun toString() = "TeamMaps" }
    data class AllMapsAndFolders(val folderId: Long) : MapGridFilter
}
