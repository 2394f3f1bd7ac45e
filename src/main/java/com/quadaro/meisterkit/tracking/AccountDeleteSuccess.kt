/*
 * Tracks the "success" action under entity "account-delete", without payload.
 */
package com.quadaro.meisterkit.tracking

class AccountDeleteSuccess : Event(
    entity = "account-delete",
    action = "success",
)
