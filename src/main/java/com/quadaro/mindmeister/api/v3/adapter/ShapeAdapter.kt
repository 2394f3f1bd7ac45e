/*
 * Converts Shape to and from its jsonKey integer code for BaseIntEnumAdapter, so an unmatched code
 * reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.Shape

class ShapeAdapter : BaseIntEnumAdapter<Shape>() {
    override fun getJsonValue(value: Shape?): Int? = value?.jsonKey

    override fun getValue(value: Int): Shape? {
        return Shape.entries.firstOrNull { it.jsonKey == value }
    }
}
