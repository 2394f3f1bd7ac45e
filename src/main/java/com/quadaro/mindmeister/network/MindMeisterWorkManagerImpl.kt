/*
 * Schedules the app's background sync on WorkManager: user refreshes, map listings and the sending
 * of changes to the server, all held back until the network is connected. Unsynced changes from
 * the repository are chained into one unique sequence, while a single change is enqueued on its
 * own with a tag. Sync state comes from mapping WorkInfo lists through hasPendingWork: as LiveData
 * for the unique user-and-maps chain, and as a Flow for all tagged map-listing work.
 * cancelSyncWork stops work both by tag and by unique name.
 */
package com.quadaro.mindmeister.network

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.network.change.Change
import com.quadaro.mindmeister.network.change.ChangeInputData
import com.quadaro.mindmeister.network.worker.GlobalChangeWorker
import com.quadaro.mindmeister.network.worker.MapListingWorker
import com.quadaro.mindmeister.network.worker.RefreshUserWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Implementation for the [MindMeisterWorkManager] allowing to sync the user and maps
 */
class MindMeisterWorkManagerImpl(
    private val context: Context,
    private val globalChangeRepository: GlobalChangeRepository
) : MindMeisterWorkManager {

    /**
     * Also the name of the preferences file that clear() empties.
     */
    private val mapListingWorkerName: String = "${context.packageName}.MapListingWorker"
    private val preferences: SharedPreferences = context.getSharedPreferences(mapListingWorkerName, Context.MODE_PRIVATE)
    /**
     * Shared by every request built here.
     */
    private val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)

    /**
     * Watches only the unique user-and-maps chain, so a listing started through
     * enqueueMapListingSync does not make this true.
     */
    override val syncInProgress: LiveData<Boolean> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData(WORK_NAME_SYNC_USER_AND_LIST_MAPS)
            .map { workInfo -> workInfo.hasPendingWork() }

    /**
     * Matches by tag, so it covers listings from enqueueMapListingSync as well as those inside the
     * user-and-maps chain.
     */
    private val syncInProgressFlow = WorkManager.getInstance(context).getWorkInfosByTagLiveData(MAP_LISTING_WORKER_TAG)
        .asFlow().map { it.hasPendingWork() }

    override fun observeRefreshUserWork(): LiveData<WorkInfo?> {
        val refreshUserRequest = createRefreshUserRequest()
        val workManager = WorkManager.getInstance(context)
        // Not unique work, so each call adds another refresh.
        workManager.enqueue(refreshUserRequest)
        return workManager.getWorkInfoByIdLiveData(refreshUserRequest.id)
    }

    @SuppressLint("EnqueueWork")
    override fun enqueueGlobalChanges() {
        var continuation: WorkContinuation? = null

        // The first unsynced change starts the unique sequence and replaces any pending one; later
        // changes are appended with then, so they run one after another in the repository's order,
        // and a failed request fails the ones after it.
        globalChangeRepository.findAllUnsynced().forEachIndexed { index, globalChange ->
            val globalChangeRequest = createGlobalChangeRequest(ChangeInputData.inputData(globalChange))
            if (index == 0) {
                continuation = WorkManager.getInstance(context).beginUniqueWork(
                    WORK_NAME_SYNC_CHANGES, ExistingWorkPolicy.REPLACE, globalChangeRequest
                )
            } else {
                continuation = continuation?.then(globalChangeRequest)
            }
        }
        // With no unsynced changes, continuation stays null and nothing is enqueued.
        continuation?.enqueue()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    override fun cancelSyncWork() {
        val workManager = WorkManager.getInstance(context)
        // The tags catch single changes and every refresh; the chained changes carry no tag and
        // are stopped through the unique names below.
        workManager.cancelAllWorkByTag(SYNC_CHANGES_TAG)
        workManager.cancelAllWorkByTag(REFRESH_USER_TAG)
        workManager.cancelUniqueWork(WORK_NAME_SYNC_CHANGES)
        workManager.cancelUniqueWork(WORK_NAME_SYNC_USER_AND_LIST_MAPS)
    }

    override fun enqueueMapListingSync(resetTimestamp: Boolean) {
        // Handed to MapListingWorker as input data under this key.
        val data = Data.Builder().putBoolean(
            "resetTimestamp", resetTimestamp
        ).build()
        WorkManager.getInstance(context).enqueue(createMapListingRequest(data))
    }

    override suspend fun waitForSyncMapListingFinish() {
        // Suspends until no tagged listing is enqueued, running or blocked.
        syncInProgressFlow.first { it == false }
    }

    override fun enqueueUserAndMapsSync(): LiveData<WorkInfo?> {
        val refreshUserRequest = createRefreshUserRequest()
        val mapListingRequest = createMapListingRequest()
        val workManager = WorkManager.getInstance(context)
        // KEEP leaves an already pending chain in place and drops the new requests, so the
        // LiveData returned below then tracks an id that was never enqueued.
        workManager.beginUniqueWork(WORK_NAME_SYNC_USER_AND_LIST_MAPS, ExistingWorkPolicy.KEEP, refreshUserRequest)
            .then(mapListingRequest)
            .enqueue()
        return workManager.getWorkInfoByIdLiveData(mapListingRequest.id)
    }

    override fun enqueueChange(change: Change) {
        try {
            // A null result makes the !! throw; that, like any other exception here, is only
            // logged, and nothing is enqueued.
            val globalChange = change.createDatabaseGlobalChange()
            val request = createGlobalChangeRequest(ChangeInputData.inputData(globalChange!!), SYNC_CHANGES_TAG)
            WorkManager.getInstance(context).enqueue(request)
        } catch (e: Exception) {
            Log.logException(e)
        }
    }

    /**
     * Only single changes pass a tag, which lets cancelSyncWork find them.
     */
    fun createGlobalChangeRequest(inputData: Data, tag: String? = null): OneTimeWorkRequest {
        val globalChangeRequestBuilder = OneTimeWorkRequestBuilder<GlobalChangeWorker>()
        globalChangeRequestBuilder.setConstraints(constraints)
        globalChangeRequestBuilder.setInputData(inputData)
        tag?.let { globalChangeRequestBuilder.addTag(it) }
        return globalChangeRequestBuilder.build()
    }

    fun createMapListingRequest(inputData: Data? = null): OneTimeWorkRequest {
        val mapListRequest = OneTimeWorkRequestBuilder<MapListingWorker>()
        inputData?.let { data -> mapListRequest.setInputData(data) }
        // The tag is always added so that syncInProgressFlow and waitForSyncMapListingFinish see
        // this request.
        mapListRequest.setConstraints(constraints).addTag(MAP_LISTING_WORKER_TAG)
        return mapListRequest.build()
    }

    fun createRefreshUserRequest(): OneTimeWorkRequest {
        val refreshUserRequest = OneTimeWorkRequestBuilder<RefreshUserWorker>()
            .setConstraints(constraints)
            .addTag(REFRESH_USER_TAG)
        return refreshUserRequest.build()
    }

    private fun List<WorkInfo>.hasPendingWork(): Boolean {
        // Example: states [SUCCEEDED, BLOCKED] give true; an empty list or only finished states
        // give false.
        val status: Set<WorkInfo.State> = this.map { it.state }.toSet()
        return status.contains(WorkInfo.State.ENQUEUED)
            || status.contains(WorkInfo.State.RUNNING)
            || status.contains(WorkInfo.State.BLOCKED)
    }

    /**
     * The unique names identify the chained sequences, and the tags group requests for cancelling
     * and observing.
     */
    companion object {
        const val WORK_NAME_SYNC_CHANGES = "syncGlobalChanges"
        const val WORK_NAME_SYNC_USER_AND_LIST_MAPS = "syncUserAndMaps"

        const val SYNC_CHANGES_TAG = "syncChangeTag"
        const val REFRESH_USER_TAG = "refreshUserTag"
        const val MAP_LISTING_WORKER_TAG = "syncMapListingTag"
    }
}
