/*
 * Tracks the "failure" action under entity "account-delete", without payload.
 */
package com.quadaro.meisterkit.tracking

class AccountDeleteFailure : Event(
    entity = "account-delete",
    action = "failure",
)
