/*
 * Gives Koin a Gson with default settings. Nothing is read from the scope or from the parameters.
 */
package com.quadaro.mindmeister.di

import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GsonDefinition : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(scope: Scope, it: ParametersHolder): Gson {
        return Gson()
    }
}
