/*
 * Jackson mapping that writes a HexColor as its value string and wraps incoming strings in a
 * HexColor, passing null through.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.data.model.HexColor

class HexColorJacksonConverter : JacksonConverter<HexColor, String>(HexColor::class.java) {

	override fun fromValue(value: String?): HexColor? = value?.let { HexColor(value = it) }

	override fun toValue(value: HexColor?): String? = value?.value
}
