package com.quadaro.mindmeister.network.command

import android.util.LongSparseArray

import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.extensions.fetchMembers
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.model.datamanager.DataManager

import logging.log

import org.koin.java.KoinJavaComponent

/**
 * Mirrors the map's online rights locally. It adds or updates each right from the response and
 * deletes local members missing from it.
 */
class DownloadMapRightsCommand(private val mMapID: Long?) : RetrofitCommand<List<Right>>() {
    private var map: MindMap? = null
    private val mapOnlineID: Long?
        get() {
            return map?.onlineID
        }

    private fun loadMap() {
        try {
            mMapID?.apply {
                map = mindMapRepository.getById(mMapID)
            }
        } catch (e: Exception) {
            // Repository failures surface as IllegalStateException, which runAsync rethrows.
            throw IllegalStateException(e.toString())
        }
    }

    override fun makeCall(token: String): SyncResult<List<Right>> {
        val onlineIdText = mapOnlineID.toString()
        Log.log { "Downloading map rights for map with online id $onlineIdText" }
        return version2Webservice.getMapRights(mapOnlineID.toString())
    }

    override fun processErrorResponse(response: WebserviceV2Exception): Boolean {
        return false
    }

    override fun requiresAuthentication(): Boolean {
        return true
    }

    override suspend fun runAsync(): Boolean {
        // If the map is null then the run won't do anything and can be discarded
        try {
            loadMap()
            // A null mMapID or an unknown map ends as success without any call.
            if (map == null) return true

            return super.runAsync()
        } catch (e: IllegalStateException) {
            throw IllegalStateException(e.toString())
        }
    }

    override fun processResponse(response: List<Right>): Boolean {
        val dataManager = KoinJavaComponent.getKoin().get<DataManager>()
        val localRights: List<MapMember> = map?.fetchMembers().orEmpty()

        // Save all local members in a SparseArray where the key is the Online ID
        var localRightsLongSparseArray: LongSparseArray<MapMember>? = null
        // With no local members, no array is built and nothing is deleted afterwards.
        if (localRights.isNotEmpty()) {
            // Create a new SparseArray to remove all rights that are found online
            localRightsLongSparseArray = LongSparseArray(localRights.size)

            // Save all local members in a SparseArray where the key is the Online ID
            for (localRight in localRights) {
                // Members without an online id are never keyed, so they are never deleted here.
                localRight.onlineId?.let {
                    localRightsLongSparseArray.put(it, localRight)
                }
            }
        }

        // Iterate over all online rights and create new entries if necessary or update existing ones
        for (right in response) {
            // Add the new or updated right
            dataManager.addOrUpdateRight(right, map!!.id)
            // Removing each online right by id leaves only local members that the response no
            // longer contains.
            localRightsLongSparseArray?.delete(right.id)
        }

        // Delete all local rights that weren't found online
        if (localRightsLongSparseArray != null) {
            // Whatever remains was not returned online and is deleted by its online id.
            if (localRightsLongSparseArray.size() > 0) {
                for (i in 0 until localRightsLongSparseArray.size()) {
                    val deletedRight = localRightsLongSparseArray.valueAt(i)
                    dataManager.deleteRight(deletedRight.onlineId)
                }
            }
        }

        return true
    }

    private val version2Webservice: Version2Webservice by KoinJavaComponent.getKoin().inject()
    private val mindMapRepository: MindMapRepository by KoinJavaComponent.getKoin().inject()

    override val commandKey: String
        get() = CMD_KEY

    companion object {
        const val CMD_KEY: String = "DownloadMapRightsCommand"
    }
}
