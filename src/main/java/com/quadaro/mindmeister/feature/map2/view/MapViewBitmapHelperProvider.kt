/*
 * Wraps a Koin scope lookup as a no-argument function so callers can obtain a BitmapHelper only
 * when they need it.
 */
package com.quadaro.mindmeister.feature.map2.view

import com.quadaro.mindmeister.utils.bitmap.BitmapHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MapViewBitmapHelperProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BitmapHelper {
    /**
     * Resolves again on every call, so whether instances repeat depends on how the scope defines
     * BitmapHelper.
     */
    override fun invoke(): BitmapHelper = scope.get(BitmapHelper::class, qualifier, parameters)
}
