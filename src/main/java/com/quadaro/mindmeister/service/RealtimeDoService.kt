/*
 * Uploads a map's uncommitted local changes to the server in a background job and applies any
 * remote changes the server returns. onHandleWork reads the map's online id from the intent, loads
 * and deserializes its uncommitted changes, lets each prepare itself, uploads image and attachment
 * files first, and then sends the rest in one realtimeDo call. Its block returns a SyncState, and
 * execute turns that into follow-up work: restarting sync on conflict resolution, or stopping sync
 * and flagging the map on unrecoverable failure. The mapOnlineId field carries the job's map id
 * from onHandleWork into execute and markMapNotSyncable. The completion callback of
 * database.execute logs any exception and posts a DidExecuteChanges broadcast on the main thread.
 */
package com.quadaro.mindmeister.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.JobIntentService
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.MindMeisterApplication
import com.quadaro.mindmeister.model.extensions.transform
import com.quadaro.mindmeister.receiver.RealtimeBroadcastReceiver
import com.quadaro.mindmeisterkit.api.v1.Version1Webservice
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponse
import com.quadaro.mindmeisterkit.api.v1.responses.Version1Error
import com.quadaro.mindmeisterkit.api.v1.responses.getRemoteEntityIdsByChangeIds
import com.quadaro.mindmeisterkit.changes.AddAttachmentChange
import com.quadaro.mindmeisterkit.changes.AddImageChange
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.RemoveAttachmentChange
import com.quadaro.mindmeisterkit.changes.RemoveImageChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.RecoverTransformation
import crashreporting.CrashReporter
import db.AddAttachmentEvent
import db.AddConnectionEvent
import db.ConnectionPropertiesEvent
import db.InsertEvent
import db.LinkEvent
import db.NoteEvent
import db.RemoveConnectionEvent
import db.TaskEvent
import logging.Logger
import network.unwrap
import storage.AttachmentFileLocator
import java.util.Date

class RealtimeDoService : JobIntentService() {
    /**
     * Set in onCreate, which the framework calls before onHandleWork, so both lateinit fields are
     * ready when work runs.
     */
    private lateinit var context: Context
    private lateinit var database: Database

    /**
     * -404 marks "no map id". onHandleWork uses the same value as the intent-extra default and
     * compares against it, so the two must stay equal.
     */
    private var mapOnlineId: Long = -404

    companion object {
        private const val JOB_ID = 101

        /**
         * Every enqueued intent uses the same JOB_ID for this class, so JobIntentService queues
         * them and handles them one after another.
         */
        fun enqueue(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, RealtimeDoService::class.java, JOB_ID, intent)
        }
    }

    /**
     * Process changes that include uploading media data.
     */
    private fun processMediaChanges(changes: List<Change>, api: Version1Webservice, parser: ChangeParser) {
        // Runs in list order and handles only add-image and add-attachment changes. The upload
        // helpers throw the not-found exceptions after committing the add change themselves. Any
        // other exception, such as a Version1Error from unwrap, propagates to onHandleWork.
        for (change in changes) {
            if (change is AddImageChange) {
                try {
                    uploadImage(change, api, parser)
                } catch (exception: ImageNotFoundException) {
                    // The image file is missing: mark the RemoveImageChange of that image as committed.
                    val markedRemoved = changes.find { it is RemoveImageChange && it.oldData?.ideaImageId == exception.imageId }
                    // find returns only the first matching remove change. When the batch holds
                    // none, markedRemoved is null and these two lines do nothing.
                    markedRemoved?.committed = Date()
                    markedRemoved?.let { parser.database.changeDao().update(it) }
                }
            } else if (change is AddAttachmentChange) {
                try {
                    uploadAttachment(change, api, parser)
                } catch (exception: AttachmentNotFoundException) {
                    // The attachment file is missing: mark the RemoveAttachmentChange of that attachment as committed.
                    val markedRemoved =
                        changes.find { it is RemoveAttachmentChange && it.oldData?.attachmentId == exception.attachmentId }
                    markedRemoved?.committed = Date()
                    markedRemoved?.let { parser.database.changeDao().update(it) }
                }
            }
        }
    }

    /**
     * Outcome of one sync run; execute branches on it after the database block finishes.
     */
    enum class SyncState {
        SUCCESS,
        SUCCESS_WITH_UPDATES,
        SUCCESS_WITH_CONFLICT_RESOLUTION,
        UNRECOVERABLE_FAILURE,
    }

    /**
     * doSync runs inside the first database.execute lambda. The second lambda receives the
     * exception, or null, and handles logging and the broadcast.
     */
    private fun execute(doSync: () -> SyncState) {
        database.execute(
            {
                Logger.info("[RealtimeDoService] Start")

                when (doSync()) {
                    SyncState.SUCCESS_WITH_CONFLICT_RESOLUTION -> {
                        // The remote changes were applied locally, so sync is started again and
                        // listeners for this map are told about the changes.
                        Environment.instance.realtimeSyncManager.startSync(true)
                        RealtimeBroadcastReceiver.sendChanges(context, mapOnlineId)
                    }

                    SyncState.SUCCESS -> {
                        Logger.info("[RealtimeDoService] No changes to commit.")
                    }

                    SyncState.SUCCESS_WITH_UPDATES -> {
                        // Nothing left to do
                    }

                    SyncState.UNRECOVERABLE_FAILURE -> {
                        // Sync is stopped before the map's pending changes are discarded and the
                        // map is flagged.
                        Environment.instance.realtimeSyncManager.stopSync()
                        markMapNotSyncable()
                    }
                }
            },
            { exception ->
                exception?.let { e ->
                    Logger.logException(e)
                }

                Logger.info("[RealtimeDoService] End")

                // This sits in the completion callback, so the broadcast is posted both after a
                // normal run and after an exception.
                postBroadcastOnMainThread()
            }
        )
    }

    /**
     * Returns quietly if the map no longer exists. Otherwise it deletes all of the map's
     * uncommitted changes, so they are not retried, and saves the notSyncable flag.
     */
    private fun markMapNotSyncable() {
        Logger.error("Unrecoverable failure in sync. Marking MindMap as un-syncable.")

        val map = database.mindMapDao().findByOnlineId(mapOnlineId) ?: return
        database.changeDao().deleteUncommitted(map.id)
        map.notSyncable = true
        database.mindMapDao().update(map)
    }

    /**
     * Posts a broadcast on the main thread
     */
    private fun postBroadcastOnMainThread() {
        // The broadcast is sent from the main thread rather than the job's worker thread.
        Handler(Looper.getMainLooper()).post {
            sendDidExecuteBroadcast()
        }
    }

    private fun sendDidExecuteBroadcast() {
        val intent = Intent("DidExecuteChanges")
        MindMeisterApplication.instance.sendBroadcast(intent)
    }

    /**
     * Sends the tracking event that belongs to the type of the change
     */
    private fun trackChangeEvent(change: Change) {
        // Only the eight listed change types produce an event; any other type maps to null and
        // nothing is sent. The event time is the change's executed time in milliseconds, or the
        // current time when that is null.
        when (change.type) {
            ChangeType.ADD_ATTACHMENT -> AddAttachmentEvent()
            ChangeType.ADD_CONNECTION -> AddConnectionEvent()
            ChangeType.CONNECTION_PROPERTIES -> ConnectionPropertiesEvent()
            ChangeType.INSERT -> InsertEvent()
            ChangeType.LINK -> LinkEvent()
            ChangeType.NOTE -> NoteEvent()
            ChangeType.REMOVE_CONNECTION -> RemoveConnectionEvent()
            ChangeType.TASK -> TaskEvent()
            else -> null
        }?.let {
            it.send(change.executed?.time ?: System.currentTimeMillis())
        }
    }

    /**
     * A non-null details value means the file was uploaded in an earlier run, so the upload is
     * skipped. A null localId gives a null file and takes the missing-file path. That path commits
     * and saves this change, then throws with the attachmentId, or -1 when that is null.
     */
    private fun uploadAttachment(change: AddAttachmentChange, api: Version1Webservice, parser: ChangeParser) {
        if (change.newData.details != null) {
            // Attachment was already uploaded!
            return
        }

        val node = change.fetchNode()
        val localId = change.newData.localId
        val file = localId?.let { AttachmentFileLocator.attachmentFile(node, it.toLong()) }

        if (file == null || !file.exists()) {
            change.committed = Date()
            parser.database.changeDao().update(change)
            throw AttachmentNotFoundException(change.newData.attachmentId ?: -1)
        }

        val mindMap = node.fetchMap()
        // The upload needs the node's map to have an onlineID.
        val mapOnlineId = mindMap.onlineID!!

        val uploadResponse = api.addAttachment(file, mapOnlineId).unwrap()
        val uploadData = uploadResponse.file
        // The server's file data is stored on the change, so its details are non-null in any later
        // run.
        change.updateDetails(uploadData, parser)
    }

    /**
     * Same steps as uploadAttachment, but uses the image file location and ideaImageId.
     */
    private fun uploadImage(change: AddImageChange, api: Version1Webservice, parser: ChangeParser) {
        if (change.newData.details != null) {
            // Image was already uploaded!
            return
        }

        val localId = change.newData.localId
        val file = localId?.let { AttachmentFileLocator.imageFile(change.fetchNode(), it.toLong()) }

        if (file == null || !file.exists()) {
            change.committed = Date()
            parser.database.changeDao().update(change)
            val imageId = change.newData.ideaImageId ?: -1
            throw ImageNotFoundException(imageId)
        }

        val mindMap = change.fetchNode().fetchMap()
        val mapOnlineId = mindMap.onlineID!!

        val uploadResponse = api.addImage(file, mapOnlineId).unwrap()
        val uploadData = uploadResponse.file
        change.updateDetails(uploadData, parser)
    }

    override fun onCreate() {
        super.onCreate()
        context = MindMeisterApplication.instance
        database = Environment.instance.database
    }

    /**
     * Sets up the error fallback and runs the sync block through execute. Each early return gives
     * a SyncState for execute to act on.
     */
    @Suppress("ReturnCount")
    override fun onHandleWork(intent: Intent) {
        // A Version1Error that does not block sync is rethrown and leaves the block as an
        // exception. A blocking one becomes UNRECOVERABLE_FAILURE, which flags the map.
        val fallback: (Version1Error) -> SyncState = { version1Error: Version1Error ->
            if (!version1Error.isSyncBlocking()) {
                throw version1Error
            }
            Logger.error("version1Error.isSyncBlocking")
            SyncState.UNRECOVERABLE_FAILURE
        }

        execute {
            // Get the MindMap's onlineId from the intent
            mapOnlineId = intent.getLongExtra(RealtimeBroadcastReceiver.mapOnlineIdKey, -404)

            // The extra was absent, so the field keeps the -404 sentinel.
            if (mapOnlineId == -404L) {
                // MindMap's onlineID isn't in the Intent
                Logger.warning("Service started without MindMap onlineId.")
                return@execute SyncState.SUCCESS
            }

            var map = database.mindMapDao().findByOnlineId(mapOnlineId) ?: run {
                // MindMap doesn't exist anymore, sync finished
                return@execute SyncState.SUCCESS
            }

            // An empty list is treated the same as a missing map: nothing to send, SUCCESS.
            val uncommittedChanges = database.changeDao().getUncommitted(map.id).takeIf { it.isNotEmpty() } ?: run {
                // No uncommitted local changes.
                return@execute SyncState.SUCCESS
            }
            // The parser is bound to this map's local id and is shared by the webservice, the
            // media uploads and every (de)serialization below.
            val changeParser = ChangeParser(map.id, database)
            val webservice = Environment.instance.version1Webservice(changeParser)

            // Deserialize the uncommitted changes into their concrete types
            var changes = uncommittedChanges.mapNotNull { change ->
                changeParser.deserializeConcreteChange(change)
            }

            // Changes the parser returned null for were dropped above, so they are neither sent
            // nor committed in this run.
            Logger.info("[RealtimeDoService] Uncommitted Changes: ${changes.mapNotNull { it.type }.joinToString(", ")}")

            changes.forEach { change ->
                try {
                    // One change whose entity is missing aborts the whole batch as unrecoverable.
                    // execute then deletes every uncommitted change of the map.
                    change.updateBeforeUpload(changeParser)
                } catch (e: EntityNotFoundException) {
                    Logger.debug("Entity was not found $change")
                    CrashReporter.report(e)
                    return@execute SyncState.UNRECOVERABLE_FAILURE
                }
            }

            // Parse the changes again after they were updated for the upload
            changes = changes.mapNotNull { change ->
                changeParser.deserializeConcreteChange(change)
            }

            var changesToSend = changes
            val unwrappedResponse: RealtimeDoResponse
            try {
                // Media runs first so that add-image and add-attachment changes carry upload
                // details. Pairs whose file is missing are committed here and filtered out just
                // below.
                processMediaChanges(changes, webservice, changeParser)

                // Get all changes that have not been committed
                changesToSend = changes.filter { change ->
                    change.committed == null
                }

                // The map's current local revision is sent with the batch.
                val realtimeResponse = webservice.realtimeDo(
                    map.revision,
                    mapOnlineId,
                    null,
                    changesToSend,
                )
                unwrappedResponse = realtimeResponse.unwrap()
                // If the first change was "flawed", throw its exception.
                unwrappedResponse.flawedChanges?.firstOrNull()?.apply {
                    // Only the first flawed change is checked; its exception lands in the second
                    // catch below.
                    this.exception?.let { throw it }
                }
            } catch (exception: Version1Error) {
                // The fallback result, or its rethrown error, ends the block.
                return@execute fallback(exception)
            } catch (exception: RealtimeDoResponse.FlawedChange.Exception) {
                // Report the flawed changes
                val moshi = changeParser.gson
                // changesToSend is already filtered at this point, so the report holds the batch
                // that was actually sent.
                val message = "Changes: ${moshi.toJson(changesToSend)} \nError: $exception "
                CrashReporter.report(IllegalArgumentException(message))
                return@execute SyncState.UNRECOVERABLE_FAILURE
            }

            try {
                database.mindMapDao().update(map)

                val revision = unwrappedResponse.revision
                // Example: local revision 12 and server revision 10. The throw is caught below and
                // the run ends as UNRECOVERABLE_FAILURE.
                if (revision < map.revision) {
                    throw Exception("Cannot sync a map that has a lower server revision than local one.")
                }

                val commitDate = Date()
                // A null change list counts as no remote changes.
                val didExecuteRemoteChanges = unwrappedResponse.changes?.isNotEmpty() ?: false

                // In this branch the sent local changes get no commit date or updateAfterUpload,
                // so they are saved still uncommitted. The remote changes are transformed against
                // them.
                if (didExecuteRemoteChanges) {
                    // Remote changes that can't be deserialized into a concrete change are skipped.
                    val remoteChanges = unwrappedResponse.changes?.mapNotNull { change ->
                        try {
                            // A null result is skipped. A thrown exception is logged with the full
                            // response and rethrown, so the outer catch returns
                            // UNRECOVERABLE_FAILURE.
                            changeParser.deserializeConcreteChange(change)
                        } catch (e: Exception) {
                            Logger.info("[RealtimeDoService] Error deserializing concrete remote changes. Response: ${changeParser.gson.toJson(unwrappedResponse)}")
                            throw e
                        }
                    } ?: emptyList()

                    val remoteCommitDate = Date()
                    Logger.info("[RealtimeDoService] Remote Changes: ${remoteChanges.mapNotNull { it.type }.joinToString(", ")}")
                    // Remote changes are marked committed and saved before any of them is
                    // executed.
                    remoteChanges.forEach {
                        it.committed = remoteCommitDate
                    }
                    database.changeDao().updateAll(remoteChanges)

                    remoteChanges.forEach { change ->
                        change.updateNodeIfNeeded(changeParser.database)
                        // For each remote change: update its node, then transform it against the
                        // sent and remote lists, then execute it, so execution uses the
                        // transformed data.
                        change.transform(changesToSend, remoteChanges, changeParser)
                        change.execute(changeParser.database)
                    }

                    // Clean up the recovered nodes after the remote changes were executed
                    RecoverTransformation.recoveredNodesByLocalId.clear()

                    // Reload the map, as executing the remote changes may have deleted it.
                    map = database.mindMapDao().findByOnlineId(mapOnlineId) ?: return@execute SyncState.SUCCESS
                } else {
                    // The response maps change ids to server entity ids. Each sent change records
                    // its ids, gets the same commit date and is tracked.
                    val updated = unwrappedResponse.getRemoteEntityIdsByChangeIds()
                    changesToSend.forEach { change ->
                        change.updateAfterUpload(updated, database)
                        change.committed = commitDate
                        trackChangeEvent(change)
                    }
                }

                // If the reloaded map is gone, the block returned earlier and this save and the
                // revision update are skipped.
                database.changeDao().updateAll(changesToSend)

                // Only update the revision if the new one is bigger than the old one
                if (map.revision < revision) {
                    // Example: local revision 12 and response 15 sets 15 and a new modifiedAt.
                    // Equal revisions leave the map untouched.
                    map.revision = revision
                    map.modifiedAt = Date()
                    database.mindMapDao().update(map)
                }

                // Reached only if nothing above threw.
                if (didExecuteRemoteChanges) {
                    SyncState.SUCCESS_WITH_CONFLICT_RESOLUTION
                } else {
                    SyncState.SUCCESS_WITH_UPDATES
                }
            } catch (exception: Exception) {
                // Any exception while applying the response ends the run as UNRECOVERABLE_FAILURE.
                Logger.logException(exception)
                return@execute SyncState.UNRECOVERABLE_FAILURE
            }
        }
    }

}
