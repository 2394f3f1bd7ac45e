/*
 * Converts LineStyle to and from its asJsonKey integer code for BaseIntEnumAdapter, so an
 * unmatched code reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.LineStyle

class LineStyleAdapter : BaseIntEnumAdapter<LineStyle>() {
    override fun getJsonValue(value: LineStyle?): Int? = value?.asJsonKey
    override fun getValue(value: Int): LineStyle? {
        return LineStyle.entries.firstOrNull { it.asJsonKey == value }
    }
}
