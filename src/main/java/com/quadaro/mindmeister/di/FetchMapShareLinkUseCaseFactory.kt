/*
 * Creates the share-link fetching use case from a version 2 web service and the mind map
 * repository, both resolved from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.usecase.FetchMapShareLinkUseCaseImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class FetchMapShareLinkUseCaseFactory : (Scope, ParametersHolder) -> FetchMapShareLinkUseCaseImpl {
    /**
     * Every call performs fresh lookups; whether the results are shared instances depends on how
     * those types are defined in the scope.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): FetchMapShareLinkUseCaseImpl =
        FetchMapShareLinkUseCaseImpl(
            webservice = scope.get<Version2Webservice>(),
            mindMapRepository = scope.get<MindMapRepository>(),
        )
}
