package testsupport

import android.content.Context
import app.auth.oauth.OAuthConfig
import app.logging2.Logger2
import app.support.AccountEnvironment
import buildinfo.BuildInfo
import com.quadaro.core.BuildPlatform
import com.quadaro.core.MeisterProduct
import com.quadaro.core.network.AppVersion
import com.quadaro.garnotec.auth.AuthScope
import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.garnotec.auth.MeisterAuthenticationProvider
import com.quadaro.garnotec.auth.model.Product
import com.quadaro.meisterkit.login.Credentials
import com.quadaro.meisterkit.login.LoginHost
import com.quadaro.meisterkit.login.staging.DefaultBackendSupplier
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.feature.authentication.MMAuthTokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import server.StandInServer

/**
 * The account and authentication objects built the way WebModule and MindMeisterApplication build
 * them, with the backend set to a stand-in server through the stored Custom environment.
 */
class AppWiring(val context: Context) : AutoCloseable {
    val server: StandInServer = StandInServer.start()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val logger: Logger2 = Log

    init {
        storeCustomBackend(context, server.baseUrl)
    }

    val backendSupplier = DefaultBackendSupplier(context, scope, logger)
    val oAuthConfig = OAuthConfig(
        clientId = "android-client",
        clientSecret = "android-secret",
        baseUrl = backendSupplier.invoke().getNetworkConfig().acc,
        redirectUrl = "${context.packageName}:/oauth2redirect",
        product = Product.MindMeister,
        scopes = setOf(AuthScope.StandardScope.MindMeister(isReadOnly = false)),
        includeDefaultScopes = true,
    )
    // In the app a DataStoreSecureStorage("auth_state"), which needs the AndroidKeyStore
    val secureStorage = PlainSecureStorage()
    val authenticationProvider: AuthenticationProvider =
        MeisterAuthenticationProvider.create(context, oAuthConfig, secureStorage, scope)
    // The app keeps an older login's token in SharedPreferenceRepositoryImpl, whose encrypted file needs
    // the AndroidKeyStore that Robolectric lacks; here no such token is stored.
    private val noStoredToken = object : TokenRepository {
        override val tokenFlow = MutableStateFlow<String?>(null)
        override fun isLoggedIn() = false
        override fun setToken(token: String?) { tokenFlow.value = token }
    }
    val tokenProvider = MMAuthTokenProvider(authenticationProvider, noStoredToken)
    val build = BuildInfo(MeisterProduct.MindMeister, "1.0", "1", BuildPlatform.Android)
    val appVersion = AppVersion(MeisterProduct.MindMeister, build.versionName, build.versionNumber, BuildPlatform.Android)

    /** The account environment as MindMeisterApplication initialises it. */
    fun accountEnvironment(): AccountEnvironment = AccountEnvironment.init(
        context, tokenProvider,
        object : LoginHost {
            override fun getAuthenticationProvider() = authenticationProvider
            override fun isBrowserLoginEnabled() = false
        },
        "", logger, build, true, backendSupplier,
    )

    /** Login credentials as StartupActivity.createCredentials makes them. */
    fun credentials() = Credentials(
        MeisterProduct.MindMeister, backendSupplier.invoke().getNetworkConfig().mm,
        oAuthConfig.clientId, oAuthConfig.clientSecret, "google-server-id",
    )

    override fun close() {
        AccountEnvironment.close()
        scope.cancel()
        runCatching { server.stop() }
    }
}
