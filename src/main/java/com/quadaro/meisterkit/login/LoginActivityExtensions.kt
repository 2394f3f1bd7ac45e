/*
 * Extension functions that connect a LoginActivity to an AuthenticationProvider.
 * authenticateWithPrompt starts a sign-in and merges the provider's separate success and error
 * callbacks into one (success, throwable) callback. observeAuthChanges collects the provider's
 * auth-status flow in the activity's lifecycleScope, only while the lifecycle is at least STARTED,
 * and passes each authenticated session's person and access token to the caller. verifyCode hands
 * a code to the tracker's account activation.
 */
package com.quadaro.meisterkit.login

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.auth.oauth.AuthStatus
import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.garnotec.auth.Prompt
import com.quadaro.garnotec.auth.model.Product
import com.quadaro.meisterkit.login.network.model.Person
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.auth.mapping.toPerson

internal fun LoginActivity.authenticateWithPrompt(
    authenticationProvider: AuthenticationProvider,
    prompt: Prompt,
    onResult: (success: Boolean, throwable: Throwable?) -> Unit
) {
    // A provider error always reports false with its throwable, and a result reports the
    // provider's boolean with a null throwable.
    authenticationProvider.signIn(
        activity = this,
        prompt = prompt,
        onResult = { onResult(it, null) },
        onError = { onResult(false, it) },
    )
}

internal fun LoginActivity.observeAuthChanges(
    authenticationProvider: AuthenticationProvider,
    onAuthenticated: (person: Person?, accessToken: String) -> Unit
) {
    // Null statuses and any status other than Authenticated are ignored, and onAuthenticated fires
    // at most once per emission.
    authenticationProvider.observeAuthStatus()
        .onEach { authStatus: AuthStatus? ->
            if (authStatus != null) {
                @Suppress("USELESS_CAST")
                when (authStatus) {
                    // Authenticated and ready to go.
                    is AuthStatus.Authenticated -> {
                        var accessToken = authStatus.authState.accessToken
                        if (accessToken == null) {
                            logger.debug { "AccessToken of existing AuthStatus is null, refresh!" }
                            accessToken = authenticationProvider.fetchAccessToken()
                            // If the fetched token is also null or blank, a refresh is requested
                            // and this emission ends without calling onAuthenticated.
                            if (accessToken.isNullOrBlank()) {
                                logger.error { "Access token was null in the authState." }
                                authenticationProvider.refreshAccessToken()
                                return@onEach
                            }
                        }
                        // This is null when the status has no parsed token, so onAuthenticated can
                        // receive a null person together with a usable token.
                        val registeredUserInfo = authStatus.parsedTokenType?.toPerson(
                            product = Product.MindMeister
                        )

                        onAuthenticated(registeredUserInfo, accessToken)
                    }

                    else -> Unit
                }
            }
        }
        .catch { logger.logException(it) }
        .flowWithLifecycle(lifecycle)
        .launchIn(lifecycleScope)
}

/**
 * Hands the code for the given user, together with the activity's credentials, to activation.
 */
internal fun LoginActivity.verifyCode(code: String, userId: String) {
    tracker.activateAccount(credentials, code, userId, this)
}
