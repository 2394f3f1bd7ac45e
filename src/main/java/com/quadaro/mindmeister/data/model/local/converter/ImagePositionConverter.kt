/*
 * Stores image positions in Room as their integer asJsonKey; a null or unmatched integer reads
 * back as null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.ImagePosition

class ImagePositionConverter {

	@TypeConverter
	fun from(value: Int?): ImagePosition? = ImagePosition.entries
		.firstOrNull { value != null && it.asJsonKey == value }

	@TypeConverter
	fun to(imagePosition: ImagePosition?): Int? = imagePosition?.asJsonKey
}
