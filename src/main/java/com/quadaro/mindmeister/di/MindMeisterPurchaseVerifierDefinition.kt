package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.subscription.MindMeisterPurchaseVerifier
import ga.a_2
import org.koin.core.scope.Scope

/**
 * All six dependencies must be resolvable from this scope, otherwise get() throws before
 * construction.
 */
internal class MindMeisterPurchaseVerifierDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = MindMeisterPurchaseVerifier(
        context = p1.get(),
        version2Webservice = p1.get(),
        dataManager = p1.get(),
        licenseRepository = p1.get(),
        roomTaskRunner = p1.get(),
        applicationScope = p1.get()
    )
}
