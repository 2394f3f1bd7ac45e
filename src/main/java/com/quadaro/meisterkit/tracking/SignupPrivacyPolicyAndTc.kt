/*
 * Tracks action "privacy-policy-and-tc" for entity "signup"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class SignupPrivacyPolicyAndTc : Event(
    entity = "signup",
    action = "privacy-policy-and-tc",
)
