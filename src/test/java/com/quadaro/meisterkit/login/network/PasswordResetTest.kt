/*
 * Checks the repository's password-reset request against the local server. A known address gets a
 * mail in the store's outbox and the callback gets true; a stopped server gets false. requestReset
 * blocks until the callback has stored its Boolean.
 */
package com.quadaro.meisterkit.login.network

import android.app.Application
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

/** A forgotten password is reset by a mail the accounts server sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordResetTest {

    private val wiring = AppWiring(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = wiring.close()

    private fun requestReset(email: String): Boolean {
        var result: Boolean? = null
        // The callback records its argument and also returns it unchanged as its own result.
        wiring.accountEnvironment().loginRepository.requestPasswordReset(wiring.credentials(), email) { result = it; it }
        return awaitValue { result }
    }

    @Test
    fun resetMailGoesToTheAccount() {
        wiring.server.store.addUser("ada@example.com", "correct-horse", "Ada")
        assertTrue(requestReset("ada@example.com"))
        assertEquals(listOf("ada@example.com"), wiring.server.store.outbox.map { it.first })
    }

    @Test
    fun unreachableServerAnswersFalse() {
        // The repository is obtained while the server still runs, so stopping the server affects
        // only the reset request itself.
        wiring.accountEnvironment().loginRepository
        wiring.server.stop()
        assertFalse(requestReset("ada@example.com"))
    }
}
