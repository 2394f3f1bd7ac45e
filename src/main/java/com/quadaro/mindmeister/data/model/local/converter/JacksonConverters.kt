/*
 * Extension that registers thirteen Jackson value mappings on the receiving SimpleModule. It
 * returns that same module, so the call can be chained while a mapper is being configured.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.fasterxml.jackson.databind.module.SimpleModule

fun SimpleModule.addConverters(): SimpleModule {
	with(
		listOf(
			HexColorJacksonConverter(),
			ShapeJacksonConverter(),
			LineTypeJacksonConverter(),
			LineStyleJacksonConverter(),
			LinePositionJacksonConverter(),
			LayoutJacksonConverter(),
			FontWeightJacksonConverter(),
			FontStyleJacksonConverter(),
			FontSizeJacksonConverter(),
			ImagePositionJacksonConverter(),
			UriJacksonConverter(),
			AttachmentTypeJacksonConverter(),
			ThreadResolutionStatusJacksonConverter(),
		),
	) {
		// The label this@addConverters is needed here because, inside with, a plain this refers to
		// the converter list rather than the module.
		forEach { it.addToModule(this@addConverters) }
	}
	return this
}
