/*
 * Wires RenameFolderChangeUseCaseImpl from the same three dependencies as the create-folder
 * factory plus a Logger2, all resolved from the Koin scope with parameters ignored.
 */
package com.quadaro.mindmeister.di

import app.logging2.Logger2
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderChangeUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.utils.MapChangeNotifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RenameFolderChangeUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val folderRepository: FolderRepository = scope.get()
        val mapChangeNotifier: MapChangeNotifier = scope.get()
        val saveGlobalChangeUseCase: SaveGlobalChangeUseCase = scope.get()
        // This lookup asks for the Logger2 type, which is distinct from the CrashlyticsLogger type
        // the logout factory requests.
        val logger: Logger2 = scope.get()
        return RenameFolderChangeUseCaseImpl(
            folderRepository,
            mapChangeNotifier,
            saveGlobalChangeUseCase,
            logger
        )
    }
}
