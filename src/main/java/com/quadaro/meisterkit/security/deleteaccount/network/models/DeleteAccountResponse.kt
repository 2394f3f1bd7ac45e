/*
 * Models a reply that carries only a success flag.
 */
package com.quadaro.meisterkit.security.deleteaccount.network.models

import androidx.annotation.Keep

@Keep
data class DeleteAccountResponse(
    val success: Boolean
)
