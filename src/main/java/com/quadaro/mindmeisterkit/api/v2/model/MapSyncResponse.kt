/*
 * Models a map-sync reply: maps are split into created and updated full records, unchanged map
 * ids, and trashed entries, with nested types for owner, sharers, groups and permission. Gson
 * binds snake_case JSON keys through @SerializedName and reads timestamps through
 * TimestampAdapter.
 */
package com.quadaro.mindmeisterkit.api.v2.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.api.v2.adapter.TimestampAdapter
import java.net.URL
import java.util.Date

/**
 * unchanged carries only numeric map ids, while trashed entries carry String ids plus a title.
 */
data class MapSyncResponse(val created: List<Map>, val updated: List<Map>, val unchanged: List<Long>, val trashed: List<TrashedMap>) {

    data class User(val id: Long, val username: String?, val firstname: String?, val lastname: String?, val email: String?, val skype: String?, val avatar: Avatar?)
    data class Avatar(val thumb: URL?, val original: URL?)

    data class Group(val id: Long, val name: String, @SerializedName("team_id")  val teamId: Long)

    /**
     * Gson picks a constant by matching the JSON value against the serialized names, so 1 or "1"
     * yields READ; value repeats that number for code use.
     */
    enum class Permission(val value: Int) {
        @SerializedName("0") NONE(0),
        @SerializedName("1") READ(1),
        @SerializedName("2") WRITE(2)
    }

    /**
     * created and modified go through TimestampAdapter rather than Gson's default date parsing.
     */
    data class Map(val id: Long, val title: String, val revision: Int, val description: String?,
                   @JsonAdapter(TimestampAdapter::class) val created: Date,
                   @JsonAdapter(TimestampAdapter::class) val modified: Date,
                   val `public`: Boolean, val permission: Permission, @SerializedName("share_link") val shareLink: String,
                   val `default`: Boolean, val subshare: Boolean, val layout: Int,
                   @SerializedName("has_presentation") val hasPresentation: Boolean, val favourite: Boolean,
                   @SerializedName("folder_id") val folderId: Int?, val owner: User, @SerializedName("sharedwith") val sharedWith: List<User>,
                   val groups: List<Group>, val viewable: Boolean, val editor: MapEditor)

    data class TrashedMap(val id: String, val title: String)
}
