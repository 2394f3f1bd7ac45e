/*
 * Builds an AndroidResourceProvider for Koin, taking its context from the scope that resolves this
 * definition.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.utils.AndroidResourceProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AndroidResourceProviderDefinition : Function2<Scope, ParametersHolder, AndroidResourceProvider> {
    override fun invoke(scope: Scope, it: ParametersHolder): AndroidResourceProvider {
        // The ParametersHolder is ignored, so a context cannot be passed in at injection time.
        return AndroidResourceProvider(
            context = scope.get()
        )
    }
}
