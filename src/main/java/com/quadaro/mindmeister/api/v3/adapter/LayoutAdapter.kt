/*
 * Converts Layout to and from its asJsonKey integer code for BaseIntEnumAdapter, so an unmatched
 * code reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.Layout

class LayoutAdapter : BaseIntEnumAdapter<Layout>() {
    override fun getJsonValue(value: Layout?): Int? = value?.asJsonKey
    override fun getValue(value: Int): Layout? {
        return Layout.entries.firstOrNull { it.asJsonKey == value }
    }
}
