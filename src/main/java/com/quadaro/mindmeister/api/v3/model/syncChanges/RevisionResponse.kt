/*
 * Wraps a single Revision as the body of a response.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.model.local.Revision

data class RevisionResponse(
    val revision: Revision
)
