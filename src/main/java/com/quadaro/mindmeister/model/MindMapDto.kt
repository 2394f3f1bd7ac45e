/*
 * Holds only a map's layout, taken from a MindMap or given directly.
 */
package com.quadaro.mindmeister.model

import com.quadaro.mindmeister.data.model.MindMap

data class MindMapDto(val layout: MindMap.Layout) {
    constructor(mindMap: MindMap): this(mindMap.layout)
}
