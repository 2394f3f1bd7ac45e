/*
 * Builds a MindMeisterPurchaseVerifier for Koin from six scope lookups, each matched by parameter
 * type: context, version2Webservice, data manager, license repository, transaction provider and a
 * scope argument.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.subscription.MindMeisterPurchaseVerifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MindMeisterPurchaseVerifierDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = MindMeisterPurchaseVerifier(
        context = p1.get(),
        version2Webservice = p1.get(),
        dataManager = p1.get(),
        licenseRepository = p1.get(),
        transactionProvider = p1.get(),
        scope = p1.get()
    )
}
