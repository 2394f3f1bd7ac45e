package com.quadaro.meisterkit.security.deleteaccount.network.models

import F5.c_2
import androidx.annotation.Keep

/**
 * Kept through shrinking so these property names stay readable when serialized.
 */
@Keep
data class DeleteAccountRequest(
    val confirmation: Boolean,
    val option: String,
    @c_2("suboption")
    val subOption: String?,
    val message: String?
)
