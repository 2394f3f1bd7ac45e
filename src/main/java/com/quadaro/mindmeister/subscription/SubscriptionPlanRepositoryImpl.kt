/*
 * Builds the trial subscription offer for the current user. It fetches the person, maps them to a
 * subscription user, and asks the resolver for a trial only when the profile marks a basic user
 * and the app-open counter is at most 100. Each missing step returns null early.
 */
package com.quadaro.mindmeister.subscription

import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import app.subscriptions.SubscriptionResolver

class SubscriptionPlanRepositoryImpl(
    private val personRepository: PersonRepository,
    private val userProfileRepository: UserProfileRepository,
    private val settings: Settings,
    private val subscriptionRepository: SubscriptionResolver,
) : SubscriptionPlanRepository {
    override suspend fun getTrialSubscription(): Subscription? {
        val person = personRepository.fetchCurrentUser() ?: return null
        val user = SubscriptionUserMapper.toSubscriptionUser(person) ?: return null
        // The person and mapped user are fetched before the trial check, so a null user ends the
        // call without loading the profile.
        return if (shouldShowTrial()) subscriptionRepository.trialSubscription(user) else null
    }

    /**
     * The limit is inclusive: a counter of 100 still allows the trial, while 101 does not.
     */
    private fun isWithinTrialLimit() = settings.appOpenedCounter <= 100

    /**
     * A missing profile or a null isBasicUser counts as not basic, because of the comparison with
     * true.
     */
    private suspend fun shouldShowTrial(): Boolean =
        userProfileRepository.fetchUserProfileSuspended()?.isBasicUser == true && isWithinTrialLimit()

}
