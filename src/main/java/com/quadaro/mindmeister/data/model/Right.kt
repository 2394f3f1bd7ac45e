/*
 * Keeps, in the Room table "rights", one access entry for a map: who holds it (user, group or
 * invitation), which role, and the name, email and avatar to show. Each row points at a Map
 * through MapID and is removed with it by the cascading foreign key. create builds a new entry
 * from a remote Right by running update on a blank instance, so both paths share one mapping.
 * update returns a copy and leaves the local id alone, so a stored row keeps its primary key.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "rights",
    indices = [Index(value = ["MapID"])],
    foreignKeys = [
        ForeignKey(entity = Map::class, parentColumns = arrayOf("_id"), childColumns = arrayOf("MapID"), onDelete = ForeignKey.CASCADE)
    ]
)
/**
 * An id of 0 marks the row as new, so Room generates the key on insert.
 */
data class Right(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") override var id: Long = 0,
    @ColumnInfo(name = "OnlineID") val onlineId: Long? = null,
    @ColumnInfo(name = "Type") val type: Type? = null,
    @ColumnInfo(name = "Role") val role: Role? = null,
    @ColumnInfo(name = "Name") val name: String? = null,
    @ColumnInfo(name = "Email") val email: String? = null,
    @ColumnInfo(name = "AvatarThumb") val avatarThumb: String? = null,
    @ColumnInfo(name = "MapID") val mapID: Long? = null,
) : AutoIncrementable {
    // Stored values are fixed ints, not ordinals, so reordering constants does not change what is
    // saved.
    enum class Type(val value: Int) {
        USER(0),
        GROUP(1),
        INVITATION(2);

        companion object {
            /**
             * Returns null for an int with no matching constant, for example 5.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value }
        }
    }

    enum class Role(val value: Int) {
        OWNER(0),
        WRITER(1),
        READER(2);

        companion object {
            fun fromValue(value: Int) = values().firstOrNull { it.value == value }
        }
    }

    companion object {
        @JvmStatic
        fun create(mapId: Long, remote: com.quadaro.mindmeister.api.v2.model.Right) = Right().update(mapId, remote)
    }

    // Remote enums are matched by their ordinal against these values, so a remote type at ordinal
    // 2 becomes INVITATION and an ordinal with no match gives null.
    fun update(mapId: Long, remote: com.quadaro.mindmeister.api.v2.model.Right) = copy(
        onlineId = remote.id,
        type = remote.type?.let { Type.fromValue(it.ordinal) },
        role = remote.role?.let { Role.fromValue(it.ordinal) },
        name = remote.name,
        email = remote.email,
        avatarThumb = remote.avatar_thumb,
        mapID = mapId,
    )
}
