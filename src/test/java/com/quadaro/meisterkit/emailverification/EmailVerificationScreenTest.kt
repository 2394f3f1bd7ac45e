package com.quadaro.meisterkit.emailverification

import android.app.Activity
import app.databinding2.ItemBinding
import com.quadaro.meisterkit.emailverification.view.EmailVerificationActivity
import com.quadaro.meisterkit.login.LoginActivity
import com.quadaro.mindmeister.feature.login.StartupActivity
import experiments.GrowthBookValues
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import testsupport.LoggedInApp
import testsupport.awaitValue

/**
 * A user whose e-mail is not verified yet signs in from the login screen and gets the check-your-inbox
 * screen (EmailVerificationActivity), whose resend button has the activation mail sent again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// A sandbox of its own, so that Retrofit is set up there after onDalvik
@Config(instrumentedPackages = ["retrofit2"])
class EmailVerificationScreenTest {

    companion object {
        private val vmName = System.getProperty("java.vm.name")

        /** Retrofit hands its callbacks to the main thread, as on a device, only where the VM is Dalvik. */
        @JvmStatic
        @BeforeClass
        fun onDalvik() {
            System.setProperty("java.vm.name", "Dalvik")
        }

        @JvmStatic
        @AfterClass
        fun offDalvik() {
            System.setProperty("java.vm.name", vmName)
        }
    }

    private val running = LoggedInApp(loggedIn = false)

    @After
    fun tearDown() = running.close()

    @Test
    fun unverifiedUserGetsTheInboxScreenAndResendsTheMail() {
        val store = running.server.store
        store.addUser("new@example.com", "correct-horse", "New", activated = false)
        // The new-auth flag as GrowthBook would serve it switched off: sign-in opens the in-app form
        val koin = GlobalContext.get()
        val flags = koin.get<GrowthBookValues>()
        koin.loadModules(listOf(module {
            single<GrowthBookValues> { object : GrowthBookValues by flags { override val isNewAuthEnabled = false } }
        }), allowOverride = true)

        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(startup).nextStartedActivityForResult.intent).setup().get()
        login.binding.executePendingBindings()
        login.binding.signInButton.performClick()
        // The log-in form labels each field by what it takes and shows its icon
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val form = login.binding.signView.binding
        assertEquals(listOf("E-mail", "Password"), listOf(form.emailField.hint, form.passwordField.hint).map { it.toString() })
        assertTrue(form.formIcon.drawable != null && form.formIcon.height > 0)
        login.binding.signView.binding.emailField.setText("new@example.com")
        login.binding.signView.binding.passwordField.setText("correct-horse")
        login.binding.signView.binding.submitButton.performClick()

        val verification = awaitValue { shadowOf(login).nextStartedActivityForResult }
        assertEquals(EmailVerificationActivity::class.java.name, verification.intent.component?.className)
        assertEquals(438, verification.requestCode)

        val screen = Robolectric.buildActivity(EmailVerificationActivity::class.java, verification.intent).setup().get()
        val binding = androidx.databinding.DataBindingUtil.findBinding<ItemBinding>(screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        // The screen's heading, above the description
        val heading = (binding.descriptionText.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView
        assertEquals(screen.getString(com.quadaro.mindmeister.R.string.email_verification_heading), heading.text.toString())
        binding.secondaryButton.performClick()

        val (to, link) = awaitValue { store.outbox.lastOrNull() }
        assertEquals("new@example.com", to)
        assertTrue(link.contains("account/activate/"))
        awaitValue { ShadowToast.getLatestToast() }
        assertEquals("The activation e-mail was sent.", ShadowToast.getTextOfLatestToast())

        // Closing the screen takes the user back to the choice screen of the login
        binding.closeButton.performClick()
        awaitValue { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
