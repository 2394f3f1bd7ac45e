/*
 * Reports a map as synced unless the map is null or its revision is null or -1.
 */
package com.quadaro.mindmeister.data.model.local

fun MapEntity?.isSynced(): Boolean = when (this?.revision) {
    -1 -> false
    null -> false
    else -> true
}
