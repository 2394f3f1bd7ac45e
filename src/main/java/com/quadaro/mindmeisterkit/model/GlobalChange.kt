/*
 * Room entity for a queued account-level operation, kept with its payload as a string in data.
 * Operations include creating, moving and deleting folders and maps, and downloading, exporting
 * and sharing maps. A row counts as pending while syncedAt is null, which is the condition
 * GlobalChangeDao.allUnsynced selects on.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import kotlin.jvm.JvmStatic

@Entity
class GlobalChange : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    var createdAt: Date = Date()

    var syncedAt: Date? = null

    var type: Type? = null

    var data: String? = null

    /**
     * Each type carries an explicit integer code. Codes run 0 to 8 and then jump to 39, so the
     * code differs from the ordinal and must be mapped back through fromValue.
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
        UNPUBLISH_MAP(52);

        /**
         * fromValue scans all entries in order and returns null for a code no type has, for
         * example 9.
         */
        companion object {
            /**
             * Provides a [Type] instance based on the input value.
             *
             * @param value [Int]
             * @return [Type]?
             */
            @JvmStatic
            fun fromValue(value: Int): Type? = Type.entries.firstOrNull { value == it.value }
        }
    }
}
