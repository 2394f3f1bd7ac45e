/*
 * Writes font styles as their lowercase keys and lowercases input before matching, so "Italic"
 * reads as ITALIC. Unmatched strings read as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.FontStyle

class FontStyleAdapter : BaseStringEnumAdapter<FontStyle>(defaultValue = null) {
    override fun getJsonValue(value: FontStyle?): String? =
        value?.jsonKey

    override fun getValue(value: String): FontStyle? =
        FontStyle.values().firstOrNull { (it.jsonKey == value?.lowercase()) }
}
