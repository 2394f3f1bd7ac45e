package com.quadaro.mindmeister.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import java.util.Date

/**
 * Room Entity for MindMap
 */
@Entity(
    tableName = "mind_map",
)
/**
 * Leaving id at 0 lets Room generate the key on insert; folderID defaults to -1 and themeID and
 * rootNodeID to 0 for rows that do not set them.
 */
data class MindMap(
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0,

    var onlineID: Long? = null,

    var title: String? = null,

    var isFavourite: Boolean = false,

    var isTrashed: Boolean = false,

    var modifiedAt: Date = Date(),

    var createdAt: Date = Date(),

    var isViewOnly: Boolean = false,

    var isDefault: Boolean = false,

    var description: String? = null,

    var tags: Short? = null,

    var isPublic: Boolean = false,

    var sharedWith: String? = null,

    var isNotSyncable: Boolean = false,

    var hasPresentation: Boolean = false,

    var layout: Layout = Layout.DEFAULT,

    var folderID: Long = -1,

    var themeID: Long = 0,

    var rootNodeID: Long = 0,

    var ownerID: Long? = null,

    var isViewable: Boolean = true,

    var migrationStatus: MigrationStatus? = null,

    val isTeamMap: Boolean = false,

    val teamID: Long? = null,
) : AutoIncrementable {
    /**
     * Each entry carries the integer code used to store it; lookup goes by that code, not by
     * ordinal.
     */
    enum class Layout(val value: Int) {
        DEFAULT(0),
        ALIGNED(1),
        ORG_CHART(2),
        LEFT_ALIGNED(3),
        RIGHT_ALIGNED(4),
        LIST(5),
        ;

        /**
         * For example, fromValue(2) returns ORG_CHART and fromValue(5) returns LIST.
         */
        companion object {
            // Unknown or missing values fall back to DEFAULT
            @JvmStatic
            fun fromValue(value: Int?): Layout = entries.firstOrNull { it.value == value } ?: DEFAULT
        }

        /**
         * The mapping loses detail: DEFAULT, ALIGNED, LEFT_ALIGNED and RIGHT_ALIGNED all become
         * MIND_MAP, so the original variant cannot be recovered from the result.
         */
        fun toPanda(): com.quadaro.mindmeister.data.model.Layout {
            return when (this) {
                Layout.DEFAULT -> com.quadaro.mindmeister.data.model.Layout.MIND_MAP
                Layout.ALIGNED -> com.quadaro.mindmeister.data.model.Layout.MIND_MAP
                Layout.ORG_CHART -> com.quadaro.mindmeister.data.model.Layout.ORG_CHART
                Layout.LEFT_ALIGNED -> com.quadaro.mindmeister.data.model.Layout.MIND_MAP
                Layout.RIGHT_ALIGNED -> com.quadaro.mindmeister.data.model.Layout.MIND_MAP
                Layout.LIST -> com.quadaro.mindmeister.data.model.Layout.LIST
            }
        }
    }

    /**
     * These are plain Long markers, 0 and -1; MindMap has no revision field, so they apply to
     * values held outside this entity.
     */
    companion object {
        const val CREATED_OFFLINE_REVISION: Long = 0
        const val NOT_SYNCED_REVISION: Long = -1
    }
}
