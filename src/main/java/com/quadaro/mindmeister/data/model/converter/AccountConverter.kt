/*
 * Maps an Account to and from its string value, with parsing delegated to Account.from.
 */
package com.quadaro.mindmeister.data.model.converter

import com.quadaro.mindmeister.data.model.Account

class AccountConverter {
    fun from(value: String?): Account {
        return Account.from(value)
    }

    fun to(account: Account): String {
        return account.value
    }
}
