/*
 * Stores image sources in Room as their integer asJsonKey; reading returns null early for a null
 * column, and also returns null when no entry's key matches.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.ImageSource

class ImageSourceConverter {
	@TypeConverter
	fun from(value: Int?): ImageSource? {
		value ?: return null
		return ImageSource.entries.firstOrNull { it.asJsonKey == value }
	}

	@TypeConverter
	fun to(imageSource: ImageSource?): Int? {
		return imageSource?.asJsonKey
	}
}
