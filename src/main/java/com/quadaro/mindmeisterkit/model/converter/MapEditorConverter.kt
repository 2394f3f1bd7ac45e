/*
 * Turns a MapEditor into its JSON key string and back, without Room annotations, so callers invoke
 * it directly.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.api.v2.adapter.asJsonKey
import com.quadaro.mindmeisterkit.api.v2.model.MapEditor

class MapEditorConverter {

    fun from(value: MapEditor): String = value.asJsonKey

    /**
     * Scans every MapEditor for a matching key; unmatched strings yield Turtle.
     */
    fun to(value: String): MapEditor = MapEditor.values().find { it.asJsonKey == value } ?: MapEditor.Turtle

}
