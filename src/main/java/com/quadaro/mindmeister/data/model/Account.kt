/*
 * Turns a stored plan string into an Account, ignoring case; null or unknown strings give BASIC.
 */
package com.quadaro.mindmeister.data.model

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
            val lowercaseValue = value.lowercase()
            // "old_business" is treated as BUSINESS
            if (lowercaseValue == "old_business") {
                return BUSINESS
            }
            // Both sides are lowercased, so "Pro" yields PRO, while "gold" matches nothing and
            // falls back to BASIC.
            val matchingEntry = entries.firstOrNull { it.value.lowercase() == lowercaseValue }
            return matchingEntry ?: BASIC
        }
    }
}
