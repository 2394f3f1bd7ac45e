/*
 * Jackson conversion between LineType and its asJsonKey integer, the same keys LineTypeConverter
 * writes to Room; null or unknown integers decode to null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.LineType

class LineTypeJacksonConverter : JacksonConverter<LineType, Int>(LineType::class.java) {
    override fun fromValue(value: Int?): LineType? = LineType.entries.firstOrNull { value != null && it.asJsonKey == value }

    override fun toValue(value: LineType?): Int? = value?.asJsonKey
}
