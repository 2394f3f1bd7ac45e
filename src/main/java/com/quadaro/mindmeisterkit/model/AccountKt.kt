/*
 * Gives a UserProfile its Account, parsed through Account.from.
 */
package com.quadaro.mindmeisterkit.model

fun UserProfile.userProfileAccount(): Account = Account.from(account)
