package com.quadaro.mindmeisterkit.api.v3.adapter

import com.quadaro.mindmeisterkit.model.panda.LineType

/**
 * Maps LineType to and from its toInt() number; with no default, a JSON null or unmatched number
 * reads as null, and a null type writes JSON null.
 */
class LineTypeAdapter: BaseIntEnumAdapter<LineType>(defaultValue = null) {

    override fun getJsonValue(value: LineType?): Int? {
        return if (value != null) value.toInt() else null
    }

    override fun getValue(jsonValue: Int): LineType? {
        return LineType.values().find { it.toInt() == jsonValue }
    }
}
