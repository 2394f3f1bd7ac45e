/*
 * Creates the map sharing use case from the mind map repository and the version 3 API repository,
 * both resolved from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.usecase.map.ShareMapUseCaseImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ShareMapUseCaseFactory : (Scope, ParametersHolder) -> ShareMapUseCaseImpl {
    /**
     * ApiV3Repository fills the parameter named webservice; resolution is by type only.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): ShareMapUseCaseImpl =
        ShareMapUseCaseImpl(
            mindMapRepository = scope.get<MindMapRepository>(),
            webservice = scope.get<ApiV3Repository>(),
        )
}
