/*
 * Room entity for a video attachment. create fills a fresh, unsaved instance through updateWith,
 * which sets only url and fileName, so fileType stays null.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.changes.data.VideoData
import kotlin.jvm.JvmStatic

@Entity(tableName = "videos")
class Video : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0
    var url: String? = null
    var fileType: String? = null
    var fileName: String? = null

    companion object {
        @JvmStatic
        fun create(videoData: VideoData): Video = Video().apply {
            updateWith(videoData)
        }
    }
}
