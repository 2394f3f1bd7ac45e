/*
 * Jackson mapping for image positions that uses the same integer asJsonKey lookup as the Room
 * converter and returns null for a null or unmatched integer.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.ImagePosition

class ImagePositionJacksonConverter : JacksonConverter<ImagePosition, Int>(ImagePosition::class.java) {

	override fun fromValue(value: Int?): ImagePosition? = ImagePosition.entries
		.firstOrNull { value != null && it.asJsonKey == value }

	override fun toValue(value: ImagePosition?): Int? = value?.asJsonKey
}
