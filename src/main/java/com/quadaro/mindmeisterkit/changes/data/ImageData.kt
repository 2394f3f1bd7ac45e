/*
 * Holds the image attached to a change as a Gson-mapped record; SerializedName maps the snake_case
 * JSON keys. initWithModel builds one from a local Image model, filling the flags and owner with
 * fixed defaults.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.model.Image

data class ImageData(
    @Expose
    val id: Long?,
    @Expose
    @SerializedName("picture_file_id")
    val pictureFileId: Long?,
    @Expose
    val url: String?,
    @Expose
    @SerializedName("secure_url")
    val secureUrl: String?,
    @Expose
    val size: SizeData,
    @Expose
    val createdAt: String?,
    @Expose
    @SerializedName("locally_stored")
    val isLocallyStored: Boolean,
    @Expose
    @SerializedName("mm_default")
    val isDefault: Boolean,
    @Expose
    @SerializedName("def_linked")
    val isDefLinked: Boolean,
    @Expose
    val owner: Long?,
    @Expose
    @SerializedName("drawn")
    val isDrawn: Boolean,
    @Expose
    val localImageId: Long?
) {
    companion object {
        /**
         * The id prefers onlineID and falls back to the local id, while localImageId always keeps
         * the local id. A fileID of "42" becomes 42, but a non-numeric one becomes null. The model
         * url fills both url and secureUrl, and isDrawn is set to true.
         */
        fun initWithModel(image: Image): ImageData = ImageData(
            id = image.onlineID ?: image.id,
            pictureFileId = image.fileID?.toLongOrNull(),
            url = image.url,
            secureUrl = image.url,
            size = SizeData(image.width, image.height),
            createdAt = null,
            isLocallyStored = false,
            isDefault = false,
            isDefLinked = false,
            owner = null,
            isDrawn = true,
            localImageId = image.id
        )
    }
}
