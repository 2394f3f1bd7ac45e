/*
 * Holds one starred flag; as a data class it compares by value and supports copy.
 */
package com.quadaro.mindmeisterkit.api.v2.model

public data class MapPreference(
    val starred: Boolean
)
