/*
 * Request body for creating a map; the folder id and team flag use snake_case JSON keys.
 */
package com.quadaro.mindmeister.api.v3.model

import com.google.gson.annotations.SerializedName

data class CreateMapRequest(
    val layout: Int,
    @SerializedName("folder_id") val folderId: Long,
    @SerializedName("team_map") val isTeamMap: Boolean,
)
