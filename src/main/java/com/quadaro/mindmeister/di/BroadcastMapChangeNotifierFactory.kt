/*
 * Builds a BroadcastMapChangeNotifier from the Context found in the Koin scope, ignoring any
 * injection parameters.
 */
package com.quadaro.mindmeister.di

import android.content.Context
import com.quadaro.mindmeister.utils.BroadcastMapChangeNotifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BroadcastMapChangeNotifierFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        // If the scope has no Context definition, resolution fails here before construction.
        val context: Context = scope.get()
        return BroadcastMapChangeNotifier(context)
    }
}
