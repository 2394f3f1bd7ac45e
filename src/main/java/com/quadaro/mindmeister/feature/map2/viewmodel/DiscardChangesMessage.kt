/*
 * Supplies a fixed text about discarding recent changes, the same on every call.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

object DiscardChangesMessage : () -> String {
    override fun invoke(): String =
        "Discarding recent changes"
}
