/*
 * Holds a folder sync result, with created and updated folders given in full and unchanged ones
 * given only by id. Folder maps snake_case JSON names and reads its dates as Unix seconds through
 * TimestampAdapter.
 */
package com.quadaro.mindmeisterkit.api.v2.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.api.v2.adapter.TimestampAdapter
import java.util.Date

internal data class FolderSyncResponse(
    val created: List<FolderSyncResponse.Folder>,
    val updated: List<FolderSyncResponse.Folder>,
    val unchanged: List<Long>
) {
    data class Folder(
        val id: Long,
        @SerializedName("parent_id")
        val parentId: Long?,
        val name: String,
        @SerializedName("is_open")
        val isOpen: Boolean,
        @JsonAdapter(TimestampAdapter::class)
        val created: Date,
        @JsonAdapter(TimestampAdapter::class)
        val modified: Date
    ) {
        /**
         * This empty companion lets extension functions be declared on Folder.Companion.
         */
        companion object
    }
}
