/*
 * Builds SubscriptionPlanRepositoryImpl from person and user profile repositories, settings and a
 * subscription resolver, each resolved by type from the Koin scope, with parameters unread.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.subscription.SubscriptionPlanRepositoryImpl
import app.subscriptions.SubscriptionResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionPlanRepositoryFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val personRepository: PersonRepository = scope.get()
        val userProfileRepository: UserProfileRepository = scope.get()
        // Settings is resolved by the same type LogOutUseCaseFactory requests, so both receive
        // whatever the scope defines for it.
        val settings: Settings = scope.get()
        val subscriptionResolver: SubscriptionResolver = scope.get()
        return SubscriptionPlanRepositoryImpl(
            personRepository,
            userProfileRepository,
            settings,
            subscriptionResolver
        )
    }
}
