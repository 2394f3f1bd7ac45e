package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.ChangeRevisionBuilder
import ga.a_2
import org.koin.core.scope.Scope

class ChangeRevisionBuilderCreator : (Scope, a_2) -> ChangeRevisionBuilder {
    override fun invoke(koinScope: Scope, args: a_2): ChangeRevisionBuilder {
        // Its single dependency is resolved from koinScope by the constructor's parameter type.
        return ChangeRevisionBuilder(koinScope.get())
    }
}
