/*
 * Builds DuplicateMapUseCaseImpl from the same four dependency types that DeleteMapUseCaseFactory
 * uses, resolved from the Koin scope with parameters ignored.
 */
package com.quadaro.mindmeister.di

import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.mapinfo.DuplicateMapUseCaseImpl
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DuplicateMapUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val mindMeisterWorkManager: MindMeisterWorkManager = scope.get()
        val mapRepository: MapRepository = scope.get()
        val mindMeisterRepository: MindMapRepository = scope.get()
        val networkMonitor: NetworkMonitor = scope.get()
        // Unlike the delete factory, the work manager comes first here; the argument order must
        // follow this constructor, not that one.
        return DuplicateMapUseCaseImpl(
            mindMeisterWorkManager,
            mapRepository,
            mindMeisterRepository,
            networkMonitor
        )
    }
}
