/*
 * Sends a locally created map, identified by the change's map ID, to the server through the
 * repository. It then queues a map-listing sync and marks the change as synced, all within one
 * blocking call. Every success response is accepted and every webservice error is answered with
 * false.
 */
package com.quadaro.mindmeister.network.command

import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.network.change.CreateMapChange
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

data class AddPandaMapCommand(
    private val change: CreateMapChange,
) : RetrofitCommand<Unit>() {

    companion object {
        private const val CMD_KEY = "AddPandaMapCommand"
    }

    private val mapEntityRepository: MapRepository by inject()
    private val mindMeisterWorkManager: MindMeisterWorkManager by inject()
    override val commandKey = CMD_KEY

    override fun requiresAuthentication(): Boolean = true

    override fun processErrorResponse(response: WebserviceV2Exception): Boolean {
        return false
    }

    override fun processResponse(response: Unit): Boolean {
        return true
    }

    /**
     * The token goes unused here; the repository creates the local map on the server, then a
     * map-listing sync is queued.
     */
    override fun makeCall(token: String): SyncResult<Unit> {
        // runBlocking holds the calling thread until all the steps inside have finished.
        return runBlocking {
            mapEntityRepository.createMapRemotely(this@AddPandaMapCommand.change.mapId)
            mindMeisterWorkManager.enqueueMapListingSync(false)
            // This runs only after the earlier calls return, so if createMapRemotely throws, the
            // change is not marked as synced.
            setGlobalChangeSynced(this@AddPandaMapCommand.change)
            SyncResult(Unit)
        }
    }
}
