/*
 * Translates store and backend data into local account state. Store product ids map to an Account
 * tier, and a fetched License sets the profile's team and tier. A MeResponse is either merged into
 * a stored UserProfileEntity or applied in place to a Person. The profile helpers return copies,
 * so callers must persist the result, while applyMeResponse changes the Person it is called on.
 */
package com.quadaro.mindmeister.network.worker

import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase
import com.quadaro.mindmeister.api.v2.model.License
import com.quadaro.mindmeister.api.v2.model.MeResponse
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.Person
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.subscription.SubscriptionProduct

import java.text.ParseException

/**
 * Delegates to accountForProductId, so a purchase of any product not listed there yields BASIC.
 */
internal fun Purchase.accountForPurchase() = accountForProductId(productId)

/**
 * Each listed Personal product, trial variants included, maps to PERSONAL and each listed Pro
 * product maps to PRO; for example the id of ProYearly2004 gives PRO, and any unlisted id falls
 * through to BASIC.
 */
internal fun accountForProductId(productId: String) = when (productId) {
    SubscriptionProduct.PersonalMonthlyTrial().productId -> Account.PERSONAL
    SubscriptionProduct.PersonalMonthly().productId -> Account.PERSONAL
    SubscriptionProduct.PersonalYearly().productId -> Account.PERSONAL
    SubscriptionProduct.ProMonthlyTrial().productId -> Account.PRO
    SubscriptionProduct.ProMonthly().productId -> Account.PRO
    SubscriptionProduct.ProYearly().productId -> Account.PRO

    SubscriptionProduct.PersonalMonthlyTrial1801().productId -> Account.PERSONAL
    SubscriptionProduct.PersonalMonthly1801().productId -> Account.PERSONAL
    SubscriptionProduct.PersonalYearly1801().productId -> Account.PERSONAL
    SubscriptionProduct.ProMonthlyTrial1801().productId -> Account.PRO
    SubscriptionProduct.ProMonthly1801().productId -> Account.PRO
    SubscriptionProduct.ProYearly1801().productId -> Account.PRO
    SubscriptionProduct.PersonalMonthlyTrial2004().productId -> Account.PERSONAL
    SubscriptionProduct.PersonalMonthly2004().productId -> Account.PERSONAL
    SubscriptionProduct.PersonalYearly2004().productId -> Account.PERSONAL
    SubscriptionProduct.ProMonthlyTrial2004().productId -> Account.PRO
    SubscriptionProduct.ProMonthly2004().productId -> Account.PRO
    SubscriptionProduct.ProYearly2004().productId -> Account.PRO

    // Default to basic account
    else -> Account.BASIC
}

internal fun UserProfileEntity.withLicense(license: License?): UserProfileEntity {
    val plan = license?.plan?.name
    // A null license and one whose isActive() is false both count as inactive.
    val isActive = license?.isActive() ?: false
    // An active license whose plan is not recognised gets BASIC from Account.from.
    val newPlan: Account = Account.from(plan)
    // For example, an inactive license with a pro plan still yields BASIC, and a null license also
    // sets teamId to null.
    return copy(
        teamId = license?.team_id,
        account = if (!isActive) Account.BASIC else newPlan
    )
}

/**
 * Callers must handle ParseException, which this function declares.
 */
@Throws(ParseException::class)
internal fun UserProfileEntity.mergeMeResponse(meResponse: MeResponse): UserProfileEntity {
    // Most null fields keep the stored value, but allowedMapsCount, personId and teamCreatedAt
    // are replaced even by null.
    return copy(
        id = meResponse.id ?: id,
        userName = meResponse.firstname ?: userName,
        firstName = meResponse.firstname ?: firstName,
        lastName = meResponse.lastname ?: lastName,
        email = meResponse.email ?: email,
        createdAt = meResponse.created_at ?: createdAt,
        allowedMapsCount = meResponse.allowed_maps_count,
        personId = meResponse.person?.id,
        teamCreatedAt = meResponse.team?.createdDate
    )
}

/**
 * Only non-null fields are written, so absent values never clear stored ones; nothing is persisted
 * here, so the caller must save the Person afterwards.
 */
internal fun Person.applyMeResponse(meResponse: MeResponse) {
    meResponse.id?.let { onlineID = it }

    meResponse.email?.let { email = it }
    meResponse.firstname?.let { userName = it }
    meResponse.name?.let { fullName = it }
    meResponse.avatar?.thumb?.let { avatarThumb = it }
    meResponse.avatar?.original?.let { avatarOriginal = it }
}
