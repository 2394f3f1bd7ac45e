/*
 * Converts font sizes through their `value` property and `FontSize.fromValue`. A null result is
 * logged and read as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.FontSize

class FontSizeAdapter : BaseIntEnumAdapter<FontSize>(defaultValue = null) {
    override fun getJsonValue(value: FontSize?): Int? =
        value?.value

    override fun getValue(value: Int): FontSize? =
        FontSize.fromValue(value)
}
