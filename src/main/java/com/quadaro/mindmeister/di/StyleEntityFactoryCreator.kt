package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.StyleEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class StyleEntityFactoryCreator : (Scope, a_2) -> StyleEntityFactory {
    /**
     * Each call returns a new StyleEntityFactory; nothing is fetched from koinScope.
     */
    override fun invoke(koinScope: Scope, args: a_2): StyleEntityFactory = StyleEntityFactory()
}
