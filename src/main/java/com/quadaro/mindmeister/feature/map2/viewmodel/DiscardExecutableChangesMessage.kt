/*
 * Supplies a fixed text about discarding recent executable changes, the same on every call.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

object DiscardExecutableChangesMessage : () -> String {
    override fun invoke(): String =
        "Discarding recent executable changes"
}
