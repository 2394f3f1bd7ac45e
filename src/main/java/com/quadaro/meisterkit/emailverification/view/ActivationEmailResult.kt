/*
 * Two outcomes of an activation email, each with a fixed integer value.
 */
package com.quadaro.meisterkit.emailverification.view

enum class ActivationEmailResult(val value: Int) {
    SUCCESSFUL(1), FAILED(2)
}
