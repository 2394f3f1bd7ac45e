/*
 * Makes `id in connections` true when an entry has the same from and to ids; a null id matches
 * nothing.
 */
@file:JvmName("ConnectionEntityKt")

package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.ConnectionId

operator fun List<ConnectionEntity>.contains(connectionId: ConnectionId?): Boolean =
    any { connectionId?.from == it.fromNodeId && connectionId?.to == it.toNodeId }
