/*
 * Stores connection positions in Room as their integer asJsonKey; unlike the ending-type mapping,
 * a null or unmatched integer reads back as null rather than a default.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.ConnectionPosition

class ConnectionPositionConverter {
	@TypeConverter
	fun from(value: Int?): ConnectionPosition? = ConnectionPosition.entries
		.firstOrNull { value != null && it.asJsonKey == value }

	@TypeConverter
	fun to(value: ConnectionPosition?): Int? = value?.asJsonKey
}
