/*
 * Implements the version 3 map web service by creating an API proxy from the caller, then running
 * each request on the IO dispatcher and returning the caller's Result.
 */
package com.quadaro.mindmeisterkit.api.v3

import com.quadaro.mindmeisterkit.api.v3.model.MapResponse
import com.quadaro.mindmeisterkit.model.panda.Theme

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import webservice.WebserviceCaller

class Version3WebserviceImpl(private val webserviceCaller: WebserviceCaller) : MapWebService {

    /**
     * Created once per instance, so both calls share the same proxy.
     */
    private val service = webserviceCaller.create(MindmeisterApi::class.java)

    override suspend fun templates(): Result<List<Theme>> = withContext(Dispatchers.IO) {
        return@withContext webserviceCaller.execute(service.getTemplates())
    }

    override suspend fun maps(mapId: Long): Result<MapResponse> = withContext(Dispatchers.IO) {
        return@withContext webserviceCaller.execute(service.getMap(mapId))
    }
}
