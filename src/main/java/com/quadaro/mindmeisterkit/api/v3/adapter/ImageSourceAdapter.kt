/*
 * Maps ImageSource to and from its toInt() number; with a null default, a JSON null or unmatched
 * number reads as null, and only the unmatched number is logged.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.quadaro.mindmeisterkit.model.panda.ImageSource

class ImageSourceAdapter: BaseIntEnumAdapter<ImageSource>(defaultValue = null) {

    override fun getJsonValue(value: ImageSource?): Int? {
        return if (value != null) value.toInt() else null
    }

    override fun getValue(jsonValue: Int): ImageSource? {
        return ImageSource.values().find { it.toInt() == jsonValue }
    }
}
