/*
 * Feeds the app's messaging service a notification message built the way Firebase Cloud Messaging
 * delivers one. The posted notification is then inspected through Robolectric's
 * NotificationManager shadow: its channel, that channel's name, its title and its text. Sending
 * the notification's content intent must start the maps dashboard.
 */
package com.quadaro.mindmeister.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** A push message shows a notification on the app's channel, and tapping it opens the dashboard. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushMessageTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun job48_pushMessageOpensTheDashboard() {
        // What Firebase Cloud Messaging hands the app's messaging service for a notification message
        val service = Robolectric.buildService(MMFirebaseMessagingService::class.java).create().get()
        // The title and body keys become the notification's content title and content text, which
        // are checked below.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Ada shared a map")
            putString("gcm.n.body", "Holiday plans")
        }))

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = app.app.getString(R.string.CHANNEL_MEISTER_LABS_ID)
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(channelId, notification.channelId)
        // The channel must exist under its resource name, not merely be referenced by id.
        assertEquals(app.app.getString(R.string.CHANNEL_MEISTER_LABS_NAME), manager.getNotificationChannel(channelId).name)
        assertEquals("Ada shared a map", shadowOf(notification).contentTitle)
        assertEquals("Holiday plans", shadowOf(notification).contentText)

        // Fires the PendingIntent as a tap would; Robolectric records the activity it starts on
        // the application.
        notification.contentIntent.send()
        assertEquals(MapsDashboardActivity::class.java.name, shadowOf(app.app).nextStartedActivity.component?.className)
    }
}
