/*
 * Tracks entity "account-delete"; the action stays at Event's empty default.
 */
package com.quadaro.meisterkit.tracking

class AccountDelete : Event("account-delete")
