/*
 * Tracks action "promotions" for entity "signup"; payload stays null.
 */
package com.quadaro.meisterkit.tracking

class SignupPromotions : Event(
    entity = "signup",
    action = "promotions",
)
