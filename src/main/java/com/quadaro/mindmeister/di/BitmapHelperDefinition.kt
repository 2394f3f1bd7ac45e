package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.utils.bitmap.BitmapHelper
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Only dependency is applicationScope, resolved by type from the scope.
 */
internal class BitmapHelperDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = BitmapHelper(applicationScope = p1.get())
}
