/*
 * Three sentiment levels; `RatingActivity` picks a follow-up fragment for each.
 */
package com.quadaro.meisterkit.rating.view

enum class Sentiment {
    POSITIVE, NEUTRAL, NEGATIVE
}
