/*
 * Lists the two registration sources, each with a lowercase string value.
 */
package com.quadaro.meisterkit.onboarding

enum class RegistrationContext(val value: String) {
    EMAIL("email"),
    GOOGLE("google");

}
