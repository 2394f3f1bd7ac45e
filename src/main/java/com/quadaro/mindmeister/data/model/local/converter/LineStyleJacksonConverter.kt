/*
 * Jackson conversion between LineStyle and its asJsonKey integer, the same keys LineStyleConverter
 * writes to Room; null or unmatched integers decode to null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.LineStyle

class LineStyleJacksonConverter : JacksonConverter<LineStyle, Int>(LineStyle::class.java) {
    override fun fromValue(value: Int?): LineStyle? = LineStyle.entries.firstOrNull { value != null && it.asJsonKey == value }

    override fun toValue(value: LineStyle?): Int? = value?.asJsonKey
}
