/*
 * Three text sizes, each tied to a number that fromValue reads back.
 */
package com.quadaro.mindmeister.data.model

enum class FontSize(val value: Int) {
    SMALL(13),
    MEDIUM(19),
    LARGE(26),
    ;

    companion object {
        private const val LEGACY_MEDIUM_VALUE = 20

        /**
         * Exact values match first, then 20 also maps to MEDIUM. For example, 19 or 20 gives
         * MEDIUM and 14 gives null.
         */
        fun fromValue(value: Int): FontSize? =
            entries.find { it.value == value } ?: when (value) {
                LEGACY_MEDIUM_VALUE -> MEDIUM
                else -> null
            }
    }
}
