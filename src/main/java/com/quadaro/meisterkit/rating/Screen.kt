/*
 * Internal enum of four screen cases: a question plus three named like the sentiment levels.
 */
package com.quadaro.meisterkit.rating

internal enum class Screen {
    Question, Positive, Neutral, Negative
}
