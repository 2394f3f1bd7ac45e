/*
 * Holds one nullable URL string per export format, filled by Gson; a field stays null when the
 * response has no value for that format.
 */
package com.quadaro.mindmeister.api.v3.model.export

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so these URLs can travel in an Intent or Bundle.
 */
@Parcelize
data class ExportedMapUrls(
    val docx: String?,
    @SerializedName("freemind")
    val freeMind: String?,
    val jpg: String?,
    @SerializedName("mindmanager")
    val mindManager: String?,
    @SerializedName("mindmeister")
    val mindMeister: String?,
    val pdf: String?,
    val png: String?,
    val pptx: String?,
    val presentation: String?,
    val rtf: String?,
    @SerializedName("xmind")
    val xMind: String?
) : Parcelable
