/*
 * Models a sync-changes response: the resulting Revision, the Change entries and an optional error
 * list. Each error holds a message with a nullable code, mapped from camelCase JSON names through
 * Gson's SerializedName.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.local.Revision

data class SyncChangesResponse(
    val revision: Revision,
    val changes: List<Change<*>>,
    val errors: List<Error>?
) {
    data class Error(
        val message: Message
    ) {
        data class Message(
            val code: Code?
        )

        /**
         * Gson leaves code null when the JSON value matches none of these names.
         */
        enum class Code {
            @SerializedName("operationNotSupported") OPERATION_NOT_SUPPORTED,
            @SerializedName("hasNotChanged") HAS_NOT_CHANGED,
            @SerializedName("invalidEntity") INVALID_ENTITY,
            @SerializedName("resourceNonExistent") RESOURCE_NON_EXISTENT,
            @SerializedName("unresolvedConflict") UNRESOLVED_CONFLICT,
            @SerializedName("notFound") NOT_FOUND,
            @SerializedName("isInvalid") IS_INVALID
        }
    }
}
