package com.quadaro.mindmeister.di

import android.content.Context
import app.subscription2.PurchaseHistoryRepository
import parameters.CreateMapArgs
import org.koin.core.scope.Scope

/**
 * Only a Context is needed, and each call creates a fresh repository.
 */
object PurchaseHistoryRepositoryFactory : (Scope, CreateMapArgs) -> Any {
    override fun invoke(scope: Scope, parametrs: CreateMapArgs): Any {
        val context: Context = scope.get()
        return PurchaseHistoryRepository(context)
    }
}
