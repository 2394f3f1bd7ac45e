/*
 * Gson serializes this map id and title, sending the id under "map_id".
 */
package com.quadaro.mindmeister.api.v3.model.blitzidea

import com.google.gson.annotations.SerializedName

data class BlitzIdeaRequest(
    @SerializedName("map_id")
    val mapId: Long,
    val title: String
)
