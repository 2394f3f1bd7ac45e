/*
 * Builds the favorite-toggling use case from the mind map repository, the global change saving use
 * case and the map change notifier, all resolved from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.feature.mapinfo.ToggleMapFavoriteUseCaseImpl
import com.quadaro.mindmeister.utils.MapChangeNotifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ToggleMapFavoriteUseCaseFactory : (Scope, ParametersHolder) -> ToggleMapFavoriteUseCaseImpl {
    /**
     * Parameter names differ from the resolved types, for example MindMapRepository fills
     * turtleMapRepository; get matches on type only.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): ToggleMapFavoriteUseCaseImpl =
        ToggleMapFavoriteUseCaseImpl(
            turtleMapRepository = scope.get<MindMapRepository>(),
            saveGlobalChangeUseCase = scope.get<SaveGlobalChangeUseCase>(),
            broadcastHelper = scope.get<MapChangeNotifier>(),
        )
}
