/*
 * Maps arbitrary attribute values onto GrowthBook GBValue types, and values that are already
 * GBValues pass through unchanged.
 */
package com.quadaro.meisterkit.experimentation

import com.sdk.growthbook.model.GBArray
import com.sdk.growthbook.model.GBBoolean
import com.sdk.growthbook.model.GBNull
import com.sdk.growthbook.model.GBNumber
import com.sdk.growthbook.model.GBString
import com.sdk.growthbook.model.GBValue

internal class AttributeConverter {
    fun convert(value: Any?): GBValue {

        return when {
            value is GBValue -> value
            value == null -> GBNull
            value is Boolean -> GBBoolean(value)
            value is Number -> GBNumber(value)
            value is String -> GBString(value)
            // Lists convert recursively, so [1, null] becomes a GBArray of GBNumber and GBNull.
            value is List<*> -> GBArray(value.map(::convert))
            else -> GBValue.Unknown
        }
    }
}
