package com.quadaro.mindmeisterkit.api.v3.adapter

import com.quadaro.mindmeisterkit.model.panda.ImageSource

/**
 * No default: unknown codes are logged and read as null; null writes JSON null.
 */
class ImageSourceAdapter: BaseIntEnumAdapter<ImageSource>(defaultValue = null) {

    override fun getJsonValue(value: ImageSource?): Int? {
        return if (value != null) ImageSourceAdapter2.value(value) else null
    }

    override fun getValue(jsonValue: Int): ImageSource? {
        return ImageSource.values().find { ImageSourceAdapter2.value(it) == jsonValue }
    }
}
