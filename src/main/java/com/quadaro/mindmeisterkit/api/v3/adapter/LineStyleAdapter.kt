package com.quadaro.mindmeisterkit.api.v3.adapter

import com.quadaro.mindmeisterkit.model.panda.LineStyle

/**
 * Maps LineStyle to and from its toInt() number; with no default, a JSON null or unmatched number
 * reads as null, and a null style writes JSON null.
 */
class LineStyleAdapter: BaseIntEnumAdapter<LineStyle>(defaultValue = null) {

    override fun getJsonValue(value: LineStyle?): Int? {
        return if (value != null) value.toInt() else null
    }

    override fun getValue(jsonValue: Int): LineStyle? {
        return LineStyle.values().find { it.toInt() == jsonValue }
    }
}
