/*
 * Tells whether a license would move a non-basic user to basic, because its plan maps to basic or
 * it is inactive.
 */
@file:JvmName("LicenseKt")

package com.quadaro.mindmeister.api.v2.model

import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.UserProfileEntity

fun License.willDowngradeUserAccountToBasic(userProfile: UserProfileEntity): Boolean =
    Account.from(plan?.name).let { account ->
    userProfile.account != Account.BASIC && (account == Account.BASIC || !isActive())
}
