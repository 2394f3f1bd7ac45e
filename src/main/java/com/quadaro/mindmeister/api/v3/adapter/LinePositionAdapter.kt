/*
 * Converts LinePosition to and from its asJsonKey integer code for BaseIntEnumAdapter, so a code
 * other than 0 or 1 reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.LinePosition

class LinePositionAdapter : BaseIntEnumAdapter<LinePosition>() {
    override fun getJsonValue(value: LinePosition?): Int? = value?.asJsonKey
    override fun getValue(value: Int): LinePosition? {
        return LinePosition.entries.firstOrNull { it.asJsonKey == value }
    }
}
