/*
 * Syncs one favourite toggle of a mind map to the server. makeCall looks up the local map and
 * calls the API only when it has an online ID; a missing or offline map yields an error result,
 * which the base class logs and reports. processResponse copies the server's favourite state onto
 * the local map, while processErrorResponse reverts the local flag. Each path marks the change
 * synced except the offline one.
 */
package com.quadaro.mindmeister.network.command

import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.model.ToggleMapIsFavoriteResponse
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.change.ToggleMapFavoriteChange
import kotlinx.coroutines.runBlocking
import logging.logMessage
import org.koin.java.KoinJavaComponent
import app.analytics.events.MapSetFavoriteEvent

class ToggleMapFavoriteCommand(private val change: ToggleMapFavoriteChange) :
    RetrofitCommand<ToggleMapIsFavoriteResponse>() {

    private val mindMapRepository: MindMapRepository by KoinJavaComponent.getKoin().inject()
    private val webservice3: ApiV3Repository by KoinJavaComponent.getKoin().inject()

    override val commandKey = "ToggleMapFavoriteCommand"

    /**
     * runBlocking lets the non-suspending makeCall use the suspending repository calls.
     */
    override fun makeCall(token: String): SyncResult<ToggleMapIsFavoriteResponse> = runBlocking {
        Log.logMessage { "Toggle map ${change.mapID} is favorite" }
        val map = mindMapRepository.getById(change.mapID)
        when {
            map == null -> {
                setGlobalChangeSynced(change)
                SyncResult(null, Exception("Nothing to do for missing map"))
            }
            map.onlineID != null -> {
                webservice3.setMapStarred(checkNotNull(map.onlineID), change.isFavorite)
            }
            else -> {
                SyncResult(null, Exception("Nothing to do for offline map"))
            }
        }
    }

    /**
     * Sets the local flag to the opposite of the requested value, then returns false so
     * makeHTTPCall still logs the exception and sends it as a command error.
     */
    override fun processErrorResponse(response: WebserviceV2Exception): Boolean = runBlocking {
        val map = mindMapRepository.fetchById(change.mapID)
        mindMapRepository.upsert(map.copy(isFavourite = !change.isFavorite))
        setGlobalChangeSynced(change)
        false
    }

    override fun requiresAuthentication(): Boolean = true

    /**
     * The returned value becomes the result of makeHTTPCall, so a map that vanished after the call
     * yields false.
     */
    override fun processResponse(response: ToggleMapIsFavoriteResponse): Boolean = runBlocking {
        val map = mindMapRepository.getById(change.mapID)
        when {
            map == null -> {
                setGlobalChangeSynced(change)
                false
            }
            else -> {
                if (response.isFavorite) {
                    MapSetFavoriteEvent().track(change.createdAtTimestamp)
                }
                // Writes only on a mismatch: local true with a server reply of false stores false.
                if (map.isFavourite != response.isFavorite) {
                    mindMapRepository.upsert(map.copy(isFavourite = response.isFavorite))
                }
                setGlobalChangeSynced(change)
                true
            }
        }
    }
}
