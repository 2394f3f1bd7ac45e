/*
 * Background image reference; the fileName property is serialized under the key "filename".
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BackgroundImageData(@Expose val id: Long, @Expose val url: String, @Expose @SerializedName("filename") val fileName: String)
