/*
 * Wraps a ChangeData for one local map into a ChangeEntity, recording whether it is committed or
 * executed as timestamps.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.changes.panda.ChangeData
import com.quadaro.mindmeisterkit.model.panda.local.ChangeEntity
import java.util.Date

class ChangeEntityFactory {
    /**
     * Each true flag stamps a fresh Date() taken at call time and each false flag leaves its
     * timestamp null; isExecuted defaults to false.
     */
    fun from(
        localMapId: Long,
        changeData: ChangeData,
        isCommitted: Boolean,
        isExecuted: Boolean = false,
    ) = ChangeEntity(
        localMapId = localMapId,
        data = changeData,
        committedAt = if (isCommitted) Date() else null,
        executedAt = if (isExecuted) Date() else null
    )
}
