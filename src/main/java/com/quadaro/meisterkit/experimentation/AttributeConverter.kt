package com.quadaro.meisterkit.experimentation

import I7.a
import I7.b
import I7.b_2
import I7.c
import I7.l_2
import I7.o_2

internal class AttributeConverter {
    fun convert(value: Any?): o_2 {

        return when {
            value is o_2 -> value
            value == null -> l_2.c
            value is Boolean -> a(value)
            value is Number -> b(value)
            value is String -> c(value)
            // Lists convert element by element, recursively; any other type, such as a Map, gets
            // one fixed fallback.
            value is List<*> -> b_2(value.map(::convert))
            else -> o_2.b_2.c
        }
    }
}
