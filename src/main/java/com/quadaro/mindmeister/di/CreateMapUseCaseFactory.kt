/*
 * Wires CreateMapUseCaseImpl from four dependencies looked up in the Koin scope, leaving the
 * parameters holder unused.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.feature.mapinfo.CreateMapUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.utils.MapChangeNotifier
import com.quadaro.mindmeister.utils.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreateMapUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        // Each get resolves by declared type, so one missing definition stops creation with a Koin
        // error before the constructor runs.
        val saveGlobalChangeUseCase: SaveGlobalChangeUseCase = scope.get()
        val mapChangeNotifier: MapChangeNotifier = scope.get()
        val resourceProvider: ResourceProvider = scope.get()
        val mapRepository: MapRepository = scope.get()
        // Argument order differs from lookup order and must follow the constructor.
        return CreateMapUseCaseImpl(
            saveGlobalChangeUseCase,
            mapChangeNotifier,
            resourceProvider,
            mapRepository
        )
    }
}
