package com.quadaro.mindmeisterkit.api.v1

import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddAttachmentResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddImageResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponseResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The v1 calls Version1Webservice makes: sending a map's changes and uploading a node's image or
 * attachment file. Each answers with a result that holds either the response or the error.
 */
interface Version1Api {

    @FormUrlEncoded
    @POST("api/v1/realtime/do")
    fun realtimeDo(
        @Field("client_version") clientVersion: Long,
        @Field("map_id") mapId: Long,
        @Field("timestamp") timestamp: Long?,
        @Field("changes") changes: String,
    ): Call<RealtimeDoResponseResult>

    @Multipart
    @POST("api/v1/files/add_image")
    fun filesAddImage(
        @Part("map_id") mapId: RequestBody,
        @Part("file_type") fileType: RequestBody,
        @Part file: MultipartBody.Part,
    ): Call<FilesAddImageResponseResult>

    @Multipart
    @POST("api/v1/files/add_attachment")
    fun filesAddAttachment(
        @Part("map_id") mapId: RequestBody,
        @Part("file_type") fileType: RequestBody,
        @Part file: MultipartBody.Part,
    ): Call<FilesAddAttachmentResponseResult>
}
