/*
 * Maps an account string to an Account, ignoring case; null or unrecognized values fall back to
 * BASIC.
 */
package com.quadaro.mindmeisterkit.model

import java.util.Locale

enum class Account(val value: String) {
    BASIC("basic"),
    PERSONAL("personal"),
    PRO("pro"),
    BUSINESS("business"),
    ACADEMIC("academic"),
    EDU_PERSONAL("edu_personal"),
    EDU_PRO("edu_pro"),
    ENTERPRISE("enterprise");

    companion object {
        @JvmStatic
        fun from(value: String?): Account {
            if (value == null) return BASIC
            // old business accounts are treated as business accounts
            if (value.lowercase(Locale.getDefault()) == OLD_BUSINESS) return BUSINESS
            // Compares lowercased forms, so "Pro" and "PRO" both yield PRO.
            return values().firstOrNull { it.value.lowercase(Locale.getDefault()) == value.lowercase(Locale.getDefault()) } ?: BASIC
        }

        private const val OLD_BUSINESS = "old_business"
    }
}
