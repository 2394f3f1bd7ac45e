package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.jsonKey
import com.quadaro.mindmeister.data.model.Shape

class ShapeJacksonConverter : JacksonConverter<Shape, Int>(Shape::class.java) {
    /**
     * Same jsonKey integers as ShapeConverter; null or unmatched keys decode to null.
     */
    override fun fromValue(value: Int?): Shape? = Shape.entries.firstOrNull { value != null && it.jsonKey == value }

    override fun toValue(value: Shape?): Int? = value?.jsonKey
}
