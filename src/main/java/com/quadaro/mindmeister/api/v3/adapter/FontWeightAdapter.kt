/*
 * Writes font weights as their lowercase keys and lowercases input before matching, so "BOLD"
 * reads as BOLD. Unmatched strings read as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.FontWeight

class FontWeightAdapter : BaseStringEnumAdapter<FontWeight>(defaultValue = null) {
    override fun getJsonValue(value: FontWeight?): String? =
        value?.jsonKey

    override fun getValue(value: String): FontWeight? =
        FontWeight.values().firstOrNull { (it.jsonKey == value?.lowercase()) }
}
