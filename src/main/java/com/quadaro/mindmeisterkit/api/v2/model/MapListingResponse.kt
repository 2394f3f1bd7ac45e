/*
 * Bundles map and folder sync results with a Long timestamp as read-only properties of one value.
 */
package com.quadaro.mindmeisterkit.api.v2.model

public data class MapListingResponse(
    val maps: MapSyncResponse,
    val folders: FolderSyncResponse,
    val timestamp: Long
)
