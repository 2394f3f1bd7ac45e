package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Deleting a Map deletes its slides. The mapID index supports this cascade and the per-map
 * queries.
 */
@Entity(indices = [Index("mapID")],
        foreignKeys = [ForeignKey(entity = Map::class, parentColumns = ["id"], childColumns = ["mapID"],
                onDelete = ForeignKey.CASCADE)])
class Slide : AutoIncrementable {

    /**
     * Internal ID
     */
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    /**
     * ID of the Slide that is on the server
     */
    var onlineID: Long? = null

    /**
     * The internal `mapId`
     * (ForeignKey)
     */
    var mapID: Long = 0

    /**
     * Which transition we are using for this slide
     */
    var transition: Transition = Transition.ZOOM_FAST

    /**
     * Padding
     */
    var paddingTop: Int = 0

    /**
     * Padding
     */
    var paddingLeft: Int = 0

    /**
     * Padding
     */
    var paddingRight: Int = 0

    /**
     * Padding
     */
    var paddingBottom: Int = 0

    /**
     * The internal ID of the next Slide
     */
    var nextSlideID: Long? = null

    /**
     * The position of the Slide (useful for reordering)
     */
    var position: Int = 0

    /**
     * Date when we last modified the Slide
     */
    var modifiedAt: Date = Date()

    /**
     * The possible transitions for slide
     */
    enum class Transition(val value: Int) {
        // ZOOM_FAST is both the default and the fallback for unknown stored values.
        ZOOM_FAST(0),
        ZOOM_SLOW(1),
        MOVE(2),
        BLEND(3);

        companion object {
            /**
             * An unknown value falls back to ZOOM_FAST instead of failing.
             */
            @JvmStatic
            fun fromValue(value: Int): Transition = values().find { it.value == value } ?: ZOOM_FAST
        }
    }
}
