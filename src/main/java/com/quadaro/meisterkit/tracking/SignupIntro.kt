/*
 * Tracks action "intro" for entity "signup"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class SignupIntro : Event(
    entity = "signup",
    action = "intro",
)
