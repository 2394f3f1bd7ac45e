/*
 * Drives the login repository's e-mail login against the local server that AppWiring runs, and
 * checks what reaches its LoginListener. Each test seeds the server's store with a user, then
 * login() starts the call and blocks in awaitValue until one of the two callbacks has filled in an
 * Outcome. A success carries the person, licence and token. A failure carries only the LoginError,
 * whose type and fields the tests compare.
 */
package com.quadaro.meisterkit.login.network

import android.app.Application
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.Person
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppWiring
import testsupport.awaitValue

/** Logging in with e-mail and password fetches the token, the person and the licence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginWithEmailTest {

    /**
     * One wiring per test instance. JUnit 4 makes a new instance for each test method, so every
     * test gets its own server and store, which tearDown closes.
     */
    private val wiring = AppWiring(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = wiring.close()

    /**
     * Either the three success values or the error is set, never both, so a test that reads the
     * wrong side finds null and fails on the !!.
     */
    private class Outcome(val person: Person? = null, val licence: Licence? = null, val token: String? = null, val error: LoginError? = null)

    private fun login(email: String, password: String): Outcome {
        var outcome: Outcome? = null
        // The listener only records what it gets, and login() does not return until the outcome is
        // set. The null argument is passed as it stands.
        wiring.accountEnvironment().loginRepository.loginWithEmail(wiring.credentials(), email, password, null, object : LoginListener {
            override fun onLoginSucceeded(person: Person, licence: Licence, token: String, signUpOrLogin: LoginListener.AuthTracker, isNewAuth: Boolean) {
                outcome = Outcome(person, licence, token)
            }
            override fun onLoginFailed(error: LoginError, signUpOrLogin: LoginListener.AuthTracker) {
                outcome = Outcome(error = error)
            }
        })
        // Returns the first non-null outcome, so the caller never sees a login that is still
        // running.
        return awaitValue { outcome }
    }

    @Test
    fun loginFetchesPersonAndFreeLicence() {
        wiring.server.store.addUser("ada@example.com", "correct-horse", "Ada")
        val outcome = login("ada@example.com", "correct-horse")
        assertEquals("ada@example.com", outcome.person?.email)
        assertTrue(outcome.token!!.isNotEmpty())
        assertFalse("the stand-in grants no paid plan", outcome.licence!!.isPro || outcome.licence.isBusiness)
    }

    @Test
    fun wrongPasswordIsReportedAsInvalidCredentials() {
        wiring.server.store.addUser("ada@example.com", "correct-horse", "Ada")
        // Same user as in the test above but with a wrong password; only the failure's type is
        // compared, not its message.
        assertEquals(LoginError.ERROR_TYPE_INVALID_CREDENTIALS, login("ada@example.com", "wrong-horse").error?.errorType)
    }

    @Test
    fun notActivatedAccountAsksForVerificationWithItsEmail() {
        // With activated = false the store holds an account whose e-mail is not confirmed, so even
        // the correct password fails, and the error carries the address for the verification.
        wiring.server.store.addUser("new@example.com", "correct-horse", "New", activated = false)
        val error = login("new@example.com", "correct-horse").error!!
        assertEquals(LoginError.ERROR_TYPE_NOT_ACTIVATED, error.errorType)
        assertTrue(error.isEmailVerificationNeeded)
        assertEquals("new@example.com", error.email)
    }
}
