/*
 * Room entity for an image file, either a node picture or a map background. It is filled from
 * server payloads by the two update methods, which the matching create factories call on a new
 * instance. Equality and hashing look only at fileName, so rows with different ids but the same
 * fileName compare equal and merge in hash-based sets.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.changes.data.BackgroundImageData
import com.quadaro.mindmeisterkit.changes.data.ImageData
import kotlin.jvm.JvmStatic
import utils.https

@Entity
class Image : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    var onlineID: Long? = null

    var fileID: String? = null

    var fileName: String? = null

    var url: String? = null

    var fileType: String? = null

    var width: Int = 0

    var height: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null) {
            return false
        }

        if (javaClass != other.javaClass) {
            return false
        }

        val image = other as Image
        // Two images whose fileName is null count as equal.
        return if (fileName == null) {
            image.fileName == null
        } else {
            fileName == image.fileName
        }
    }

    override fun hashCode(): Int {
        val prime = 31
        var result = 1
        // Only fileName feeds the hash, matching equals. A null fileName gives 31 * 1 + 0 = 31.
        result = prime * result + if (fileName == null) 0 else fileName.hashCode()
        return result
    }

    fun updateBackgroundImageData(backgroundImageData: BackgroundImageData) {
        onlineID = backgroundImageData.id
        // fileID holds the background id as text, so id 42 becomes "42".
        fileID = "" + backgroundImageData.id
        fileName = backgroundImageData.fileName
        fileType = "backgroundImage"
        url = backgroundImageData.url.https
    }

    fun updateImageData(imageData: ImageData) {
        onlineID = imageData.id
        // With a null pictureFileId, fileID and fileName keep whatever they held before. Otherwise
        // both get the same text.
        imageData.pictureFileId?.let {
            fileID = it.toString()
            fileName = it.toString()
        }
        fileType = "image_file"
        width = imageData.size.width
        height = imageData.size.height
        url = imageData.secureUrl
    }

    companion object {
        @JvmStatic
        fun create(imageData: ImageData): Image =
            Image().apply {
                updateImageData(imageData)
            }

        @JvmStatic
        fun create(backgroundImageData: BackgroundImageData): Image =
            Image().apply {
                updateBackgroundImageData(backgroundImageData)
            }
    }
}
