/*
 * Implements Version2Webservice by building each request on ApiService and handing the Call to
 * MMWebserviceCaller. The SyncResult methods run executeSync on the caller's own thread, so the
 * caller must choose a suitable thread. getMapShareLink switches to Dispatchers.IO by itself.
 * getUserPreferences enqueues its call, and ResultCallback forwards the outcome to the given
 * AsyncResult.
 */
package com.quadaro.mindmeister.api.v2

import com.quadaro.mindmeister.api.AsyncResult
import com.quadaro.mindmeister.api.MMWebserviceCaller
import com.quadaro.mindmeister.api.ResultCallback
import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.model.License
import com.quadaro.mindmeister.api.v2.model.MapListingResponse
import com.quadaro.mindmeister.api.v2.model.MeResponse
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.api.v2.model.ShareLink
import com.quadaro.mindmeister.api.v2.model.UserPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class Version2WebserviceImpl(
    private val webserviceCaller: MMWebserviceCaller,
    private val apiService: ApiService,
) : Version2Webservice {

    override fun getMe(): SyncResult<MeResponse> {
        val call = apiService.getMe()
        return webserviceCaller.executeSync(call)
    }

    /**
     * Get the share link for the specific map.
     */
    override suspend fun getMapShareLink(mapId: Long): ShareLink = withContext(Dispatchers.IO) {
        // getOrThrow turns a failed result into a thrown exception, so the suspending caller gets
        // either the ShareLink or an exception, never a wrapper.
        webserviceCaller.executeResult(apiService.getMapShareLink(mapId)).getOrThrow()
    }

    override fun getMapRights(mapId: String): SyncResult<List<Right>> {
        return webserviceCaller.executeSync(apiService.getMapRights(mapId))
    }

    override fun getLicense(): SyncResult<License> {
        return webserviceCaller.executeSync(apiService.getLicense())
    }

    override fun getAndroidPurchaseLicense(
        packageName: String,
        subscriptionId: String,
        token: String,
    ): SyncResult<License> {
        return webserviceCaller.executeSync(apiService.postAndroidPurchase(packageName, subscriptionId, token))
    }

    override fun getMapListing(timestamp: Long?): SyncResult<MapListingResponse> {
        // A timestamp of 42 becomes the query value "42". Null becomes an empty string, so the
        // parameter is still sent but carries no value.
        return webserviceCaller.executeSync(apiService.getMapListing(timestamp?.toString() ?: ""))
    }

    override fun getUserPreferences(result: AsyncResult<List<UserPreference>>) {
        // enqueue returns at once. The response arrives later on the callback path, and
        // ResultCallback is also given webserviceCaller.
        apiService.getUserPreferences().enqueue(ResultCallback(webserviceCaller, result))
    }

}
