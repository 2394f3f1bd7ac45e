/*
 * Starts a second local server next to the app's own one, stores it as the custom backend, and
 * waits until the app's MeisterServiceUrl points its accounts URL there. A login for a user that
 * exists only on the second server must then succeed, which it can do only if the request reached
 * that server.
 */
package com.quadaro.meisterkit.login.staging

import app.support.AccountEnvironment
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.meisterkit.login.network.LoginListener
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.Person
import com.quadaro.mindmeister.feature.login.StartupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import server.StandInServer
import testsupport.LoggedInApp
import testsupport.awaitValue
import testsupport.storeCustomBackend

/**
 * A backend chosen while the app runs (the setting the debug screen stores) is followed by the running
 * app: its service URLs change and the next login goes to the chosen backend.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BackendSwitchTest {

    private val running = LoggedInApp(loggedIn = false)
    /**
     * Only this server knows the user. tearDown stops it inside runCatching, so an error while
     * stopping it does not replace the test's own result.
     */
    private val other = StandInServer.start()

    @After
    fun tearDown() {
        running.close()
        runCatching { other.stop() }
    }

    @Test
    fun backendChosenAtRunTimeTakesTheNextLogin() {
        other.store.addUser("grace@example.com", "correct-horse", "Grace")

        storeCustomBackend(running.app, other.baseUrl)
        // The stored setting reaches the injected URLs later rather than at once, so the login
        // starts only after the accounts URL has changed.
        awaitValue { running.get<MeisterServiceUrl>().acc.takeIf { it.startsWith(other.baseUrl) } }

        var person: Person? = null
        var failure: LoginError? = null
        AccountEnvironment.current.loginRepository.loginWithEmail(
            StartupActivity.createCredentials(null, null), "grace@example.com", "correct-horse", null,
            object : LoginListener {
                override fun onLoginSucceeded(loggedIn: Person, licence: Licence, token: String, signUpOrLogin: LoginListener.AuthTracker, isNewAuth: Boolean) {
                    person = loggedIn
                }
                override fun onLoginFailed(error: LoginError, signUpOrLogin: LoginListener.AuthTracker) {
                    failure = error
                }
            },
        )
        // Either callback ends the wait. The error type is asserted first, so a refused login
        // shows its type instead of failing on a null person.
        awaitValue { person ?: failure }
        assertEquals(null, failure?.errorType)
        assertEquals("grace@example.com", person!!.email)
    }
}
