/*
 * Pairs a Revision with the list of Change values sent in one do-changes request.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.local.Revision

data class DoChangesRequest(
    val revision: Revision,
    val changes: List<Change<*>>
)
