/*
 * Hands Koin a new UndoFactory on each call; the scope and parameters stay unused.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.UndoFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UndoFactoryCreator : (Scope, ParametersHolder) -> UndoFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): UndoFactory = UndoFactory()
}
