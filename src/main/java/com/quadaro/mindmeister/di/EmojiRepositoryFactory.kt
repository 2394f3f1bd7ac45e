package com.quadaro.mindmeister.di

import com.google.gson.Gson
import com.quadaro.mindmeister.data.repository.emoji.EmojiRepository
import com.quadaro.mindmeister.utils.ResourceProvider
import parameters.CreateMapArgs
import org.koin.core.scope.Scope

/**
 * Each call builds a new EmojiRepository, and Koin throws if ResourceProvider or Gson is unbound.
 */
object EmojiRepositoryFactory : (Scope, CreateMapArgs) -> Any {
    override fun invoke(scope: Scope, parametrs: CreateMapArgs): Any {
        val resourceProvider: ResourceProvider = scope.get()
        val gson: Gson = scope.get()
        return EmojiRepository(resourceProvider, gson)
    }
}
