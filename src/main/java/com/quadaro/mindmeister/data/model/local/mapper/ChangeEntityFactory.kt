/*
 * Wraps a Change for a given local map into a ChangeEntity, with committed and executed flags
 * chosen by the caller, and gives every entity the type New.
 */
package com.quadaro.mindmeister.data.model.local.mapper

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.local.ChangeEntity

class ChangeEntityFactory {

    /**
     * Shortcut for a change that is already committed but not yet executed: it passes true for
     * isCommitted and false for isExecuted.
     */
    fun committedFrom(
        localMapId: Long,
        change: Change<*>,
    ): ChangeEntity =
        from(localMapId, change, true, false)

    fun from(
        localMapId: Long,
        change: Change<*>,
        isCommitted: Boolean,
        isExecuted: Boolean,
    ): ChangeEntity =
        ChangeEntity(
            localMapId = localMapId,
            data = change,
            isExecuted = isExecuted,
            isCommitted = isCommitted,
            type = ChangeEntity.Type.New,
        )
}
