/*
 * Stores one map change with its data and creation, execution and commit times.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.changes.panda.ChangeData
import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable
import java.util.Date

/**
 * executedAt and committedAt have no defaults, so each construction must supply them, possibly
 * null.
 */
data class ChangeEntity(
    override val localId: Long = 0L,
    val localMapId: Long,
    val data: ChangeData,
    val createdAt: Date = Date(),
    val executedAt: Date?,
    val committedAt: Date?
) : Insertable<ChangeEntity> {

    override fun copyWithLocalId(localId: Long): ChangeEntity = copy(localId = localId)

}
