/*
 * Routes start intents to one of two background SyncQueue instances, each built on its own
 * HandlerThread. onCreate initializes and starts SyncManager and then builds both queues;
 * onDestroy releases them and stops SyncManager. In onStartCommand, each intent that has an action
 * calls SyncManager.beginCommand and is posted to the selected queue. If no queue matches,
 * endCommand is called and the service stops for that start ID. The hard-cancel action clears
 * pending work on both queues and stops the service.
 */
package com.quadaro.mindmeister.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import app.common.core.service.sync.QueueCallback
import app.common.core.service.sync.SyncManager
import app.common.core.service.sync.SyncQueue
import app.common.core.service.sync.SyncQueueCallback
import logging.Logger
import com.quadaro.mindmeister.network.command.Command

/**
 * Main sync service
 */
class SyncronizerService : Service() {
    /**
     * Both queues are null before onCreate and after onDestroy, so every use is a safe call.
     */
    private var primaryQueue: SyncQueue? = null
    private var secondaryQueue: SyncQueue? = null

    /**
     * Select primary/secondary queue
     */
    private fun selectQueue(intent: Intent): SyncQueue? {
        // Only the sync action maps to a queue; any other action returns null.
        if (ACTION.equals(intent.action)) {
            // A missing primary extra defaults to false, sending the intent to the secondary
            // queue.
            return when (intent.getBooleanExtra(PRIMARY_EXTRA, false)) {
                true -> primaryQueue
                else -> secondaryQueue
            }
        }

        return null
    }

    /**
     * Hard cancel all commands
     */
    private fun hardCancel() {
        Logger.warn("============ HARD CANCEL ==============")
        primaryQueue?.removeCallbacksAndMessages(null)
        secondaryQueue?.removeCallbacksAndMessages(null)
        stopSelf()
    }

    /**
     * Create a work queue.
     */
    private fun createQueue(name: String, callback: QueueCallback): SyncQueue {
        // Each queue gets its own named thread, started before the queue is built on it.
        val backgroundThread = HandlerThread(name)
        backgroundThread.start()
        return SyncQueue(backgroundThread, callback)
    }

    override fun onCreate() {
        super.onCreate()
        Logger.info("============ SyncronizerService onCreate ==============")
        SyncManager.initialize(applicationContext)
        SyncManager.start()

        // Create queues
        primaryQueue = createQueue("PrimaryQueue", SyncQueueCallback(this))
        secondaryQueue = createQueue("SecondaryQueue", SyncQueueCallback(this))
    }

    override fun onDestroy() {
        primaryQueue?.release()
        primaryQueue = null

        secondaryQueue?.release()
        secondaryQueue = null

        SyncManager.stop()
        Logger.info("============ SyncronizerService onDestroy ==============")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // An intent that is null or has no action does nothing and does not stop the service.
        if (intent?.action != null) {
            if (HARDCANCEL_ACTION == intent.action) {
                hardCancel()
                return Service.START_NOT_STICKY
            }

            // beginCommand runs before a queue is chosen, so the branch that finds no queue must
            // balance it with endCommand.
            SyncManager.beginCommand()

            val queuePost = selectQueue(intent)
            if (queuePost != null) {
                // send
                val msg = queuePost.obtainMessage()
                // The whole intent is the message object, so the queue callback can read its
                // extras.
                msg.obj = intent
                queuePost.sendMessage(msg)
            } else {
                SyncManager.endCommand()
                // stopSelf with a start ID stops only if no newer start request has arrived.
                stopSelf(startId)
            }
        }

        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        private const val PRIMARY_EXTRA = "com.quadaro.mindmeister.primaryExtra"
        private const val COMMAND_KEY = "com.quadaro.mindmeister.commandKey"

        private const val ACTION = "com.quadaro.mindmeister.syncronizeAction"
        private const val HARDCANCEL_ACTION = "com.quadaro.mindmeister.HardCancel"

        /**
         * Command can be primary or secondary
         */
        @JvmStatic
        fun sendCommand(context: Context, command: Command, primary: Boolean) {
            val broadcastIntent = Intent(ACTION)
            // The command object goes in as an extra under COMMAND_KEY.
            broadcastIntent.putExtra(COMMAND_KEY, command)
            broadcastIntent.putExtra(PRIMARY_EXTRA, primary)
            context.sendBroadcast(broadcastIntent)
        }

        /**
         * Requests a sync on the primary queue
         */
        @JvmStatic
        fun requestPrimarySync(context: Context) {
            val broadcastIntent = Intent(ACTION)
            // Unlike sendCommand, this adds no command extra, only the primary flag.
            broadcastIntent.putExtra(PRIMARY_EXTRA, true)
            context.sendBroadcast(broadcastIntent)
        }
    }
}
