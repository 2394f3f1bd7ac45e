/*
 * Creates a PurchaseHistoryRepository from the Context resolved in the Koin scope; injection
 * parameters go unused.
 */
package com.quadaro.mindmeister.di

import android.content.Context
import app.subscription2.PurchaseHistoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PurchaseHistoryRepositoryFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val context: Context = scope.get()
        // Each invocation constructs a fresh repository.
        return PurchaseHistoryRepository(context)
    }
}
