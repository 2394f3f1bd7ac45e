/*
 * Creates a UserProfileRepositoryImpl for Koin, filling both constructor arguments through scope
 * lookups typed by those parameters; the parameters holder goes unread.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.UserProfileRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserProfileRepositoryCreator : (Scope, ParametersHolder) -> UserProfileRepositoryImpl {
    override fun invoke(koinScope: Scope, args: ParametersHolder): UserProfileRepositoryImpl {
        return UserProfileRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
        )
    }
}
