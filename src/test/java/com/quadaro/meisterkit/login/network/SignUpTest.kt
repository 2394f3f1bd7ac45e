/*
 * Exercises e-mail sign-up, where the global OnboardingRepository holds the registration context,
 * the name, the consents and an e-mail error flag. signUp() calls the network repository directly
 * with the consents read from OnboardingRepository and waits for the listener's outcome. The tests
 * then look in the server's store for the new user and its activation mail. Because
 * OnboardingRepository is shared by every test, startOnboarding sets the context and name before
 * each one and tearDown clears hasEmailError.
 */
package com.quadaro.meisterkit.login.network

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.databinding2.ToggleBinding
import app.support.AccountEnvironment
import app.theme.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import com.quadaro.meisterkit.login.LoginActivity
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.Person
import com.quadaro.meisterkit.onboarding.OnboardingActivity
import com.quadaro.meisterkit.onboarding.OnboardingRepository
import com.quadaro.meisterkit.onboarding.RegistrationContext
import com.quadaro.meisterkit.onboarding.privacy.PrivacyAgreementViewModel
import com.quadaro.meisterkit.viewModel.FACTORY
import com.quadaro.mindmeister.feature.login.StartupActivity
import onboarding.OnboardingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * Signing up with e-mail. The login screen's sign-up opens onboarding, whose screens keep the name and
 * the consents in OnboardingRepository; on its result LoginActivity sends them with RegisterService.signUp.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignUpTest {

    /**
     * A field, so each test gets a fresh app and server with nobody logged in; tearDown closes it.
     */
    private val running = LoggedInApp(loggedIn = false)
    /**
     * A getter rather than a stored value, so it always reads the store of the server that is
     * running.
     */
    private val store get() = running.server.store

    @Before
    fun startOnboarding() {
        OnboardingRepository.setRegistrationContext(RegistrationContext.EMAIL)
        OnboardingRepository.updateFullName("Ada Lovelace")
    }

    @After
    fun tearDown() {
        // The flag lives in the global OnboardingRepository and is set by
        // takenEmailOpensTheDataCompletionStep; it is cleared here so later tests start without
        // it.
        OnboardingRepository.hasEmailError = false
        running.close()
    }

    private class Outcome(val person: Person? = null, val error: LoginError? = null)

    /** LoginActivity.onActivityResult for the onboarding request with the sign view's fields. */
    private fun signUp(name: String, email: String, password: String): Outcome {
        var outcome: Outcome? = null
        /**
         * The consent flags are read from OnboardingRepository at the moment of the call, so each
         * test sets them before calling signUp.
         */
        AccountEnvironment.current.loginNetworkRepository.signUp(
            StartupActivity.createCredentials(null, null), email, password, name,
            OnboardingRepository.isNewsletterEnabled(), OnboardingRepository.isOptIn(),
            object : LoginListener {
                override fun onLoginSucceeded(person: Person, licence: Licence, token: String, signUpOrLogin: LoginListener.AuthTracker, isNewAuth: Boolean) {
                    outcome = Outcome(person = person)
                }
                override fun onLoginFailed(error: LoginError, signUpOrLogin: LoginListener.AuthTracker) {
                    outcome = Outcome(error = error)
                }
            },
        )
        return awaitValue { outcome }
    }

    @Test
    fun signUpWithConsentCreatesTheAccountAndMailsItsActivation() {
        OnboardingRepository.setPrivacyAccepted(true)
        OnboardingRepository.setAnalyticsAccepted(true)
        // The onboarding's privacy step names both consents
        val privacyStep = DataBindingUtil.inflate<ToggleBinding>(LayoutInflater.from(running.app), LayoutRes.FRAGMENT_PRIVACY_AGREEMENT, null, false)
        // The views hold CharSequence values, so they are turned into strings before being
        // compared with the expected texts.
        assertEquals(listOf("Your privacy choices", "Privacy policy", "Share anonymous usage data to help improve the app"), listOf(privacyStep.titleText.text, privacyStep.titleOne.text, privacyStep.titleTwo.text).map { it.toString() })

        val outcome = signUp("Ada Lovelace", "ada@example.com", "correct-horse")

        // The full name "Ada Lovelace" ends up split into the first name Ada and the last name
        // Lovelace.
        val user = store.findUser("ada@example.com")!!
        assertEquals("Ada", user.firstname)
        assertEquals("Lovelace", user.lastname)
        assertTrue(store.checkPassword(user, "correct-horse"))
        // The new account stays inactive, and the single outbox entry is addressed to it.
        assertFalse(user.activated)
        assertEquals(listOf("ada@example.com"), store.outbox.map { it.first })
        assertEquals(null, outcome.error?.errorType)
        assertEquals("ada@example.com", outcome.person?.email)
    }

    @Test
    fun takenEmailOpensTheDataCompletionStep() {
        store.addUser("ada@example.com", "correct-horse", "Ada")
        // LoginActivity.onLoginFailed keeps the refused fields and opens onboarding
        OnboardingRepository.hasEmailError = signUp("Ada Lovelace", "ada@example.com", "correct-horse").error!!.hasEmailError
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Idling the main looper lets the fragment transaction commit before the fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val fields = (onboarding.supportFragmentManager.findFragmentByTag(OnboardingActivity.DATA_COMPLETION_FRAGMENT_TAG) as OnboardingFragment).binding!!
        // The hint sits on the TextInputLayout two levels above the edit text, not on the edit
        // text itself.
        val label = (fields.firstInput.parent.parent as TextInputLayout).hint
        assertEquals(listOf("E-mail", "Submit"), listOf(label, fields.actionButton.text).map { it.toString() })
        // Non-zero heights show that the field and the button were really laid out, not just
        // present in the binding.
        assertTrue(fields.firstInput.height > 0 && fields.actionButton.height > 0)

        fields.firstInput.setText("ada.lovelace@example.com")
        fields.actionButton.performClick()
        // Submitting stores the new e-mail in the repository and moves onboarding on to the
        // privacy step.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ada.lovelace@example.com", OnboardingRepository.getEmail())
        assertNotNull(onboarding.supportFragmentManager.findFragmentByTag(OnboardingActivity.PRIVACY_AGREEMENT_FRAGMENT_TAG))

        // Onboarding's result: LoginActivity signs up again, with the completed e-mail instead of the taken one
        OnboardingRepository.setPrivacyAccepted(true)
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(startup).nextStartedActivityForResult.intent).setup().get()
        login.binding.signView.binding.emailField.setText("ada@example.com")
        login.binding.signView.binding.passwordField.setText("correct-horse")
        // Calling onActivityResult directly replays onboarding's return. The sign view still holds
        // the taken address, yet the account appears under the address onboarding stored.
        login.onActivityResult(437, Activity.RESULT_OK, null)
        assertEquals("Ada", awaitValue { store.findUser("ada.lovelace@example.com") }.firstname)

        // A second sign-up in the same run begins afresh: the consent step first with nothing accepted, its own e-mail sent
        val second = Robolectric.buildActivity(LoginActivity::class.java, login.intent).setup().get()
        second.binding.signView.updateMode(true, false)
        with(second.binding.signView.binding) { nameField.setText("Noor Haddad"); emailField.setText("noor.haddad@example.org"); passwordField.setText("open-sesame"); submitButton.performClick() }
        // The submit starts onboarding for a result, and that intent is used to build the second
        // onboarding screen.
        val consent = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(second).nextStartedActivityForResult.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(consent.supportFragmentManager.findFragmentByTag(OnboardingActivity.DATA_COMPLETION_FRAGMENT_TAG))
        assertNotNull(consent.supportFragmentManager.findFragmentByTag(OnboardingActivity.PRIVACY_AGREEMENT_FRAGMENT_TAG))
        // Nothing accepted earlier in this test is still set when the second onboarding opens.
        assertFalse(OnboardingRepository.isOptIn() || OnboardingRepository.isNewsletterEnabled())
        OnboardingRepository.setPrivacyAccepted(true)
        second.onActivityResult(437, Activity.RESULT_OK, null)
        // The second sign-up reuses the same request code, and its name "Noor Haddad" gives the
        // first name Noor under the second address.
        assertEquals("Noor", awaitValue { store.findUser("noor.haddad@example.org") }.firstname)
    }

    @Test
    fun clearedPrivacyStepNoLongerFollowsTheConsents() {
        // A ViewModelStore of its own plays the part of the screen; clear() calls onCleared on the
        // view models it holds, as when a screen is destroyed.
        val screen = ViewModelStore()
        val privacyStep = ViewModelProvider(screen, FACTORY)[PrivacyAgreementViewModel::class.java]
        screen.clear()
        OnboardingRepository.setPrivacyAccepted(true)
        // Once cleared, the view model's state no longer follows OnboardingRepository, so the
        // later acceptance leaves privacyAccepted false.
        assertFalse(privacyStep.state.privacyAccepted.get())
    }

    @Test
    fun signUpWithoutPrivacyConsentIsRefusedAndAsksForOnboarding() {
        // Both consents are withdrawn before the call, and the store is checked afterwards to show
        // that no account was made for the address.
        OnboardingRepository.setPrivacyAccepted(false)
        OnboardingRepository.setAnalyticsAccepted(false)

        val error = signUp("Ada Lovelace", "ada@example.com", "correct-horse").error!!

        assertTrue(error.hasTermsOfServiceError)
        assertNull(store.findUser("ada@example.com"))
    }
}
