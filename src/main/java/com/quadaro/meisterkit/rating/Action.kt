/*
 * Internal enum of five action cases, visible only inside this module.
 */
package com.quadaro.meisterkit.rating

internal enum class Action {
    Accept, Bounce, Positive, Neutral, Negative
}
