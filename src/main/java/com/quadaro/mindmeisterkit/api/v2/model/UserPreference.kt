/*
 * Represents a named user preference with its string value and creation and update dates, and
 * reads the preference named panda_beta as a Panda level matched by its value.
 */
package com.quadaro.mindmeisterkit.api.v2.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class UserPreference(
    val name: String,
    val value: String,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date
) {
    enum class Panda(val value: String) {
        OFF("0"),
        ON("1"),
        SELECTED("2"),
        PERMANENT("3");

        companion object {
            private const val PANDA = "panda_beta"

            /**
             * Returns null for any other name, or for a value that matches no level, such as "4".
             */
            fun from(preference: UserPreference): Panda? {
                return if (preference.name == PANDA) {
                    values().firstOrNull { it.value == preference.value }
                } else {
                    null
                }
            }
        }

        fun isAvailable(): Boolean = this == ON || this == PERMANENT
    }
}
