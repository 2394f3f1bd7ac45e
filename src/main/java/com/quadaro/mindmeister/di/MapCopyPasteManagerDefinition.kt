package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.copypaste.MapCopyPasteManager
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a MapCopyPasteManager for Koin. It brings together node editing, undo creation, change
 * recording, local ID generation and node lookup, all taken from the scope.
 */
internal class MapCopyPasteManagerDefinition : Function2<Scope, ParametersHolder, MapCopyPasteManager> {
    override fun invoke(scope: Scope, it: ParametersHolder): MapCopyPasteManager {
        // Each of the five scope.get() calls takes its type from the named argument. The
        // ParametersHolder is ignored.
        return MapCopyPasteManager(
            editNodeUseCase = scope.get(),
            undoFactory = scope.get(),
            changeRepository = scope.get(),
            localIdGenerator = scope.get(),
            nodeRepository = scope.get()
        )
    }
}
