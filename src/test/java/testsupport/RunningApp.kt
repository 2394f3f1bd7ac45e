package testsupport

import android.app.Application
import android.content.Intent
import app.support.AccountEnvironment
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.meisterkit.login.network.LoginListener
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.Person
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.feature.login.StartupActivity
import com.quadaro.mindmeister.service.SaveUserService
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/**
 * The real app (MindMeisterApplication from the manifest, with its Koin graph and AccountEnvironment) under
 * `@LazyApplication(ON)`, with the backend setting pointing at a stand-in server. Create it first in a test:
 * it installs the in-memory AndroidKeyStore before the application is made.
 */
class RunningApp : AutoCloseable {
    val server: StandInServer = StandInServer.start()
    val app: Application

    init {
        InMemoryAndroidKeyStore.install()
        resetAppStatics()
        app = RuntimeEnvironment.getApplication()
        storeCustomBackend(app, server.baseUrl)
        // The stored setting reaches the app's backend configuration through its preference listener
        awaitValue { get<MeisterServiceUrl>().acc.takeIf { it.startsWith(server.baseUrl) } }
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    class LoggedIn(val person: Person, val licence: Licence, val token: String)

    /**
     * Logs in with e-mail and password through the app's login service, with the credentials StartupActivity
     * gives the login screen, and stores the result with SaveUserService from the extras LoginActivity sends it.
     */
    fun logIn(email: String, password: String): LoggedIn {
        var result: LoggedIn? = null
        var failure: LoginError? = null
        AccountEnvironment.current.loginRepository.loginWithEmail(
            StartupActivity.createCredentials(null, null), email, password, null,
            object : LoginListener {
                override fun onLoginSucceeded(person: Person, licence: Licence, token: String, signUpOrLogin: LoginListener.AuthTracker, isNewAuth: Boolean) {
                    result = LoggedIn(person, licence, token)
                }
                override fun onLoginFailed(error: LoginError, signUpOrLogin: LoginListener.AuthTracker) {
                    failure = error
                }
            },
        )
        val loggedIn = awaitValue { result ?: failure?.let { throw AssertionError("login failed: ${it.errorType}") } }
        val intent = Intent(app, SaveUserService::class.java)
            .putExtra("LoginActivity.KEY_PERSON", loggedIn.person)
            .putExtra("LoginActivity.KEY_LICENCE", loggedIn.licence)
            .putExtra("LoginActivity.KEY_NEW_AUTH", false)
            .putExtra("LoginActivity.KEY_TOKEN", loggedIn.token)
        Robolectric.buildIntentService(SaveUserService::class.java, intent).create().handleIntent().destroy()
        val tokens = get<TokenRepository>()
        awaitValue { tokens.tokenFlow.value?.takeIf { it == loggedIn.token } }
        return loggedIn
    }

    override fun close() {
        runCatching { server.stop() }
        resetAppStatics()
    }
}
