/*
 * Supplies Koin with a BitmapHelper whose scope argument is resolved from the Koin scope by the
 * parameter's declared type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.utils.bitmap.BitmapHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BitmapHelperDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = BitmapHelper(scope = p1.get())
}
