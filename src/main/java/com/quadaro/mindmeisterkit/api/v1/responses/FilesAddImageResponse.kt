/*
 * Holds the image file read from an add-image reply, marked @Expose for Gson.
 */
package com.quadaro.mindmeisterkit.api.v1.responses

import com.google.gson.annotations.Expose
import com.quadaro.mindmeisterkit.changes.data.ImageData

data class FilesAddImageResponse(
    @Expose
    val file: ImageData,
)
