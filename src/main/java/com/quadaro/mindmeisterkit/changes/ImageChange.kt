/*
 * Declares only the nested Data class, the JSON shape of an image change as Gson maps it: an idea
 * id, an optional image id, optional image details and an optional local id, tied to snake_case
 * keys.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.ImageData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImageChange {

    // JSON deserialization relevant data
    data class Data(
            @Expose
            @SerializedName("idea_id")
            var ideaId: Long,

            @Expose
            @SerializedName("idea_image_id")
            var ideaImageId: Long?,

            @Expose
            @SerializedName("details")
            var details: ImageData?,

            @Expose
            @SerializedName("strippable_local_id")
            var localId: Long?
    )
}
