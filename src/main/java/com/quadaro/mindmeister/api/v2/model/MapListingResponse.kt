/*
 * Bundles the map and folder sync responses with their listing timestamp.
 */
package com.quadaro.mindmeister.api.v2.model

data class MapListingResponse(
    val maps: MapSyncResponse,
    val folders: FolderSyncResponse,
    val timestamp: Long,
)
