/*
 * Exposes online status as a StateFlow and lets callers run a flow only while the device is
 * online; closing a monitor ends its tracking.
 */
package com.quadaro.core.network

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

interface NetworkMonitor : AutoCloseable {
    val onlineStatus: StateFlow<Boolean>
}

/**
 * flatMapLatest cancels the producer's flow when status turns false, and calls the producer again
 * on each return to true, so nothing is emitted while offline.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> NetworkMonitor.onConnectSwitchTo(
    otherFlowProducer: () -> Flow<T>
): Flow<T> {
    return onlineStatus.flatMapLatest {
        if (it) {
            otherFlowProducer()
        } else {
            emptyFlow()
        }
    }
}
