/*
 * Suspends until an authenticated session's status turns unauthenticated while a user profile
 * exists, then logs out marked unauthorized; returns at once without an access token.
 */
package com.quadaro.mindmeister.feature.authentication.usecase

import app.auth.oauth.AuthStatus
import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.mindmeister.app.LogOutUseCase
import com.quadaro.mindmeister.data.repository.UserProfileRepositoryImpl
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

class LogoutOnUnauthorizedUseCase(
    private val authenticationProvider: AuthenticationProvider,
    private val userProfileRepository: UserProfileRepositoryImpl,
    private val logOutUseCase: LogOutUseCase,
) {
    suspend fun observe() {
        val accessToken = authenticationProvider.getAccessToken()
        // If user is not authenticated, skip this
        if (accessToken.isNullOrEmpty()) return

        // Wait until the auth status turns unauthenticated while a user profile exists
        authenticationProvider.observeAuthStatus()
            .filter { userProfileRepository.observeUserProfile().first()?.id != null }
            .filterIsInstance<AuthStatus.Unauthenticated>()
            .first()
        // Runs at most once per call, after the first qualifying status.
        logOutUseCase.logOut(false, unauthorized = true)
    }

}
