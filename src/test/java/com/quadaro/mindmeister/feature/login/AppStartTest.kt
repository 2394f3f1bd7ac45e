/*
 * Checks where StartupActivity sends the user at launch under Robolectric. With no session, it
 * starts LoginActivity for a result. Once a user has been added on the server and logged in
 * through LoggedInApp, it starts MapsDashboardActivity and finishes itself. The application is
 * created lazily, so each test installs the in-memory key store before anything touches it. Each
 * test also stops Koin afterwards.
 */
package com.quadaro.mindmeister.feature.login

import com.quadaro.meisterkit.login.LoginActivity
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.InMemoryAndroidKeyStore
import testsupport.LoggedInApp
import testsupport.resetAppStatics

/**
 * The app starts through MindMeisterApplication and StartupActivity routes a logged-out user to login
 * and a logged-in one to the maps dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {

    @Before
    fun setUp() {
        // The application is created on first use, after the key store that its encrypted stores need.
        InMemoryAndroidKeyStore.install()
        resetAppStatics()
    }

    @After
    fun tearDown() {
        // Stops the global Koin context so that the next test's application can start its own,
        // because Koin refuses a second start while one is running.
        stopKoin()
    }

    @Test
    fun loggedOutUserIsSentToLogin() {
        val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()

        // Login is started for a result, so the recorded start carries a request code as well as
        // the intent.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component?.className)
        assertEquals(56736, started.requestCode)
    }

    @Test
    fun loggedInUserIsSentToTheDashboard() {
        LoggedInApp(loggedIn = false).use { running ->
            running.server.store.addUser("ada@example.com", "correct-horse", "Ada")
            running.logIn("ada@example.com", "correct-horse")

            val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()

            val started = shadowOf(activity).nextStartedActivity
            assertEquals(MapsDashboardActivity::class.java.name, started.component?.className)
            // A logged-in start leaves no startup screen behind, because the activity finishes
            // itself after routing.
            assertTrue(activity.isFinishing)
        }
    }
}
