/*
 * Tracks action "continue" for entity "signup"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class SignupContinue : Event(
    entity = "signup",
    action = "continue",
)
