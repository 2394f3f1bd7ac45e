/*
 * Uploads an image from a change record, returning a record or null.
 */
package com.quadaro.mindmeister.data.changes.node.image

import com.quadaro.mindmeister.data.model.local.ChangeEntity

interface MapImageRepository {
    suspend fun uploadImage(changeEntity: ChangeEntity): ChangeEntity?
}
