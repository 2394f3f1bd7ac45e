/*
 * Describes the v3 HTTP endpoints for Retrofit, which generates the implementation from these
 * annotations; each method returns a Call that sends nothing until it is executed or enqueued. Map
 * endpoints carry the map id in the path, while folder endpoints pass ids and names as query
 * parameters that Retrofit URL-encodes, and a null query value, as createFolder's parentId allows,
 * is left out of the URL. getMap always sends both of its Int query parameters, since neither is
 * nullable. setMapStarred posts the same ToggleMapIsFavoriteResponse type it expects back.
 */
package com.quadaro.mindmeister.api.v3

import com.quadaro.mindmeister.api.v3.model.ApiResponse
import com.quadaro.mindmeister.api.v3.model.CreateMapRequest
import com.quadaro.mindmeister.api.v3.model.MapResponse
import com.quadaro.mindmeister.api.v3.model.MoveMapToFolderRequest
import com.quadaro.mindmeister.api.v3.model.MoveMapToFolderResponse
import com.quadaro.mindmeister.api.v3.model.ShareMapRequest
import com.quadaro.mindmeister.api.v3.model.ToggleMapIsFavoriteResponse
import com.quadaro.mindmeister.api.v3.model.attachments.UploadFileResponse
import com.quadaro.mindmeister.api.v3.model.blitzidea.BlitzIdeaRequest
import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls
import com.quadaro.mindmeister.api.v3.model.folder.FolderResponse
import com.quadaro.mindmeister.api.v3.model.syncChanges.DoChangesRequest
import com.quadaro.mindmeister.api.v3.model.syncChanges.PollChangesRequest
import com.quadaro.mindmeister.api.v3.model.syncChanges.RevisionResponse
import com.quadaro.mindmeister.api.v3.model.syncChanges.SyncChangesResponse
import com.quadaro.mindmeister.data.model.TaskDetailsResponse
import com.quadaro.mindmeister.data.model.Theme
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

internal interface ApiV3Service {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, whereas the other endpoints here are appended to the base URL's
     * path.
     */
    @GET("/api/v3/maps/{mapId}/revision")
    fun getRevision(@Path("mapId") mapId: Long): Call<RevisionResponse>

    /**
     * Consumes [DoChangesRequest] and returns [SyncChangesResponse]
     */
    @POST("api/v3/maps/{mapId}/do")
    fun doChanges(@Path("mapId") mapId: Long, @Body body: DoChangesRequest): Call<SyncChangesResponse>

    /**
     * Consumes [PollChangesRequest] and returns [SyncChangesResponse]
     */
    @POST("api/v3/maps/{mapId}/poll")
    fun pollChanges(@Path("mapId") mapId: Long, @Body body: PollChangesRequest): Call<SyncChangesResponse>

    @POST("api/v3/maps/{mapId}/withdraw")
    fun withdrawMap(@Path("mapId") mapId: Long): Call<ApiResponse>

    @POST("api/v3/maps/{mapId}/share")
    fun shareMap(@Path("mapId") mapId: Long, @Body body: ShareMapRequest): Call<ApiResponse>

    @POST("api/v3/maps")
    fun createMap(
        @Body createMapRequest: CreateMapRequest
    ): Call<MapResponse>

    /**
     * Returns a [MapResponse] for the map with [mapId].
     */
    @GET("api/v3/maps/{mapId}")
    fun getMap(
        @Path("mapId") mapId: Long,
        @Query("pandaMigrationDelay") delay: Int,
        @Query("failPandaMigration") failPandaMigration: Int
    ): Call<MapResponse>

    @GET("api/v3/maps/{mapId}/export")
    fun getMapExportUrls(@Path("mapId") mapId: Long): Call<ExportedMapUrls>

    @POST("api/v3/maps/{id}/duplicate")
    fun duplicateMap(@Path("id") mapId: Long): Call<MapResponse>

    @POST("api/v3/maps/{mapId}/move")
    fun moveMapToFolder(
        @Path("mapId") mapId: Long,
        @Body request: MoveMapToFolderRequest
    ): Call<MoveMapToFolderResponse>

    /**
     * Map deletion names the map in the path, whereas deleteFolder further down passes its id as
     * the folder_id query parameter.
     */
    @DELETE("api/v3/maps/{mapId}/delete")
    fun deleteMap(@Path("mapId") mapId: Long): Call<ApiResponse>

    @POST("api/v3/geistesblitzes")
    fun createBlitzIdea(@Body request: BlitzIdeaRequest): Call<ApiResponse>

    /**
     * Adds a new folder with the given name under the folder with [parentId]
     */
    @POST("api/v3/folders/add")
    fun createFolder(@Query("name") name: String, @Query("parent_id") parentId: Long?): Call<FolderResponse>

    /**
     * Delete folder with given id
     * @param folderId the id of the folder to delete
     */
    @DELETE("api/v3/folders/delete")
    fun deleteFolder(@Query("folder_id") folderId: Long): Call<ApiResponse>

    @Streaming
    @POST("api/v3/maps/{mapId}/attachments")
    fun uploadImageAttachment(
        @Path("mapId") mapId: Long,
        @Body body: MultipartBody
    ): Call<UploadFileResponse<UploadFileResponse.Image>>

    @Streaming
    @POST("api/v3/maps/{mapId}/attachments")
    fun uploadDocumentAttachment(
        @Path("mapId") mapId: Long,
        @Body body: MultipartBody
    ): Call<UploadFileResponse<UploadFileResponse.Document>>

    /**
     * Rename a folder with [folderId] to a [newTitle]
     */
    @POST("api/v3/folders/rename")
    fun renameFolder(@Query("folder_id") folderId: Long, @Query("name") newTitle: String): Call<FolderResponse>

    /**
     * Saves the new [isFavorite] state for the map with the id of [mapId]
     */
    @POST("api/v3/maps/{mapId}/starred")
    fun setMapStarred(
        @Path("mapId") mapId: Long,
        @Body isFavorite: ToggleMapIsFavoriteResponse
    ): Call<ToggleMapIsFavoriteResponse>

    /**
     * Move folder with [folderId] to a folder with [newParentFolderId]
     */
    @POST("api/v3/folders/move")
    fun moveFolder(@Query("folder_id") folderId: Long, @Query("parent_id") newParentFolderId: Long): Call<FolderResponse>

    @GET("api/v3/tasks/{nodeId}")
    fun getTaskDetails(@Path("nodeId") nodeId: Long): Call<TaskDetailsResponse>

    /**
     * A bare List<Theme> response means the JSON body must be a top-level array.
     */
    @GET("api/v3/themes/templates")
    fun getThemeTemplates(): Call<List<Theme>>
}
