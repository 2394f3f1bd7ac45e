/*
 * Stores connection ending types in Room as their integer asJsonKey, with NONE as the fallback
 * both ways: a null or unmatched integer reads back as NONE, and a null type writes NONE's key.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.ConnectionEndingType

class ConnectionEndingTypeConverter {
	@TypeConverter
	fun from(value: Int?): ConnectionEndingType = ConnectionEndingType.entries
		.firstOrNull { value != null && it.asJsonKey == value } ?: ConnectionEndingType.NONE

	@TypeConverter
	fun to(value: ConnectionEndingType?): Int = (value ?: ConnectionEndingType.NONE).asJsonKey
}
