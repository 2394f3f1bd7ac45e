package com.quadaro.mindmeister.api.v3.model

import F5.c_2

/**
 * folderId may be null, unlike CreateMapRequest, where a folder id is always required.
 */
data class MoveMapToFolderRequest(@c_2("folder_id") val folderId: Long?)
