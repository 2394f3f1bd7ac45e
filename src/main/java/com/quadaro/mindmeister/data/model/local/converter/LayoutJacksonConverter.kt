/*
 * Maps Layout values to and from their asJsonKey integer for Jackson; a null or unmatched integer
 * decodes to null, and a null Layout encodes to null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.Layout

class LayoutJacksonConverter : JacksonConverter<Layout, Int>(Layout::class.java) {
    override fun fromValue(value: Int?): Layout? = Layout.entries.firstOrNull { value != null && it.asJsonKey == value }

    override fun toValue(value: Layout?): Int? = value?.asJsonKey
}
