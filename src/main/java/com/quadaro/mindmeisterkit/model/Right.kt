package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The mapID index keeps both the cascade on Map deletion and the per-map lookups from scanning the
 * whole table.
 */
@Entity(indices = [Index("mapID")],
        foreignKeys = [ForeignKey(entity = Map::class, parentColumns = ["id"], childColumns = ["mapID"],
                onDelete = ForeignKey.CASCADE)])
class Right : AutoIncrementable {

    /**
     * Internal Id
     */
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    /**
     * The id of the online Right
     */
    var onlineId: Long? = null

    /**
     * The `id` of the [com.quadaro.mindmeisterkit.model.Map] this right is linked to
     */
    var mapID: Long? = null

    /**
     * Type of the Right
     */
    var type: Type? = null

    /**
     * Role the [User] has within the map
     */
    var role: Role? = null

    /** Name of the right **/
    var name: String? = null

    /** Email of the right, e.g. when the type is [Type.INVITATION] **/
    var email: String? = null

    /** Link to the avatar thumbnail of the right **/
    var avatarThumb: String? = null

    /**
     * Model representing the type of Right
     *
     * [USER] The Right refers to a single [Person]
     * [INVITATION] The Right is an invited collaborator. Her name is just shown as her email address
     * [GROUP] The Right refers to an [User.Group]
     */
    enum class Type(val value: kotlin.Int) {
        /**
         * update maps the remote type by its ordinal, so these values must follow the declaration
         * order of the remote enum.
         */
        USER(0),
        GROUP(1),
        INVITATION(2);

        companion object {
            /**
             * An unknown value gives null rather than a default type.
             */
            @JvmStatic
            fun fromValue(value: kotlin.Int): Type? = values().find { it.value == value }
        }
    }

    /**
     * Enum representing the role a [User] in a [Map]
     *
     * [OWNER] You have read/write access + invite/remove collaborator + delete the map
     * [WRITER] You have read/write access for this map
     * [READER] You just have read access for this map
     */
    enum class Role(val value: kotlin.Int) {
        /**
         * As with Type, update maps the remote role by ordinal, so these values must match the
         * remote enum's order.
         */
        OWNER(0),
        WRITER(1),
        READER(2);

        companion object {
            @JvmStatic
            fun fromValue(value: kotlin.Int): Role? = values().find { it.value == value }
        }
    }

    /**
     * Update this Right with an external Right
     */
    fun update(mapId: Long, remote: com.quadaro.mindmeister.api.v2.model.Right) {
        // Every field is overwritten. A null type or role from the remote clears the local one.
        mapID = mapId
        onlineId = remote.id
        name = remote.name
        email = remote.email
        avatarThumb = remote.avatar_thumb

        // An ordinal with no matching value gives null.
        type = remote.type?.ordinal?.let { Type.fromValue(it) }
        role = remote.role?.ordinal?.let { Role.fromValue(it) }
    }

    companion object {
        @JvmStatic
        fun create(mapId: Long, remote: com.quadaro.mindmeister.api.v2.model.Right): Right {
            // id stays 0 so Room generates it on insert.
            return Right().apply { update(mapId, remote) }
        }
    }
}
