/*
 * Builds a per-map JPEG preview file name from the map's id.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeister.data.model.MindMap

fun MindMap.previewImageFileName() = "preview_map_id_$id.jpeg"
