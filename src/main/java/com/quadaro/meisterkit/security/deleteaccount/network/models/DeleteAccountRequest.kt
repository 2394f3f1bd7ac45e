/*
 * Holds the deletion request body; Gson writes subOption under the key "suboption", other fields
 * by name.
 */
package com.quadaro.meisterkit.security.deleteaccount.network.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DeleteAccountRequest(
    val confirmation: Boolean,
    val option: String?,
    @SerializedName("suboption")
    val subOption: String?,
    val message: String?
)
