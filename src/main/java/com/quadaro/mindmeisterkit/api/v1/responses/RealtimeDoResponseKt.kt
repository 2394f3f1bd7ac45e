/*
 * Maps each client id in a realtime reply's responses to its returned id, giving an empty map when
 * responses is null.
 */
@file:JvmName("RealtimeDoResponseKt")

package com.quadaro.mindmeisterkit.api.v1.responses

val RealtimeDoResponse.remoteEntityIdsByChangeIds: Map<Long, Long>
    get() {
        val remoteIdsForClientChangeIds = mutableMapOf<Long, Long>()
        val responses = responses
        if (responses != null) {
            for (response in responses) {
                // A repeated client id keeps the later entry, so (7, 100) then (7, 101) maps 7 to
                // 101.
                remoteIdsForClientChangeIds[response.clientId] = response.id
            }
        }
        return remoteIdsForClientChangeIds
    }
