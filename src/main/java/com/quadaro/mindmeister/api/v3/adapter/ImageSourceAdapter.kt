/*
 * Converts ImageSource to and from its asJsonKey integer code for BaseIntEnumAdapter, so an
 * unmatched code reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ImageSource

class ImageSourceAdapter : BaseIntEnumAdapter<ImageSource>() {
    override fun getJsonValue(value: ImageSource?): Int? = value?.asJsonKey
    override fun getValue(value: Int): ImageSource? {
        return ImageSource.entries.firstOrNull { it.asJsonKey == value }
    }
}
