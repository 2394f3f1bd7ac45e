/*
 * Creates a MindMeisterWorkManagerImpl for Koin, resolving its context and global change
 * repository from the scope by constructor parameter type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.network.MindMeisterWorkManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MindMeisterWorkManagerDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = MindMeisterWorkManagerImpl(
        context = p1.get(),
        globalChangeRepository = p1.get()
    )
}
