/*
 * Tracks action "intro" for entity "login"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class LoginIntro : Event(
    entity = "login",
    action = "intro",
)
