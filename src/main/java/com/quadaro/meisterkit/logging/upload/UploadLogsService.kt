package com.quadaro.meisterkit.logging.upload

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Upload logs to the backend.
 */
internal interface UploadLogsService {

    /**
     * POST request to upload the supplied logs.zip.
     * Returns info on the created ticket
     */
    @Multipart
    @POST("/api/v2/users/debug_upload")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part("product") product: RequestBody,
        @Part("subject") subject: RequestBody,
    ): UploadLogsResponse
}
