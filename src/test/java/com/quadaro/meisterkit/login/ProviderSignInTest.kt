package com.quadaro.meisterkit.login

import android.app.Activity
import android.app.IntentService
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.feature.login.StartupActivity
import com.quadaro.mindmeister.model.datamanager.DataManager
import app.auth.oauth.OAuthConfig
import com.quadaro.core.network.ServiceUrlProvider
import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.garnotec.auth.MeisterAuthenticationProvider
import experiments.GrowthBookValues
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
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
import testsupport.LoggedInApp
import testsupport.awaitValue
import java.time.Duration
import java.util.Locale

/**
 * From the login screen, signing in with Google (SignView), with a partner provider (WebLoginView) and in the
 * browser over OAuth (MeisterAuthenticationProvider with AppAuth) each ends in a logged-in user: LoginActivity hands
 * the result to SaveUserService, which stores the profile, and the login screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// A sandbox of its own, so that Retrofit is set up there after onDalvik
@Config(instrumentedPackages = ["retrofit2"])
class ProviderSignInTest {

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

    private val locale: Locale = Locale.getDefault()
    private lateinit var running: LoggedInApp
    private val store get() = running.server.store

    @After
    fun tearDown() {
        running.close()
        Locale.setDefault(locale)
    }

    private fun start(browserLogin: Boolean = true, device: () -> Unit = {}): LoginActivity {
        running = LoggedInApp(loggedIn = false)
        store.addUser("ada@example.com", "correct-horse", "Ada", "Lovelace")
        if (!browserLogin) {
            // The new-auth flag as GrowthBook would serve it switched off: the in-app form opens
            val koin = GlobalContext.get()
            val flags = koin.get<GrowthBookValues>()
            koin.loadModules(listOf(module {
                single<GrowthBookValues> { object : GrowthBookValues by flags { override val isNewAuthEnabled = false } }
            }), allowOverride = true)
        }
        device()
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val login = shadowOf(startup).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
    }

    /** SaveUserService gets the login's result from LoginActivity, stores the user and the login screen closes. */
    private fun assertLoggedIn(login: LoginActivity) {
        val service = "com.quadaro.mindmeister.service.SaveUserService"
        val save = awaitValue { shadowOf(running.app).nextStartedService?.takeIf { it.component?.className == service } }
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildIntentService(Class.forName(service) as Class<IntentService>, save).create().handleIntent().destroy()
        val profile: UserProfileEntity = awaitValue { running.onIO { running.get<DataManager>().getCurrentUserProfileOrNull() } }
        assertEquals("ada@example.com", profile.email)
        awaitValue { login.isFinishing.takeIf { it } }
    }

    @Test
    fun googleSignInLogsIn() {
        val login = start(browserLogin = false)
        login.binding.executePendingBindings()
        login.binding.signInButton.performClick()
        login.binding.signView.binding.googleLayout.performClick()

        val google = shadowOf(login).nextStartedActivityForResult
        // Google's sign-in screen answers with the account and the id token Google issued for it
        val account = GoogleSignInAccount.zaa(
            "4711", store.googleIdToken("ada@example.com"), "ada@example.com", "Ada Lovelace", "Ada", "Lovelace",
            null, System.currentTimeMillis() / 1000 + 3600, "4711", emptySet<com.google.android.gms.common.api.Scope>(),
        )
        val answer = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, answer)

        assertLoggedIn(login)
    }

    @Test
    fun partnerProviderSignInLogsIn() {
        // Partner providers are offered in Denmark
        Locale.setDefault(Locale("da", "DK"))
        val login = start(browserLogin = false)
        login.signListener.onSeeMoreChanged(true)
        val footer = login.binding.footerLayout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The partner panel is high enough for all its rows
        assertTrue(footer.height in 1..login.binding.scrollView.height)
        (0 until footer.childCount).map { footer.getChildAt(it) as TextView }.first { it.text == "Skole/Studietube" }.performClick()

        val webView = login.binding.webLoginView.webViewRef.get()!!.webView
        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, "data:text/plain,")
        val page = shadowOf(webView).lastLoadedUrl.toHttpUrl()
        assertEquals("skoletube", page.queryParameter("login_method"))

        // The provider's sign-in page, served by the accounts stand-in (the view's fixed host stands for it)
        val form = FormBody.Builder().apply {
            page.queryParameterNames.forEach { add(it, page.queryParameter(it)!!) }
            add("email", "ada@example.com"); add("password", "correct-horse")
        }.build()
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val redirect = http.newCall(Request.Builder().url(running.server.baseUrl + page.encodedPath).post(form).build()).execute()
            .use { it.header("Location")!! }
        assertTrue(client.shouldOverrideUrlLoading(webView, redirect))

        assertLoggedIn(login)

        // A page that fails to load says so
        client.onReceivedError(webView, null, null)
        val title = login.binding.webLoginView.webViewRef.get()!!.titleText
        assertEquals(running.app.getString(R.string.web_login_error), title.text.toString().takeIf { title.visibility == View.VISIBLE })
    }

    @Test
    fun browserSignInOverOAuthLogsIn() {
        val login = start(browserLogin = true) {
            installBrowser()
            // The app's OAuth client, whose id and secret a release build decodes from its Secrets (empty here)
            val koin = GlobalContext.get()
            val config = koin.get<OAuthConfig>().copy(clientId = "android-client", clientSecret = "android-secret")
            running.app.applicationInfo.flags = running.app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
            koin.loadModules(listOf(module {
                single { config }
                single<AuthenticationProvider> { MeisterAuthenticationProvider.create(running.app, get(), get(), get()) }
            }), allowOverride = true)
        }
        login.binding.executePendingBindings()
        login.binding.signInButton.performClick()
        // AppAuth's activity opens the accounts page in the browser
        val appAuth = awaitValue { shadowOf(login).nextStartedActivityForResult }
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, appAuth.intent).setup()
        val page = shadowOf(management.get()).nextStartedActivity.data!!.toString().toHttpUrl()
        assertTrue(page.toString().startsWith(running.server.baseUrl))

        // The browser signs in at the stand-in's page, which redirects to the app with a code
        val form = FormBody.Builder().apply {
            page.queryParameterNames.forEach { add(it, page.queryParameter(it)!!) }
            add("email", "ada@example.com"); add("password", "correct-horse")
        }.build()
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val redirect = http.newCall(Request.Builder().url(page.newBuilder().query(null).build()).post(form).build()).execute()
            .use { it.header("Location")!! }
        management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(running.app, Uri.parse(redirect))).resume()
        val result = shadowOf(management.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(login).receiveResult(appAuth.intent, Activity.RESULT_OK, result.resultIntent)

        // The app's web clients (SaveUserService asks the server for the licence) took their token provider at the
        // app's start, over the OAuth provider that the one above replaced; that provider learns of the sign-in from
        // the secure storage both share, a moment after the login screen does (a build with its secrets has one)
        val appTokens = GlobalContext.get().get<ServiceUrlProvider>()
        awaitValue { runBlocking { appTokens.getUrl() }.takeIf { it.isNotEmpty() } }
        assertLoggedIn(login)
    }

    /** A browser on the device, for AppAuth to open the accounts page in. */
    private fun installBrowser() {
        val packages = shadowOf(running.app.packageManager)
        val browser = "org.example.browser"
        packages.installPackage(PackageInfo().apply {
            packageName = browser
            applicationInfo = ApplicationInfo().apply { packageName = browser }
            @Suppress("DEPRECATION")
            signatures = arrayOf(android.content.pm.Signature("00"))
        })
        val filter = IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http"); addDataScheme("https")
        }
        val info = ResolveInfo().apply {
            this.filter = filter
            activityInfo = ActivityInfo().apply { packageName = browser; name = "$browser.Browser" }
        }
        packages.addActivityIfNotPresent(ComponentName(browser, "$browser.Browser"))
        packages.addIntentFilterForActivity(ComponentName(browser, "$browser.Browser"), filter)
        packages.addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")).addCategory(Intent.CATEGORY_BROWSABLE), info,
        )
    }
}
