/*
 * Models the reply to a realtime change submission: the new revision, the returned changes,
 * client-to-assigned id pairs, and the changes that failed, each with its exception.
 */
package com.quadaro.mindmeisterkit.api.v1.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.model.Change

data class RealtimeDoResponse(
    @Expose
    val revision: Int,
    @Expose
    val changes: List<Change>?,
    @Expose
    val responses: List<Response>?,
    @Expose
    @SerializedName("flawed_changes")
    val flawedChanges: List<FlawedChange>?,
) {

    /**
     * Links a client-side id to the id given in the reply; remoteEntityIdsByChangeIds reads these
     * pairs.
     */
    data class Response(
        @Expose
        @SerializedName("client_id")
        val clientId: Long,
        @Expose
        val id: Long,
    )

    data class FlawedChange(
        @Expose
        val exception: Exception,
        @Expose
        val change: Change,
    ) {
        /**
         * Being a java.lang.Exception, it can be thrown; message overrides Throwable's message
         * with the parsed text.
         */
        data class Exception(
            @Expose
            override val message: String,
            @Expose
            @SerializedName("error_code")
            val errorCode: Int,
        ) : java.lang.Exception()
    }
}
