/*
 * Converts ImagePosition to and from the integer codes in asJsonKey for BaseIntEnumAdapter, so an
 * unknown code reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ImagePosition

class ImagePositionAdapter : BaseIntEnumAdapter<ImagePosition>() {
    override fun getJsonValue(value: ImagePosition?): Int? = value?.asJsonKey
    override fun getValue(value: Int): ImagePosition? {
        return ImagePosition.entries.firstOrNull { it.asJsonKey == value }
    }
}
