package com.quadaro.mindmeister.di

import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.feature.authentication.usecase.IsUserLoggedInUseCaseImpl
import org.koin.core.scope.Scope
import parameters.CreateMapArgs

/**
 * The login check needs both the authentication provider and the token repository. Each is
 * resolved from the passed scope at construction.
 */
class IsUserLoggedInUseCaseFactory : (Scope, CreateMapArgs) -> IsUserLoggedInUseCaseImpl {
    override fun invoke(
        scope: Scope,
        args: CreateMapArgs,
    ): IsUserLoggedInUseCaseImpl =
        IsUserLoggedInUseCaseImpl(
            authenticationProvider = scope.get<AuthenticationProvider>(),
            preferenceRepository = scope.get<TokenRepository>(),
        )
}
