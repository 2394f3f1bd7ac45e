/*
 * Holds the blitz idea screen's state and derives from it the visible maps and whether submitting
 * is allowed.
 */
package com.quadaro.mindmeister.feature.blitzidea

import com.quadaro.mindmeister.data.model.MindMap

data class BlitzIdeaUiState(
    val text: String = "",
    val errorMessage: String? = null,
    val selectedMap: Pair<Long, String>? = null,
    val maps: List<MindMap> = emptyList(),
    val searchQuery: String = "",
    val searchWidgetState: SearchWidgetState = SearchWidgetState.CLOSED,
    val isLoading: Boolean = false,
) {

    val filteredMaps: List<MindMap>
        get() {
            if (searchQuery.isBlank()) return maps
            // Maps with a null title never match a non-blank query.
            return maps.filter { it.title?.contains(searchQuery, ignoreCase = true) == true }
        }

    val hasSelectedMap: Boolean
        get() = selectedMap?.first != -1L && selectedMap?.second.isNullOrBlank().not()
    val canSubmit: Boolean
        get() = text.isBlank().not() && hasSelectedMap
}
