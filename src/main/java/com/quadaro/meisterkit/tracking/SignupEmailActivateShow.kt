/*
 * Tracks action "email-activate-show" for entity "signup"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class SignupEmailActivateShow : Event(
    entity = "signup",
    action = "email-activate-show",
)
