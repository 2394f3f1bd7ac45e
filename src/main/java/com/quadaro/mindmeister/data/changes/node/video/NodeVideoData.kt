/*
 * Carries a node video's URL, optional title and thumbnail URL as change data.
 */
package com.quadaro.mindmeister.data.changes.node.video

import com.quadaro.mindmeister.data.changes.Change
import java.net.URL

data class NodeVideoData(
    val url: URL,
    val title: String?,
    val thumbnailUrl: URL
) : Change.Data
