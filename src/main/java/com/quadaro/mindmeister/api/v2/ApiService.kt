/*
 * Declares the Retrofit endpoints of the v2 API. Each method only builds a Call, and nothing is
 * sent until that Call is executed or enqueued. The paths are relative, so the host comes from the
 * Retrofit instance that creates this interface. Version2WebserviceImpl wraps every Call into a
 * SyncResult, an AsyncResult callback or a suspending result.
 */
package com.quadaro.mindmeister.api.v2

import com.quadaro.mindmeister.api.v2.model.License
import com.quadaro.mindmeister.api.v2.model.MapListingResponse
import com.quadaro.mindmeister.api.v2.model.MeResponse
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.api.v2.model.ShareLink
import com.quadaro.mindmeister.api.v2.model.UserPreference
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApiService {

    @GET("api/v2/users/me")
    fun getMe(): Call<MeResponse>

    @GET("api/v2/user_preferences")
    fun getUserPreferences(): Call<List<UserPreference>>

    /**
     * The {mapid} path segment is filled from mapId. This endpoint takes a String id, while the
     * share link endpoint takes a Long.
     */
    @GET("api/v2/maps/{mapid}/rights")
    fun getMapRights(@Path("mapid") mapId: String): Call<List<Right>>

    @GET("api/v2/licenses/mindmeister")
    fun getLicense(): Call<License>

    /**
     * This is a form-encoded POST, so the three values travel in the request body as package_name,
     * subscription_id and token.
     */
    @POST("api/v2/licenses/android_purchase/mindmeister")
    @FormUrlEncoded
    fun postAndroidPurchase(
        @Field("package_name") packageName: String,
        @Field("subscription_id") subscriptionId: String,
        @Field("token") token: String,
    ): Call<License>

    /**
     * The timestamp query is always present. The implementation passes an empty string when it has
     * no timestamp.
     */
    @GET("api/v2/map_listing")
    fun getMapListing(@Query("timestamp") timestamp: String): Call<MapListingResponse>

    @GET("api/v2/maps/{mapid}/share_link")
    fun getMapShareLink(@Path("mapid") mapId: Long): Call<ShareLink>

}
