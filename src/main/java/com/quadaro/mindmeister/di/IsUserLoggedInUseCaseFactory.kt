/*
 * Builds the logged-in check use case from the authentication provider and the token repository
 * resolved from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.feature.authentication.usecase.IsUserLoggedInUseCaseImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class IsUserLoggedInUseCaseFactory : (Scope, ParametersHolder) -> IsUserLoggedInUseCaseImpl {
    /**
     * The TokenRepository fills the preferenceRepository parameter; the lookup goes by type, not
     * by that parameter name.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): IsUserLoggedInUseCaseImpl =
        IsUserLoggedInUseCaseImpl(
            authenticationProvider = scope.get<AuthenticationProvider>(),
            preferenceRepository = scope.get<TokenRepository>(),
        )
}
