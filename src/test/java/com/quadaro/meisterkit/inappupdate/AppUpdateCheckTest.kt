package com.quadaro.meisterkit.inappupdate

import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/**
 * The dashboard checks Google Play for an app update when it opens. Play can't be reached here (the
 * update library finds no verified Play Store), so the check ends with Play's install error, which the app only
 * logs (its log file); no update flow starts and the dashboard stays.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppUpdateCheckTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun job44_updateCheckWithoutPlayIsOnlyLogged() {
        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()

        awaitValue {
            app.app.noBackupFilesDir.resolve("logs").listFiles().orEmpty()
                .firstOrNull { it.readText().contains("InstallException") }
        }
        // The only screen started is the free user's trial offer, no update flow
        val started = generateSequence { shadowOf(app.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), started.all { it == "com.quadaro.meisterkit.subscriptions.SubscribeActivity" })
        assertFalse(dashboard.isFinishing)
    }
}
