/*
 * Defines the v2 API operations offered to callers, in three styles. Most are blocking calls that
 * return a SyncResult. getMapShareLink suspends and returns the value directly. getUserPreferences
 * reports later through an AsyncResult. Version2WebserviceImpl implements them on top of
 * ApiService.
 */
package com.quadaro.mindmeister.api.v2

import com.quadaro.mindmeister.api.AsyncResult
import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.model.License
import com.quadaro.mindmeister.api.v2.model.MapListingResponse
import com.quadaro.mindmeister.api.v2.model.MeResponse
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.api.v2.model.ShareLink
import com.quadaro.mindmeister.api.v2.model.UserPreference

interface Version2Webservice {

    fun getMe(): SyncResult<MeResponse>

    /**
     * Get the share link for the specific map.
     */
    suspend fun getMapShareLink(mapId: Long): ShareLink

    fun getMapRights(mapId: String): SyncResult<List<Right>>

    fun getLicense(): SyncResult<License>

    /**
     * Posts the purchase details and returns the License the server answers with.
     */
    fun getAndroidPurchaseLicense(
        packageName: String,
        subscriptionId: String,
        token: String,
    ): SyncResult<License>

    /**
     * Null is accepted here; the implementation then sends the timestamp as an empty string.
     */
    fun getMapListing(timestamp: Long?): SyncResult<MapListingResponse>

    fun getUserPreferences(result: AsyncResult<List<UserPreference>>)

}
