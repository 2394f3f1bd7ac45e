/*
 * Gson model of a folder response, reading its id from the folder_id key.
 */
package com.quadaro.mindmeister.api.v3.model.folder

import com.google.gson.annotations.SerializedName

data class FolderResponse(
    @SerializedName("folder_id")
    val folderId: Long
)
