/*
 * Pairs a theme's local id with its non-null remote id.
 */
package com.quadaro.mindmeister.data.model.local

data class ThemeEntityIds(
    val localId: Long,
    val remoteId: Long,
)
