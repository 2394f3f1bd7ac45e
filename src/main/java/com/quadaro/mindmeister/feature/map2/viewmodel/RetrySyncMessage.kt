/*
 * Supplies a fixed text about retrying the sync of changes, the same on every call.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

object RetrySyncMessage : () -> String {
    override fun invoke(): String =
        "Retrying to sync changes"
}
