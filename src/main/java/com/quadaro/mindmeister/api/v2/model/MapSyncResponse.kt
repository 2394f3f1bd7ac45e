/*
 * Models the body of a v2 map sync response, read through Gson annotations. Maps come back grouped
 * as created, updated, unchanged (ids only) and trashed. Nested types describe each map, its owner
 * and sharers, their avatars and the groups it belongs to. Both dates go through TimestampAdapter.
 */
package com.quadaro.mindmeister.api.v2.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeister.api.v2.adapter.TimestampAdapter
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import java.net.URL
import java.util.Date

/**
 * Response type for v2 map sync
 */
data class MapSyncResponse(
    val created: List<Map>,
    val updated: List<Map>,
    val unchanged: List<Long>,
    val trashed: List<TrashedMap>
) {
    enum class Permission(val value: Int) {
        @SerializedName("0")
        NONE(0),
        @SerializedName("1")
        READ(1),
        @SerializedName("2")
        WRITE(2)
    }

    /**
     * The JSON key panda_changes fills migrationStatus; description, folderId and teamId are
     * nullable.
     */
    data class Map(
        val id: Long,
        val title: String,
        val revision: Int,
        val description: String?,
        @JsonAdapter(TimestampAdapter::class)
        val created: Date,
        @JsonAdapter(TimestampAdapter::class)
        val modified: Date,
        val public: Boolean,
        val permission: Permission,
        @SerializedName("share_link") val shareLink: String,
        val default: Boolean,
        val subshare: Boolean,
        val layout: Int,
        @SerializedName("has_presentation") val hasPresentation: Boolean,
        val favourite: Boolean,
        @SerializedName("folder_id") val folderId: Int?,
        val owner: User,
        @SerializedName("sharedwith") val sharedWith: List<User>,
        val groups: List<Group>,
        val viewable: Boolean,
        @SerializedName("panda_changes") val migrationStatus: MigrationStatus = MigrationStatus.NOT_STARTED,
        @SerializedName("team_map") val isTeamMap: Boolean,
        @SerializedName("team_id") val teamId: Long?
    )

    /**
     * Every profile field except id is nullable.
     */
    data class User(
        val id: Long,
        val username: String?,
        val firstname: String?,
        val lastname: String?,
        val email: String?,
        val skype: String?,
        val avatar: Avatar?
    )

    data class Avatar(
        val thumb: URL?,
        val original: URL?
    )

    data class Group(
        val id: Long,
        val name: String,
        @SerializedName("team_id") val teamId: Long
    )

    /**
     * Trashed maps carry a String id, unlike the Long ids used elsewhere.
     */
    data class TrashedMap(
        val id: String,
        val title: String
    )
}
