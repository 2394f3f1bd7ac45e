/*
 * Converts a Person into a Subscription.User. It returns null when the person, its online id or
 * its first name is missing, while a missing avatar thumbnail is kept as a null avatarUrl.
 */
package com.quadaro.mindmeister.subscription

import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.model.extensions.firstName

class SubscriptionUserMapper {
    companion object {
        fun toSubscriptionUser(person: Person?): Subscription.User? {
            val id = person?.onlineID
            val name = person?.firstName
            val imageUrl = person?.avatarThumb

            return if (id != null && name != null) {
                Subscription.User(
                    onlineId = id.toString(),
                    name = name,
                    avatarUrl = imageUrl
                )
            } else {
                null
            }
        }
    }
}
