/*
 * Converts MindMap.Layout to its Int value, writing 0 for null; reading passes any value, null
 * included, to fromValue.
 */
package com.quadaro.mindmeister.data.model.converter

import com.quadaro.mindmeister.data.model.MindMap

class MindMapLayoutConverter {
    fun from(value: Int?): MindMap.Layout {
        return MindMap.Layout.fromValue(value)
    }

    fun to(value: MindMap.Layout?): Int {
        return value?.value ?: 0
    }
}
