package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.ThemeEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class ThemeEntityFactoryCreator : (Scope, a_2) -> ThemeEntityFactory {
    /**
     * Takes nothing from koinScope; a new factory is built per call.
     */
    override fun invoke(koinScope: Scope, args: a_2): ThemeEntityFactory = ThemeEntityFactory()
}
