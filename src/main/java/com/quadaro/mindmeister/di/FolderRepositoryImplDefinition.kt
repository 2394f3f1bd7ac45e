/*
 * Builds a FolderRepositoryImpl for Koin, combining a transaction provider, a folder DAO, the mind
 * map repository and the webservice.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.FolderRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FolderRepositoryImplDefinition : Function2<Scope, ParametersHolder, FolderRepositoryImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): FolderRepositoryImpl {
        // All four are taken from the scope by type. The injection parameters are not used.
        return FolderRepositoryImpl(
            transactionProvider = scope.get(),
            folderDao = scope.get(),
            mindMapRepository = scope.get(),
            webservice = scope.get()
        )
    }
}
