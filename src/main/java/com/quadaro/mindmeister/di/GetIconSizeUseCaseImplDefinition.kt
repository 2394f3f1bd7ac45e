/*
 * Builds a GetIconSizeUseCaseImpl for Koin, whose only dependency is a node repository taken from
 * the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.image.GetIconSizeUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetIconSizeUseCaseImplDefinition : Function2<Scope, ParametersHolder, GetIconSizeUseCaseImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetIconSizeUseCaseImpl {
        // The ParametersHolder is ignored, so every caller gets an instance wired the same way.
        return GetIconSizeUseCaseImpl(
            nodeRepository = scope.get()
        )
    }
}
