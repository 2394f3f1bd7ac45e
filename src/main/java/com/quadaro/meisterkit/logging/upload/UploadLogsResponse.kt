package com.quadaro.meisterkit.logging.upload

import com.google.gson.annotations.SerializedName

/**
 * Represent response to the debug upload endpoint
 */
internal data class UploadLogsResponse(
    /**
     * Id of the created ticket
     */
    @SerializedName("ticket_id")
    val ticketId: String,

    /**
     * Download URL for the zip file uploaded
     */
    @SerializedName("download_url")
    val downloadUrl: String,
)
