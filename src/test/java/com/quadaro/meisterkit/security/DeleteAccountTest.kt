/*
 * Builds the delete-account survey view model from the current AccountEnvironment and logs a
 * seeded user in on the local server. It then drives the survey in order: load the options, pick
 * one that has sub-options, pick a sub-option, and delete. The server's store must then hold
 * neither the user nor the token from that login.
 */
package com.quadaro.meisterkit.security

import app.support.AccountEnvironment
import com.quadaro.meisterkit.security.deleteaccount.survey.DeleteAccountViewModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/**
 * SecurityActivity's delete-account screen loads the exit survey from the server and deletes the
 * signed-in account with the chosen answer.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeleteAccountTest {

    /**
     * The app starts logged out; the test logs in by itself to get the token it checks for at the
     * end.
     */
    private val running = LoggedInApp(loggedIn = false)

    @After
    fun tearDown() = running.close()

    /** The view model as the screen's view model initializer builds it. */
    private fun surveyViewModel() = DeleteAccountViewModelImpl(
        AccountEnvironment.current.deleteAccountManager,
        AccountEnvironment.current.resourceProvider,
        AccountEnvironment.current.build.product,
    )

    @Test
    fun surveyAnswerDeletesTheAccount() {
        val store = running.server.store
        store.addUser("ada@example.com", "correct-horse", "Ada")
        val token = running.logIn("ada@example.com", "correct-horse").token
        val viewModel = surveyViewModel()
        // Waits for either loaded items or an error message. An error is thrown as an
        // AssertionError, so the test fails with the screen's message instead of going on waiting.
        val items = awaitValue { viewModel.state.value.items.takeIf { it.isNotEmpty() } ?: viewModel.state.value.errorMessage?.let { throw AssertionError(it) } }
        val option = items.first { it.id == "missing_features" }
        assertTrue(option.hasSubItems)

        viewModel.onOptionSelected(option.id)
        // missing_features_export belongs to the option picked above, which is why hasSubItems was
        // checked first.
        viewModel.onSubOptionSelected("missing_features_export")
        viewModel.onDeleteAccount()

        // Stops waiting at either end state, so a failed deletion reaches the assertions below
        // with its message.
        val state = awaitValue { viewModel.state.value.takeIf { it.isAccountDeleted || it.errorMessage != null } }
        assertEquals(null, state.errorMessage)
        assertTrue(state.isAccountDeleted)
        assertNull(store.findUser("ada@example.com"))
        // The token issued at login no longer exists on the server.
        assertFalse(token in store.tokens)
    }
}
