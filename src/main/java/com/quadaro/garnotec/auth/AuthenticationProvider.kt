/*
 * Declares the sign-in, token and session contract; its token calls suspend, which is why
 * AuthTokenInterceptor wraps fetchAccessToken in runBlocking and calls logout after a repeated
 * 401.
 */
package com.quadaro.garnotec.auth

import androidx.activity.ComponentActivity
import app.auth.oauth.AuthStatus
import com.quadaro.garnotec.auth.exception.AuthenticationException
import kotlinx.coroutines.flow.StateFlow

interface AuthenticationProvider {
    @Throws(AuthenticationException::class)
    fun signIn(activity: ComponentActivity, prompt: Prompt, onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit)
    fun attach(activity: ComponentActivity)
    fun observeAuthStatus(): StateFlow<AuthStatus>
    suspend fun refreshAccessToken(): String?
    suspend fun fetchAccessToken(): String?
    suspend fun logout()
    suspend fun clearAuthState()

    fun getAccessToken(): String?
}
