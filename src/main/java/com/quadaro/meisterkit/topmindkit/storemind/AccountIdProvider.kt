/*
 * Supplies the account id passed with each billing flow launch.
 */
package com.quadaro.meisterkit.topmindkit.storemind

interface AccountIdProvider {

    fun getAccountId(): String
}
