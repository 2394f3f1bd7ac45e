/*
 * Holds an attachment change's fields for Gson; each SerializedName gives the JSON key used in
 * place of the Kotlin property name, and every field is nullable.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.AttachmentData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AttachmentChange {
    data class Data (
        @Expose @SerializedName("idea_id") var ideaId: Long?,
        @Expose @SerializedName("attachment_id") var attachmentId: Long?,
        @Expose var details: AttachmentData?,
        @Expose @SerializedName("strippable_local_id") var localId: Long?,
        @Expose @SerializedName("strippable_local_file_name") var localFileName: String?
    )
}
