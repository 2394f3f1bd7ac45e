/*
 * Runs with a logged-out app and an unactivated user in the server store. The resend request and
 * the activation both go through AccountEnvironment's accountRepository. Their callbacks write
 * into local variables, which awaitValue checks until one is set. The link from the store's outbox
 * opens StartupActivity, and the login intent it starts for a result carries a Credentials extra.
 * Those credentials go to activateAccount, after which the store must show the user as activated.
 */
package com.quadaro.mindmeister.feature.login

import android.content.Intent
import android.net.Uri
import app.activation.AccountActivator
import app.support.AccountEnvironment
import com.quadaro.meisterkit.login.Credentials
import com.quadaro.meisterkit.login.LoginActivity
import com.quadaro.meisterkit.login.network.LoginListener
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.Person
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/**
 * The activation mail is sent again on request; its link opens StartupActivity, which hands the code and
 * user id to the login screen, and LoginActivity's activation (AccountActivator) activates the account at the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountActivationTest {

    private val running = LoggedInApp(loggedIn = false)

    @After
    fun tearDown() = running.close()

    @Test
    fun activationLinkActivatesTheAccount() {
        val store = running.server.store
        // The user starts unactivated, so the final check shows that activation took effect.
        val userId = store.addUser("new@example.com", "correct-horse", "New", activated = false)
        // The check-your-inbox screen's resend
        var resent: Boolean? = null
        AccountEnvironment.current.accountRepository.requestActivationEmail(
            "new@example.com", StartupActivity.createCredentials(null, null),
            object : AccountActivator.ActivationEmailListener {
                override fun onSuccess() { resent = true }
                override fun onFailure2() { resent = false }
            },
        )
        // resent stays null until a callback sets it; a failure yields false, which assertTrue
        // rejects.
        assertTrue(awaitValue { resent })
        // The last outbox entry is the mail just sent, as recipient and link.
        val (email, link) = store.outbox.last()
        assertEquals("new@example.com", email)
        // Read from the store, so it can be compared with what StartupActivity takes from the
        // link.
        val code = store.activationCode(email)!!

        val activity = Robolectric.buildActivity(StartupActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

        // The login screen is started for a result, so it appears as nextStartedActivityForResult.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component?.className)
        val credentials = started.intent.getSerializableExtra("CREDENTIALS_KEY") as Credentials
        assertEquals(code, credentials.activationCode)
        // Credentials holds the user id as text, so the numeric id is compared as a string.
        assertEquals(userId.toString(), credentials.activationUserId)

        // LoginActivity.verifyCode: its AccountActivator with the credentials it was started with
        var person: Person? = null
        var failure: LoginError? = null
        AccountEnvironment.current.accountRepository.activateAccount(
            credentials, credentials.activationCode, credentials.activationUserId,
            object : LoginListener {
                override fun onLoginSucceeded(loggedIn: Person, licence: Licence, token: String, signUpOrLogin: LoginListener.AuthTracker, isNewAuth: Boolean) {
                    person = loggedIn
                }
                override fun onLoginFailed(error: LoginError, signUpOrLogin: LoginListener.AuthTracker) {
                    failure = error
                }
            },
        )
        // Waits until either callback has fired, whichever comes first.
        awaitValue { person ?: failure }
        // Passes only when no failure arrived. Otherwise the assertion message shows the failure's
        // error type.
        assertEquals(null, failure?.errorType)
        assertEquals("new@example.com", person!!.email)
        // The server's own record of the user confirms the activation.
        assertTrue(store.users.getValue(userId).activated)
    }
}
