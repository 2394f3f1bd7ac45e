package com.quadaro.mindmeister.api.v3.model

import F5.c_2

/**
 * folderId is required here, unlike MoveMapToFolderRequest, where it may be null.
 */
data class CreateMapRequest(
    val layout: Int,
    @c_2("folder_id") val folderId: Long,
    @c_2("team_map") val isTeamMap: Boolean,
)
