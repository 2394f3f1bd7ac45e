/*
 * Creates a MindMapFactory for Koin, supplying its single constructor dependency from the scope
 * and ignoring the parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.factory.MindMapFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MindMapFactoryCreator : (Scope, ParametersHolder) -> MindMapFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): MindMapFactory {
        return MindMapFactory(koinScope.get())
    }
}
