package com.quadaro.mindmeister.data.model

import java.util.Date

/**
 * Model for global changes
 */
class GlobalChange : AutoIncrementable {

    /**
     * Codes are sparse (5, 6 and 9 to 39 are unused), so look values up by value, never by
     * ordinal.
     */
    enum class Type(val value: Int) {
        CREATE_FOLDER(0),
        RENAME_FOLDER(1),
        CREATE_MAP(2),
        MOVE_FOLDER(3),
        MOVE_MAP(4),
        TOGGLE_FAVORITE(7),
        CREATE_USER_PROFILE(8),
        DOWNLOAD_MAP_RIGHTS(40),
        GET_MAP_ID_BY_NODE_ID(47),
        EXPORT_MAP(48),
        DOWNLOAD_EXPORTED_MAP(49)
        ;

        companion object {
            /**
             * Returns null for any code that no constant carries.
             */
            @JvmStatic
            fun fromValue(value: Int): Type? = values().find { it.value == value }
        }
    }

    override var id: Long = 0

    var type: Type? = null

    var createdAt: Date = Date()

    var syncedAt: Date? = null

    var data: String? = null
}
