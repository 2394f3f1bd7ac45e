/*
 * Turns incoming push messages into system notifications. Tapping one opens the maps dashboard for
 * signed-in users and the startup screen for everyone else. When the service is created, it
 * registers a notification channel and keeps the channel id and the notification manager in
 * companion fields. showNotification reads those fields, so createNotificationChannel must run
 * before any message is shown. Messages without a notification payload are ignored, and new tokens
 * are only logged.
 */
package com.quadaro.mindmeister.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import com.quadaro.mindmeister.feature.login.StartupActivity
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity

import logging.Logger
import org.koin.android.ext.android.inject

/**
 * Handles push notifications received using Firebase.
 * Shows proper notification when a notification arrives.
 */
class MMFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Called as a function, it returns whether the user is signed in, and that result picks the
     * notification's destination.
     */
    private val authStatusProvider: AuthStatusProvider by inject()

    override fun onCreate() {
        super.onCreate()
        // The channel is registered before any message of this process is shown.
        createNotificationChannel(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Data-only messages have no notification part, so they produce nothing here.
        remoteMessage.notification?.let {
            showNotification(it)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log("[MMFirebaseMessagingService] FirebaseMessaging Token: $token")
    }

    private fun showNotification(notification: RemoteMessage.Notification) {
        val intent: Intent
        // Signed-in users go to the dashboard, and CLEAR_TOP brings an existing dashboard forward
        // by removing the activities above it in the task.
        if (authStatusProvider()) {
            intent = Intent(this, MapsDashboardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            intent = StartupActivity.createIntent(this)
        }

        // FLAG_ONE_SHOT lets this intent be sent only once, and FLAG_IMMUTABLE stops the receiver
        // from changing it.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        // channelId is set by createNotificationChannel in onCreate.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(this, R.color.pink))
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)

        // Every message uses id 0, so a newer notification replaces the one still shown. If no
        // manager was obtained, nothing is posted.
        notificationManager?.notify(0, notificationBuilder.build())
    }

    companion object {
        /**
         * Shared by all service instances and set through setNotificationManager. It stays null
         * until createNotificationChannel runs, or if the system service lookup fails.
         */
        private var notificationManager: NotificationManager? = null
        /**
         * Empty until createNotificationChannel stores the channel id read from resources.
         */
        private var channelId: String = ""

        fun setChannelId(channelId: String) {
            Companion.channelId = channelId
        }

        fun setNotificationManager(notificationManager: NotificationManager?) {
            Companion.notificationManager = notificationManager
        }

        fun createNotificationChannel(context: Context) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val channelIdString = context.getString(R.string.CHANNEL_MEISTER_LABS_ID)
            val channelName = context.getString(R.string.CHANNEL_MEISTER_LABS_NAME)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            // Below API 26 no channel is created, but the id and manager are still stored below so
            // that showNotification can post.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelIdString,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                // Register the channel with the system; you can't change the importance or other notification behaviors after this
                notificationManager?.createNotificationChannel(channel)
            }

            setChannelId(channelIdString)
            setNotificationManager(notificationManager)
        }
    }
}
