/*
 * Describes a folder sync reply, split into newly created folders, updated folders and the bare
 * ids of unchanged folders. Each Folder reads its created and modified fields from second-based
 * timestamps through TimestampAdapter.
 */
package com.quadaro.mindmeister.api.v2.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeister.api.v2.adapter.TimestampAdapter
import java.util.Date

data class FolderSyncResponse(
    val created: List<Folder>,
    val updated: List<Folder>,
    val unchanged: List<Long>,
) {
    data class Folder(
        val id: Long,
        @SerializedName("parent_id")
        val parentId: Long?,
        val name: String,
        @SerializedName("is_open")
        val isOpen: Boolean,
        /*
        These need to be <Date> for the custom adapter to be used.
         */
        @JsonAdapter(TimestampAdapter::class)
        val created: Date,
        @JsonAdapter(TimestampAdapter::class)
        val modified: Date,
    )
}
