/*
 * Models one recorded change: an id, its Type, when it was made, when it was synced and an
 * optional text payload. A null syncedAt marks the change as not yet synced, which the DAO's
 * unsynced query relies on.
 */
package com.quadaro.mindmeister.data.model

import java.util.Date

/**
 * Model for global changes
 */
class GlobalChange : AutoIncrementable {

    /**
     * Codes are sparse (9 to 38 are unused), so look values up by value, never by
     * ordinal.
     */
    enum class Type(val value: Int) {
        CREATE_FOLDER(0),
        RENAME_FOLDER(1),
        CREATE_MAP(2),
        MOVE_FOLDER(3),
        MOVE_MAP(4),
        DELETE_FOLDER(5),
        DELETE_MAP(6),
        TOGGLE_FAVORITE(7),
        CREATE_USER_PROFILE(8),
        WITHDRAW_MAP(39),
        DOWNLOAD_MAP_RIGHTS(40),
        DOWNLOAD_MAP(41),
        DUPLICATE_MAP(42),
        DOWNLOAD_THEMES(43),
        DOWNLOAD_MAP_SLIDES(44),
        DOWNLOAD_ATTACHMENT(45),
        ADD_GEISTESBLITZ(46),
        GET_MAP_ID_BY_NODE_ID(47),
        EXPORT_MAP(48),
        DOWNLOAD_EXPORTED_MAP(49),
        SHARE_MAP(50),
        PUBLISH_MAP(51),
        UNPUBLISH_MAP(52)
        ;

        companion object {
            /**
             * Searches the entries one by one, so an unused code such as 9 returns null.
             */
            @JvmStatic
            fun fromValue(value: Int): Type? = values().find { it.value == value }
        }
    }

    /**
     * Zero means the change is not yet stored; insert then lets SQLite choose the id.
     */
    override var id: Long = 0

    var type: Type? = null

    var createdAt: Date = Date()

    var syncedAt: Date? = null

    var data: String? = null
}
