package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.ConnectionEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class ConnectionEntityFactoryCreator : (Scope, a_2) -> ConnectionEntityFactory {
    /**
     * No scope lookups; every invocation constructs a separate ConnectionEntityFactory.
     */
    override fun invoke(koinScope: Scope, args: a_2): ConnectionEntityFactory = ConnectionEntityFactory()
}
