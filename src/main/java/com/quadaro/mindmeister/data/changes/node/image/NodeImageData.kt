/*
 * Carries a node's image attributes as the data of a change; as a Change.Data it can travel inside
 * change records, and any field may be null.
 */
package com.quadaro.mindmeister.data.changes.node.image

import android.net.Uri
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.ImageSource

data class NodeImageData(
    val nodeImageId: Long?,
    val width: Int?,
    val height: Int?,
    val position: ImagePosition?,
    val source: ImageSource?,
    val imageApiUrl: Uri?,
    val imageIdentifier: String?,
    val ownerId: Long?
) : Change.Data
