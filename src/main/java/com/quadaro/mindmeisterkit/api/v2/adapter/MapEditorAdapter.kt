/*
 * Maps the MapEditor enum to and from the JSON strings "turtle" and "panda" through the asJsonKey
 * extension, and passes Turtle to BaseStringEnumAdapter.
 */
package com.quadaro.mindmeisterkit.api.v2.adapter

import com.quadaro.mindmeisterkit.api.v2.model.MapEditor
import com.quadaro.mindmeisterkit.api.v3.adapter.BaseStringEnumAdapter

internal val MapEditor.asJsonKey: String
    get() = when (this) {
        MapEditor.Turtle -> "turtle"
        MapEditor.Panda -> "panda"
    }

internal class MapEditorAdapter : BaseStringEnumAdapter<MapEditor>(MapEditor.Turtle) {

    override fun getJsonValue(value: MapEditor?): String? = value?.asJsonKey

    override fun getValue(value: String): MapEditor? {
        // This is a linear search over every constant, and the match is exact, so "Turtle" with a
        // capital letter returns null.
        for (mapEditor in MapEditor.values()) {
            if (mapEditor.asJsonKey == value) {
                return mapEditor
            }
        }
        return null
    }
}
