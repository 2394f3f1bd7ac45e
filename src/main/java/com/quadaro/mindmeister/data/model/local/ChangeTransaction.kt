/*
 * Pairs a revision with a list of change revisions.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.repository.ChangeRevision

data class ChangeTransaction(
    val revision: Revision,
    val changes: List<ChangeRevision>,
)
