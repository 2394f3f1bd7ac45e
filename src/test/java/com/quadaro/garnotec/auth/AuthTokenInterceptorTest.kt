/*
 * Robolectric tests that send real OkHttp calls to the test server of AppWiring through
 * ApiInterceptor and then AuthTokenInterceptor. Before each test, signIn gets tokens by the
 * password grant, stores them as an AppAuth AuthState in secure storage, and waits until the
 * provider gives the access token back. One test checks that a call to users/me succeeds with that
 * token and reports no error. The other revokes the token first, then checks that the 401 leaves
 * the provider unauthenticated and the stored state gone.
 */
package com.quadaro.garnotec.auth

import android.app.Application
import android.net.Uri
import app.auth.oauth.AuthStatus
import com.google.gson.JsonParser
import com.quadaro.garnotec.securestorage.StorageKey
import com.quadaro.meisterkit.login.network.interceptors.ApiInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppWiring
import testsupport.awaitValue

/** API requests carry the signed-in bearer token; a repeated 401 signs the user out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthTokenInterceptorTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh wiring, whose server,
     * storage and provider the fields below share and tearDown closes.
     */
    private val wiring = AppWiring(RuntimeEnvironment.getApplication())
    private val provider = wiring.authenticationProvider
    /**
     * Gathers whatever AuthTokenInterceptor hands to its error callback; a successful call must
     * leave it empty.
     */
    private val errors = ArrayList<Throwable>()
    /**
     * Set in signIn from the server's token response and later compared with what the provider
     * returns.
     */
    private lateinit var accessToken: String

    // The HTTP client as WebModule builds it
    private val client = OkHttpClient.Builder()
        .addInterceptor(ApiInterceptor(wiring.tokenProvider, wiring.appVersion))
        .addInterceptor(AuthTokenInterceptor(provider) { errors += it })
        .build()

    @Before
    fun signIn() {
        wiring.server.store.addUser("ada@example.com", "correct-horse", "Ada")
        // The password grant goes out through a plain client, so the interceptors under test play
        // no part in signing in.
        val form = FormBody.Builder().add("grant_type", "password").add("username", "ada@example.com")
            .add("password", "correct-horse").add("client_id", wiring.oAuthConfig.clientId).build()
        val tokens = OkHttpClient().newCall(Request.Builder().url("${wiring.server.baseUrl}/oauth/token").post(form).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        accessToken = tokens["access_token"].asString
        // The signed-in AppAuth state, stored where the provider keeps it after a sign-in
        val config = AuthorizationServiceConfiguration(Uri.parse(wiring.oAuthConfig.authorizationEndpoint), Uri.parse(wiring.oAuthConfig.tokenEndpoint))
        // AuthState takes a TokenResponse only with a request attached; a refresh-token request
        // with the same client id is used for that.
        val request = TokenRequest.Builder(config, wiring.oAuthConfig.clientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken(tokens["refresh_token"].asString).build()
        val state = AuthState(config)
        // An expiry of 3600 s keeps the token from counting as expired while the test runs.
        state.update(TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setRefreshToken(tokens["refresh_token"].asString).setAccessTokenExpiresIn(3600L).build(), null)
        // Stored under the key that repeatedUnauthorizedSignsOut later expects to be cleared.
        runBlocking { wiring.secureStorage.edit { set(StorageKey.AuthStateStorageKey("authState"), state.jsonSerializeString()) } }
        // The provider may read the stored state later, so this waits until getAccessToken yields
        // the token.
        awaitValue { provider.getAccessToken() }
    }

    @After
    fun tearDown() = wiring.close()

    private fun me() = client.newCall(Request.Builder().url("${wiring.server.baseUrl}/api/v2/users/me").build()).execute()

    @Test
    fun requestCarriesTheSignedInToken() {
        me().use { response ->
            assertEquals(200, response.code)
            assertTrue(response.body!!.string().contains("ada@example.com"))
        }
        // The call must not have replaced the stored token.
        assertEquals(accessToken, provider.getAccessToken())
        assertTrue(errors.isEmpty())
    }

    @Test
    fun repeatedUnauthorizedSignsOut() {
        // The server forgets the token (e.g. revoked on another device)
        OkHttpClient().newCall(Request.Builder().url("${wiring.server.baseUrl}/oauth/revoke")
            .post(FormBody.Builder().add("token", accessToken).build()).build()).execute().close()

        // The server no longer knows the token, so the call ends in 401 and the code comes back to
        // the caller.
        me().use { assertEquals(401, it.code) }
        // Sign-out may follow the response later, so the status is polled until it is
        // Unauthenticated.
        awaitValue { provider.observeAuthStatus().value as? AuthStatus.Unauthenticated }
        // Signing out also removes the stored AuthState, so its key reads back as null.
        assertNull(runBlocking { wiring.secureStorage.observe(StorageKey.AuthStateStorageKey("authState")).first() })
    }
}
