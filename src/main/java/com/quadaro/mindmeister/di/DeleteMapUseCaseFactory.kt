/*
 * Assembles DeleteMapUseCaseImpl from map storage, mind map storage, a network monitor and the
 * work manager, all fetched from the Koin scope with injection parameters ignored.
 */
package com.quadaro.mindmeister.di

import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.usecase.DeleteMapUseCaseImpl
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeleteMapUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val mapRepository: MapRepository = scope.get()
        // The variable is named mindMeisterRepository but holds the MindMapRepository instance,
        // which goes in as the second constructor argument.
        val mindMeisterRepository: MindMapRepository = scope.get()
        val networkMonitor: NetworkMonitor = scope.get()
        val mindMeisterWorkManager: MindMeisterWorkManager = scope.get()
        return DeleteMapUseCaseImpl(
            mapRepository,
            mindMeisterRepository,
            networkMonitor,
            mindMeisterWorkManager
        )
    }
}
