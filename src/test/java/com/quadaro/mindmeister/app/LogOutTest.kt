package com.quadaro.mindmeister.app

import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.model.datamanager.DataManager
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/** Logging out from the settings revokes the token at the server and forgets the stored login. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogOutTest {

    private val running = LoggedInApp(loggedIn = false)

    @After
    fun tearDown() = running.close()

    @Test
    fun logOutRevokesTheTokenAndClearsTheStoredLogin() {
        running.server.store.addUser("ada@example.com", "correct-horse", "Ada")
        val token = running.logIn("ada@example.com", "correct-horse").token
        val tokens = running.get<TokenRepository>()
        assertTrue(tokens.isLoggedIn())
        assertNotNull(running.get<DataManager>().getCurrentUserProfileOrNull())

        // What SettingsDialogViewModel's log-out does, off the main thread, whose looper awaitValue runs
        val logOut = running.get<LogOutUseCase>()
        var done: Result<Unit>? = null
        thread { done = runCatching { runBlocking { logOut.logOut(false) } } }
        awaitValue { done }.getOrThrow()

        assertFalse("the token is revoked at the server", token in running.server.store.tokens)
        assertFalse(tokens.isLoggedIn())
        awaitValue { true.takeIf { tokens.tokenFlow.value == null } }
        assertNull(running.get<DataManager>().getCurrentUserProfileOrNull())
    }

    /** The sign-out after a repeated 401 clears the profile, though no session source counts as logged in any more. */
    @Test
    fun signOutAfterARepeatedUnauthorizedClearsTheProfile() {
        running.server.store.addUser("ada@example.com", "correct-horse", "Ada")
        running.logIn("ada@example.com", "correct-horse")
        running.get<TokenRepository>().setToken(null) // as after an AppAuth sign-in, whose state the 401 ended
        val logOut = running.get<LogOutUseCase>()
        var done: Result<Unit>? = null
        thread { done = runCatching { runBlocking { logOut.logOut(false, unauthorized = true) } } }
        awaitValue { done }.getOrThrow()
        assertNull(running.get<DataManager>().getCurrentUserProfileOrNull())
    }
}
