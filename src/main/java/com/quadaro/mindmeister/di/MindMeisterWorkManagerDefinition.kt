package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.network.MindMeisterWorkManagerImpl
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Typed Any: callers cast the result to MindMeisterWorkManagerImpl or a supertype.
 */
internal class MindMeisterWorkManagerDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = MindMeisterWorkManagerImpl(
        context = p1.get(),
        globalChangeRepository = p1.get()
    )
}
