/*
 * Creates an EmojiRepository from a ResourceProvider and the Gson instance registered in the Koin
 * scope.
 */
package com.quadaro.mindmeister.di

import com.google.gson.Gson
import com.quadaro.mindmeister.data.repository.emoji.EmojiRepository
import com.quadaro.mindmeister.utils.ResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmojiRepositoryFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val resourceProvider: ResourceProvider = scope.get()
        // Gson needs its own definition in the scope, or this lookup throws before the repository
        // is built.
        val gson: Gson = scope.get()
        return EmojiRepository(resourceProvider, gson)
    }
}
