package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.UserProfileRepositoryImpl
import ga.a_2
import org.koin.core.scope.Scope

class UserProfileRepositoryCreator : (Scope, a_2) -> UserProfileRepositoryImpl {
    override fun invoke(koinScope: Scope, args: a_2): UserProfileRepositoryImpl {
        // Both constructor arguments are looked up in koinScope, matched by parameter type.
        return UserProfileRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
        )
    }
}
