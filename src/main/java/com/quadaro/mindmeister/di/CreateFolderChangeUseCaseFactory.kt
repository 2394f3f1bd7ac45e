/*
 * Resolves a folder repository, change notifier and global-change saver from the Koin scope and
 * passes them into a new CreateFolderChangeUseCase; injection parameters are never read.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.feature.map2.usecase.folder.CreateFolderChangeUseCase
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.utils.MapChangeNotifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreateFolderChangeUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val folderRepository: FolderRepository = scope.get()
        val mapChangeNotifier: MapChangeNotifier = scope.get()
        val saveGlobalChangeUseCase: SaveGlobalChangeUseCase = scope.get()
        // Arguments are positional, so their order must match the use case constructor; each call
        // to this factory yields a new instance.
        return CreateFolderChangeUseCase(
            folderRepository,
            mapChangeNotifier,
            saveGlobalChangeUseCase
        )
    }
}
