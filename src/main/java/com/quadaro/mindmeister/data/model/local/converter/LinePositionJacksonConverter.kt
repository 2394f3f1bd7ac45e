package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.LinePosition

class LinePositionJacksonConverter : JacksonConverter<LinePosition, Int>(LinePosition::class.java) {
    /**
     * Uses the same asJsonKey integers as the Room converter; unknown keys decode to null.
     */
    override fun fromValue(value: Int?): LinePosition? = LinePosition.entries.firstOrNull { value != null && it.asJsonKey == value }

    override fun toValue(value: LinePosition?): Int? = value?.asJsonKey
}
