/*
 * Each time it is invoked, returns a connection key pairing the stored connection's from and to
 * ends.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.ConnectionId

class ConnectionKeyProvider(
    private val connectionId: ConnectionId
) : () -> MapViewModel.ConnectionKey {
    override fun invoke(): MapViewModel.ConnectionKey {
        return MapViewModel.ConnectionKey.ConnectionKeyPair(connectionId.from, connectionId.to)
    }
}
