/*
 * Builds a MapFileManager for Koin from an Android context, a node entity DAO and a file helper in
 * the current scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.utils.file.MapFileManager
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapFileManagerDefinition : Function2<Scope, ParametersHolder, MapFileManager> {
    override fun invoke(scope: Scope, it: ParametersHolder): MapFileManager {
        // Dependencies are looked up by type. A missing definition for any of them throws during
        // construction.
        return MapFileManager(
            context = scope.get(),
            nodeEntityDao = scope.get(),
            fileHelper = scope.get()
        )
    }
}
