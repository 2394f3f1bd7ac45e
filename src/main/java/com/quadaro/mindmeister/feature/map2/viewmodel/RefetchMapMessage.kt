/*
 * Supplies a fixed text announcing a map refetch, the same on every call.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

object RefetchMapMessage : () -> String {
    override fun invoke(): String =
        "Refetching map"
}
