/*
 * Runs OAuth sign-in, token access and logout on top of AppAuth, keeping the current auth status
 * in a state flow that follows a serialized AuthState in secure storage. Construction starts a
 * collector that turns the stored JSON into statuses and pushes them into the flow, so storage
 * writes reach observers through it. Sign-in builds an authorization request, waits for the
 * redirect through the callback holder, exchanges the code for tokens and persists the state.
 * Token reads come from the flow, and a refresh saves the state only when its status changed.
 * Logout deletes the stored state before asking the API service to revoke.
 */
package com.quadaro.garnotec.auth

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import app.auth.mapping.toAuthStatus
import app.auth.mapping.toScopeValues
import app.auth.oauth.AuthStatus
import app.auth.oauth.OAuthConfig
import com.quadaro.garnotec.auth.api.OAuthApiService
import com.quadaro.garnotec.auth.api.OAuthApiServiceImpl
import com.quadaro.garnotec.auth.callback.AuthResultCallbackHolder
import com.quadaro.garnotec.auth.exception.AuthenticationException
import com.quadaro.garnotec.auth.exception.toAuthenticationException
import com.quadaro.garnotec.securestorage.SecureStorage
import com.quadaro.garnotec.securestorage.StorageKey
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse

/**
 * The coroutineScope given here runs the storage collector, the callback holder and every sign-in,
 * so cancelling it stops all of them.
 */
class MeisterAuthenticationProvider(
    private val secureStorage: SecureStorage,
    private val service: AuthorizationService,
    private val oAuthApiService: OAuthApiService,
    private val oAuthConfig: OAuthConfig,
    private val coroutineScope: CoroutineScope,
) : AuthenticationProvider {
    /**
     * Lazy, so the holder is created on the first attach or signIn, and both calls share that one
     * instance.
     */
    private val callbackHolder by lazy { AuthResultCallbackHolder(coroutineScope) }

    /**
     * Sent with both the code exchange and the refresh request, so both authenticate the client
     * with the same secret.
     */
    private val clientConfig = ClientSecretBasic(oAuthConfig.clientSecret)

    private val serviceConfig =
        AuthorizationServiceConfiguration(
            Uri.parse(oAuthConfig.authorizationEndpoint),
            Uri.parse(oAuthConfig.tokenEndpoint),
        )

    /**
     * Stays Uninitialized until the storage collector emits, so token getters return null and
     * refresh returns early until then.
     */
    private val authStatusFlow: MutableStateFlow<AuthStatus> =
        MutableStateFlow(AuthStatus.Uninitialized)

    init {
        // Each storage emission overwrites the flow, including a status that buildAuthState
        // already set directly.
        getSavedAuthStatus()
            .onEach { authStatusFlow.value = it }
            .launchIn(coroutineScope)
    }

    override suspend fun clearAuthState() {
        secureStorage.edit {
            // The flow is not touched here; it changes only when the storage observation emits the
            // removal, which getSavedAuthStatus maps from null to Unauthenticated.
            remove(StorageKey.AuthStateStorageKey(AUTH_STATE_KEY))
        }
    }

    override fun attach(activity: ComponentActivity) {
        callbackHolder.registerForActivity(activity)
    }

    /**
     * Reads the cached token without checking expiry, unlike fetchAccessToken, and never does
     * network work.
     */
    override fun getAccessToken(): String? {
        val authStatus = observeAuthStatus().value
        return (authStatus as? AuthStatus.Authenticated)?.authState?.accessToken
    }

    /**
     * The stored access token, refreshed first when AppAuth reports it as expired.
     */
    override suspend fun fetchAccessToken(): String? {
        val authState = (observeAuthStatus().value as? AuthStatus.Authenticated)?.authState ?: return null
        return if (authState.needsTokenRefresh) refreshAccessToken() else authState.accessToken
    }

    override suspend fun refreshAccessToken(): String? {
        // Leaves before any network call unless the current status reports isAuthenticated.
        if (!observeAuthStatus().value.isAuthenticated) {
            return null
        }

        val authState = getCurrentAuthState()
        // Snapshot taken before the refresh so the result can be compared at the end.
        val currentAuthStatus = authState.toAuthStatus()

        // Deferred to bridge the callback-based API to coroutines
        val deferred = CompletableDeferred<RefreshTokenResult>()

        // Forcing the flag makes performActionWithFreshTokens send a refresh request even when the
        // token is still valid; without it AppAuth would hand back the cached token.
        authState.needsTokenRefresh = true
        authState.performActionWithFreshTokens(
            service,
            clientConfig,
        ) { accessToken, _, exception ->
            when {
                // AppAuth updates authState in place with the new tokens before calling back, so
                // wrapping the same object gives the refreshed status.
                accessToken != null && exception == null -> {
                    val status = AuthStatus.Authenticated(authState)
                    deferred.complete(RefreshTokenResult(accessToken, status))
                }

                exception != null -> {
                    // The raw AuthorizationException is passed on, so refresh callers get that
                    // type, unlike exchangeCodeForToken which converts it.
                    deferred.completeExceptionally(exception)
                }

                else -> deferred.completeExceptionally(
                    IllegalStateException("Access token was null after refreshing!"),
                )
            }
        }

        // await rethrows the failure, so a failed refresh propagates to the caller and nothing is
        // saved.
        val result = deferred.await()
        val accessToken = result.accessToken
        val refreshedStatus = result.authStatus

        if (refreshedStatus != currentAuthStatus) {
            // Only storage is written; the flow picks up the change through the collector started
            // in init.
            saveAuthStatus(refreshedStatus)
        }

        return accessToken
    }

    override suspend fun logout() {
        // Local state goes first, so it is already removed even if the revoke call then throws.
        clearAuthState()
        oAuthApiService.revoke(
            clientId = oAuthConfig.clientId,
            clientSecret = oAuthConfig.clientSecret,
        )
    }

    /**
     * Starts the sign-in process using AppAuth and handles the callback asynchronously with coroutines.
     */
    override fun signIn(
        activity: ComponentActivity,
        prompt: Prompt,
        onResult: (Boolean) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // Work runs in the provider's scope, so signIn returns at once and both callbacks are
        // delivered on the main dispatcher.
        coroutineScope.launch {
            runCatching {
                val authRequest = buildAuthorizationRequest(prompt).build()
                val intent = service.getAuthorizationRequestIntent(authRequest)
                // A null response skips the exchange and is reported to onResult as false.
                val authResponse = callbackHolder.awaitAuthResponse(intent)

                if (authResponse != null) {
                    // Exchange failures throw into runCatching and reach onError instead of
                    // onResult.
                    exchangeCodeForToken(authResponse)
                }

                withContext(Dispatchers.Main) {
                    onResult(authResponse != null)
                }
            }.getOrElse { error ->
                withContext(Dispatchers.Main) {
                    onError(error)
                }
            }
        }
    }

    /**
     * The mutable flow itself is returned, so callers can also write the status.
     */
    override fun observeAuthStatus(): MutableStateFlow<AuthStatus> {
        return authStatusFlow
    }

    internal suspend fun saveAuthStatus(authStatus: AuthStatus) {
        val authStateJson = (authStatus as? AuthStatus.Authenticated)
            ?.authState
            ?.jsonSerializeString()

        secureStorage.edit {
            set(StorageKey.AuthStateStorageKey(AUTH_STATE_KEY), authStateJson ?: AuthState().jsonSerializeString())
        }
    }

    internal fun buildAuthorizationRequest(prompt: Prompt): AuthorizationRequest.Builder {
        val builder = AuthorizationRequest.Builder(
            serviceConfig,
            oAuthConfig.clientId,
            ResponseTypeValues.CODE,
            Uri.parse(oAuthConfig.redirectUrl),
        ).setScopes(oAuthConfig.scopes.toScopeValues())

        // Every prompt sends the product parameter; for example Create sends prompt login with
        // product and signup=true, while None sends product only and no prompt.
        when (prompt) {
            Prompt.None -> {
                builder.setAdditionalParameters(
                    mapOf(
                        "product" to oAuthConfig.product.value,
                    ),
                )
            }

            Prompt.Login -> {
                builder.setAdditionalParameters(
                    mapOf(
                        "product" to oAuthConfig.product.value,
                    ),
                )
                builder.setPrompt(prompt.value)
            }

            Prompt.Create -> {
                // Create reuses the Login prompt value; only the signup parameter tells the two
                // apart on the server.
                builder.setPrompt(Prompt.Login.value)
                builder.setAdditionalParameters(
                    mapOf(
                        "product" to oAuthConfig.product.value,
                        "signup" to "true",
                    ),
                )
            }
        }

        return builder
    }

    /**
     * Converts AuthorizationResponse and TokenResponse to AuthState, then updates the flow and store them in secure storage.
     */
    internal suspend fun buildAuthState(
        authorizationResponse: AuthorizationResponse,
        tokenResponse: TokenResponse?,
        authorizationException: AuthorizationException? = null,
    ): AuthState {
        val authState = AuthState(
            authorizationResponse,
            tokenResponse,
            authorizationException,
        )
        val authStatus = authState.toAuthStatus()
        // Setting the flow before saving lets observers see the new status without waiting for the
        // storage round trip; the collector later writes the same status again.
        authStatusFlow.value = authStatus
        saveAuthStatus(authStatus)
        return authState
    }

    /**
     * Performs the code exchange for tokens. Handles success and failure using coroutines.
     *
     * @param authResponse The authorization response received from the authorization redirect.
     */
    internal suspend fun exchangeCodeForToken(
        authResponse: AuthorizationResponse,
    ) {
        // Deferred to bridge the callback-based API to coroutines
        val deferred = CompletableDeferred<TokenResponse>()

        // The callback completes the deferred once: an exception wins, then a token response,
        // otherwise a retrieval failure.
        service.performTokenRequest(
            authResponse.createTokenExchangeRequest(),
            clientConfig,
        ) { tokenResponse, exception ->
            when {
                exception != null -> {
                    // Converted so that signIn's onError receives an AuthenticationException.
                    deferred.completeExceptionally(exception.toAuthenticationException())
                }

                tokenResponse != null -> {
                    deferred.complete(tokenResponse)
                }

                else -> {
                    deferred.completeExceptionally(AuthenticationException.accessTokenRetrievalFailed())
                }
            }
        }

        // await rethrows, so buildAuthState runs only with a successful token response and no
        // exception.
        buildAuthState(authResponse, deferred.await())
    }

    internal fun getCurrentAuthState(): AuthState {
        val authStatus = observeAuthStatus().value
        // A non-authenticated status yields a new empty AuthState rather than null.
        return (authStatus as? AuthStatus.Authenticated)?.authState ?: AuthState()
    }

    internal fun getSavedAuthStatus(): Flow<AuthStatus> {
        return secureStorage.observe(StorageKey.AuthStateStorageKey(AUTH_STATE_KEY))
            .map { authStateJson ->
                if (authStateJson == null) {
                    AuthStatus.Unauthenticated
                } else {
                    // Malformed JSON, or a failure in toAuthStatus, becomes Unauthenticated
                    // instead of ending the flow.
                    runCatching { AuthState.jsonDeserialize(authStateJson).toAuthStatus() }
                        .getOrDefault(AuthStatus.Unauthenticated)
                }
            }
            .retryWhen { _, _ ->
                // Any read or parse failure maps to Unauthenticated. Storage is then observed
                // again a second later, so later storage changes are still collected.
                emit(AuthStatus.Unauthenticated)
                delay(1_000)
                // Returning true on every failure means retries have no upper limit.
                true
            }
    }

    companion object {
        /**
         * One key holds the whole serialized AuthState, shared by save, observe and clear.
         */
        private const val AUTH_STATE_KEY = "authState"

        fun create(
            context: Context,
            oAuthConfig: OAuthConfig,
            secureStorage: SecureStorage,
            coroutineScope: CoroutineScope,
        ): AuthenticationProvider {
            // Read from the installed app's flags at runtime, so it follows the debuggable
            // attribute of the running build.
            val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

            val config = AppAuthConfiguration.Builder().apply {
                // Only enable these adjustments in debug builds
                if (isDebug) {
                    // Debug builds accept an issuer without https and use a plain connection
                    // builder, so http endpoints also work.
                    setSkipIssuerHttpsCheck(true)

                    setConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
                }
            }.build()

            val authorizationService = AuthorizationService(context, config)
            // Revocation calls go to oAuthConfig.baseUrl, separate from the authorization and
            // token endpoints used by AppAuth.
            val apiService = OAuthApiServiceImpl(oAuthApiBaseUrl = oAuthConfig.baseUrl)

            return MeisterAuthenticationProvider(
                secureStorage = secureStorage,
                service = authorizationService,
                oAuthConfig = oAuthConfig,
                oAuthApiService = apiService,
                coroutineScope = coroutineScope,
            )
        }
    }
}
