/*
 * Converts LineType to and from its asJsonKey integer code for BaseIntEnumAdapter, so an unmatched
 * code reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.LineType

class LineTypeAdapter : BaseIntEnumAdapter<LineType>() {
    override fun getJsonValue(value: LineType?): Int? = value?.asJsonKey
    override fun getValue(value: Int): LineType? {
        return LineType.entries.firstOrNull { it.asJsonKey == value }
    }
}
