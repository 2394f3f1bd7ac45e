/*
 * Reports whether the user counts as logged in, true when either the token repository or the
 * authentication provider says so, both as a one-off check and as a stream.
 */
package com.quadaro.mindmeister.feature.authentication.usecase

import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.mindmeister.data.repository.TokenRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * IsUserLoggedInUseCaseImpl checks if the user is logged in, either via [TokenRepository] or the [AuthenticationProvider].
 */
public class IsUserLoggedInUseCaseImpl(
    private val authenticationProvider: AuthenticationProvider,
    private val preferenceRepository: TokenRepository,
) : AuthStatusProvider {

    /**
     * Reads current values only; a true from the repository skips the provider lookup.
     */
    override operator fun invoke(): Boolean {
        return preferenceRepository.isLoggedIn() ||
            authenticationProvider.observeAuthStatus().value.isAuthenticated
    }

    override fun authenticatedFlow(): Flow<Boolean> {
        // Null and empty tokens both map to false.
        val tokenRepositoryFlow = preferenceRepository
            .tokenFlow
            .map { !it.isNullOrEmpty() }

        val authFlow = authenticationProvider
            .observeAuthStatus()
            .map { it.isAuthenticated }

        // combine emits only once both flows have emitted, then on any change;
        // distinctUntilChanged drops repeats, so clearing the token while still authenticated
        // emits nothing new.
        return combine(
            tokenRepositoryFlow,
            authFlow,
        ) { hasToken, isAuthenticated ->
            hasToken || isAuthenticated
        }.distinctUntilChanged()
    }
}
