/*
 * Fetches one map's data over the network by building a MapService client once from the injected
 * caller and running each map request on the IO dispatcher.
 */
package com.quadaro.mindmeisterkit.api.v3

import com.quadaro.mindmeisterkit.api.v3.model.MapResponse
import core.network.webservice.api.WebserviceCaller
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Version3Webservice(private val webserviceCaller: WebserviceCaller) {

    private val service = webserviceCaller.createWebservice(MapService::class.java)

    suspend fun maps(mapId: Long): Result<MapResponse?> = withContext(Dispatchers.IO) {
        webserviceCaller.execute(service.maps(mapId))
    }
}
