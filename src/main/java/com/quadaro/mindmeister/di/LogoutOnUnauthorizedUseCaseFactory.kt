/*
 * Wires the logout-on-unauthorized use case from the authentication provider, the profile
 * repository and the logout use case, all taken from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.mindmeister.app.LogOutUseCase
import com.quadaro.mindmeister.data.repository.UserProfileRepositoryImpl
import com.quadaro.mindmeister.feature.authentication.usecase.LogoutOnUnauthorizedUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LogoutOnUnauthorizedUseCaseFactory : (Scope, ParametersHolder) -> LogoutOnUnauthorizedUseCase {
    /**
     * The profile repository is requested as UserProfileRepositoryImpl, so the scope must be able
     * to resolve that exact type; a definition only under another type would not satisfy this get.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): LogoutOnUnauthorizedUseCase =
        LogoutOnUnauthorizedUseCase(
            authenticationProvider = scope.get<AuthenticationProvider>(),
            userProfileRepository = scope.get<UserProfileRepositoryImpl>(),
            logOutUseCase = scope.get<LogOutUseCase>(),
        )
}
