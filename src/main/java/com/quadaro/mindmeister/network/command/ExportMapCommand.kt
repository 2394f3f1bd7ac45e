/*
 * Asks the server to export one map, identified by its remote id, through the v3 repository. On a
 * successful response, the returned export URLs are broadcast with that same id. makeCall blocks
 * its thread until the suspending request finishes.
 */
package com.quadaro.mindmeister.network.command

import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls
import com.quadaro.mindmeister.utils.MapChangeNotifier
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

class ExportMapCommand(private val remoteMapId: Long) : RetrofitCommand<ExportedMapUrls>() {

    private val broadcastHelper: MapChangeNotifier by inject()

    private val webservice: ApiV3Repository by inject()

    override val commandKey: String
        get() = CMD_KEY

    override fun makeCall(token: String): SyncResult<ExportedMapUrls> =
        runBlocking {
            webservice.exportMap(remoteMapId)
        }

    /**
     * An error response has no side effects and returns false, so nothing is broadcast when the
     * export fails.
     */
    override fun processErrorResponse(response: WebserviceV2Exception): Boolean =
        false

    override fun processResponse(response: ExportedMapUrls): Boolean {
        // Listeners receive the remote id that was passed to the constructor, paired with the URLs
        // from the response.
        broadcastHelper.notifyMapExported(remoteMapId, response)
        return true
    }

    companion object {
        private const val CMD_KEY = "ExportMapCommand"
    }
}
