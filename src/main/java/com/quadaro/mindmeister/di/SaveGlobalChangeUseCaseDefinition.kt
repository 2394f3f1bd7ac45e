package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Needs mindMeisterWorkManager, so the work manager definition must be resolvable here.
 */
internal class SaveGlobalChangeUseCaseDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = SaveGlobalChangeUseCase(
        globalChangeRepository = p1.get(),
        mindMeisterWorkManager = p1.get()
    )
}
