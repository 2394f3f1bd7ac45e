/*
 * Copies display fields from the person into a SettingsState, falling back to "--". The ids come
 * from the profile and stay null when it is missing.
 */
package com.quadaro.mindmeister.feature.settings

import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.feature.plan.imageId
import com.quadaro.mindmeister.model.extensions.initials

internal fun SettingsDialogViewModel.SettingsState.applyProfile(
    person: Person?,
    userProfile: UserProfileEntity?
) {
    userId = userProfile?.id
    initials = person?.initials ?: "--"
    avatar = person?.avatarOriginal
    fullName = person?.fullName ?: "--"
    email = person?.email ?: "--"
    // Stays null when either userProfile or its account is null.
    accountId = userProfile?.account?.imageId()
}
