/*
 * Models backend targets as a sealed hierarchy serialized with kotlinx.serialization, where each
 * subtype's SerialName is its JSON type discriminator. Production and Master are fixed singletons
 * marked valid. Custom and Ode carry URLs and are valid only when those URLs are non-blank.
 */
package com.quadaro.meisterkit.login.staging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class BackendEnvironment {
    /**
     * Display name for the target; each subtype sets it to the same text as its SerialName.
     */
    abstract val envName: String

    @Serializable
    @SerialName("Production")
    data object Production : BackendEnvironment() {
        val isValid = true
        override val envName = "Production"
        override fun toString(): String = "Production"
    }

    @Serializable
    @SerialName("Custom")
    data class Custom(
        val mmUrl: String,
        val mtUrl: String,
        val mnUrl: String,
        val accountsUrl: String
    ) : BackendEnvironment() {
        // Valid only when none of the service URLs is blank
        val isValid: Boolean = listOf(mtUrl, mmUrl, mnUrl, accountsUrl).none { it.isBlank() }
        override val envName: String = "Custom"
    }

    @Serializable
    @SerialName("ODE")
    data class Ode(
        val baseUrl: String
    ) : BackendEnvironment() {
        /**
         * A whitespace-only baseUrl counts as blank, so such an Ode is invalid.
         */
        val isValid: Boolean = baseUrl.isNotBlank()
        override val envName: String = "ODE"
    }

    @Serializable
    @SerialName("Master")
    data object Master : BackendEnvironment() {
        val isValid = true
        override val envName = "Master"
        override fun toString(): String = "Master"
    }
}
