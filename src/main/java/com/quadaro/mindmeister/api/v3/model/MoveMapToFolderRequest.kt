/*
 * Request body naming the target folder; folderId is nullable and sent as folder_id.
 */
package com.quadaro.mindmeister.api.v3.model

import com.google.gson.annotations.SerializedName

data class MoveMapToFolderRequest(@SerializedName("folder_id") val folderId: Long?)
