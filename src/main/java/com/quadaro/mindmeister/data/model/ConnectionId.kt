/*
 * Identifies a connection by its own id plus its from and to ids.
 */
package com.quadaro.mindmeister.data.model

data class ConnectionId(
    val id: Long,
    val from: Long,
    val to: Long
)
