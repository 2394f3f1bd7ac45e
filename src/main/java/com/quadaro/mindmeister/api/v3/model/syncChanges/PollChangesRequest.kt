/*
 * Wraps the single Revision sent when polling for changes.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.model.local.Revision

data class PollChangesRequest(val revision: Revision)
