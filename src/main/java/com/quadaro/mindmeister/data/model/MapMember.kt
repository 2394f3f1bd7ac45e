/*
 * Represents a map member stored locally and built from a remote Right. create starts from a blank
 * member, and update copies the server fields in while keeping the local id, so the same row can
 * be refreshed on each sync. Members sort by name.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.PrimaryKey
import com.quadaro.mindmeister.api.v2.model.Right

/**
 * A member of a map: a user, group or invitation together with its role.
 */
data class MapMember(
    @PrimaryKey(autoGenerate = true) override var id: Long = 0L,
    val onlineId: Long? = null,

    val type: Type? = null,
    val role: Role? = null,

    val name: String? = null,
    val email: String? = null,
    val avatarThumb: String? = null,
    val mapID: Long? = null,
) : AutoIncrementable, Comparable<MapMember> {

    // Returns a copy filled from the remote right, keeping the local id.
    fun update(
        mapId: Long,
        remote: Right,
    ): MapMember = copy(
        onlineId = remote.id,
        name = remote.name,
        email = remote.email,
        avatarThumb = remote.avatar_thumb,

        type = remote.type?.let { Type.fromValue(it.ordinal) },
        role = remote.role?.let { Role.fromValue(it.ordinal) },
        mapID = mapId,
    )

    /**
     * Compares case-insensitively and treats a null name as empty, so unnamed members sort first.
     */
    override fun compareTo(other: MapMember): Int {
        return (this.name ?: "").compareTo(other.name ?: "", ignoreCase = true)
    }

    /**
     * The default id of 0 lets Room auto-generate a key when the new member is inserted.
     */
    companion object {
        @JvmStatic
        fun create(mapId: Long, remote: Right): MapMember = MapMember().update(mapId, remote)
    }

    @Suppress("unused")
    enum class Type(val value: Int) {
        USER(0),
        GROUP(1),
        INVITATION(2);
        companion object {
            /**
             * Values equal the ordinals, so update maps a remote enum by its position; a position
             * above 2 gives null.
             */
            fun fromValue(value: Int) = Type.values().firstOrNull { it.value == value }
        }
    }

    @Suppress("unused")
    enum class Role(val value: Int) {
        OWNER(0),
        WRITER(1),
        READER(2);
        companion object {
            fun fromValue(value: Int) = Role.values().firstOrNull { it.value == value }
        }
    }
}
