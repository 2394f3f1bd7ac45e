package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.MindMap

/**
 * A callback that receives the MindMap after it changed, or null if the change failed.
 */
interface MapChangeCompletion {
    fun changed(mindMap: MindMap?)
}
