package com.quadaro.mindmeister.network

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import com.quadaro.mindmeister.network.change.Change

/**
 * Wraps the [androidx.work.WorkManager] initialisation and handle the creation of work request
 * for this app.
 */
interface MindMeisterWorkManager {

    /**
     * Returns true if the user and maps sync is in progress.
     */
    val syncInProgress: LiveData<Boolean>

    /**
     * Enqueue unsynced changes.
     */
    fun enqueueGlobalChanges()

    /**
     * Clear app data from storage
     */
    fun clear()

    /**
     * Cancel all pending sync work
     */
    fun cancelSyncWork()

    /**
     * Enqueues a map listing work
     *
     * Usually you will use [.enqueueUserAndMapsSync]
     *
     * @param resetTimestamp it true, the last update date used to fetch the changes will be reset to 0 (ie to get all of them)
     */
    fun enqueueMapListingSync(resetTimestamp: Boolean)

    /**
     * Waits until the map listing sync has finished
     */
    suspend fun waitForSyncMapListingFinish()

    /**
     * Start work to refresh user data and then list maps for the current user
     */
    fun enqueueUserAndMapsSync(): LiveData<WorkInfo?>

    /**
     * Enqueue a user refresh and observe it
     */
    fun observeRefreshUserWork(): LiveData<WorkInfo?>

    /**
     * Enqueue a change to be sent to the server
     */
    fun enqueueChange(change: Change)
}
