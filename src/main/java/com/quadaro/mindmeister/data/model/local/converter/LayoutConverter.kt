/*
 * Stores layouts in Room as their integer asJsonKey; a null column, or an integer that no layout
 * uses, reads back as null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.Layout

class LayoutConverter {
	@TypeConverter
	fun fromInt(value: Int?): Layout? = Layout.entries.firstOrNull { value != null && it.asJsonKey == value }

	@TypeConverter
	fun layoutToInt(layout: Layout?): Int? = layout?.asJsonKey
}
