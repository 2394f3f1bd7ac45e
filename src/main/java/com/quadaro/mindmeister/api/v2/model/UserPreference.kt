/*
 * Carries one named user preference and reads the unlimited-maps experiment flag from it.
 */
package com.quadaro.mindmeister.api.v2.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UserPreference(
    val name: String,
    val value: String,
    @SerializedName("created_at")
    val createdAt: Date? = null,
    @SerializedName("updated_at")
    val updatedAt: Date? = null,
) {
    enum class UnlimitedMapsExperiment(val value: String) {
        ENABLED("1"),
        DISABLED("0"),
        ;

        companion object {
            private const val EXPERIMENT = "unlimited_maps_xp"

            /**
             * Returns null when the preference has another name or its value is neither "1" nor
             * "0"; for example, the value "1" gives ENABLED.
             */
            fun from(preference: UserPreference): UnlimitedMapsExperiment? =
                if (preference.name == EXPERIMENT) {
                    values().firstOrNull { it.value == preference.value }
                } else {
                    null
                }
        }
    }
}
