package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.ChangeEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class ChangeEntityFactoryCreator : (Scope, a_2) -> ChangeEntityFactory {
    /**
     * Needs nothing from the scope; each call returns a fresh instance.
     */
    override fun invoke(koinScope: Scope, args: a_2): ChangeEntityFactory = ChangeEntityFactory()
}
