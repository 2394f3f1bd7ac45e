/*
 * Tracks action "email-activate" for entity "signup"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class SignupEmailActivate : Event(
    entity = "signup",
    action = "email-activate",
)
