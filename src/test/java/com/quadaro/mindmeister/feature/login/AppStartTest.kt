package com.quadaro.mindmeister.feature.login

import com.quadaro.meisterkit.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.InMemoryAndroidKeyStore

/** Job 1: the app starts through MindMeisterApplication and StartupActivity routes a logged-out user to login. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {

    @Before
    fun setUp() {
        // The application is created on first use, after the key store that its encrypted stores need.
        InMemoryAndroidKeyStore.install()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun loggedOutUserIsSentToLogin() {
        val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component?.className)
        assertEquals(56736, started.requestCode)
    }
}
