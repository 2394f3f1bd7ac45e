package com.quadaro.mindmeisterkit.api.v2.model

import com.quadaro.mindmeisterkit.model.Account
import com.quadaro.mindmeisterkit.model.UserProfile

/**
 * True only when the user is above BASIC now and this license is inactive or on the BASIC plan.
 */
public fun License.willDowngradeUserAccountToBasic(userProfile: UserProfile): Boolean =
    Account.from(userProfile.account) != Account.BASIC &&
        (Account.from(plan?.name) == Account.BASIC || !isActive)
