/*
 * Tracks connectivity by registering a ConnectivityManager callback for internet-capable Wi-Fi or
 * cellular networks. Each onAvailable or onLost call updates a set of network handles, and the
 * device counts as online while that set is non-empty. Every change goes through publishStatus,
 * which logs it and writes the StateFlow callers observe. close unregisters the callback and
 * forces the status to false.
 */
package com.quadaro.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import logging.log

class NetworkMonitorImpl(
    private val logger: Logger,
    context: Context
) : NetworkMonitor {

    /**
     * Starts false, so the status reads offline until the first onAvailable arrives.
     */
    private val onlineState = MutableStateFlow(false)

    // Keep track of available networks so a single switch-off does not incorrectly mark us offline
    // while other networks (e.g., Wi-Fi + Mobile) remain connected.
    private val activeNetworks = mutableSetOf<Long>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Using a set means a repeated onAvailable for the same handle does not count that
            // network twice.
            activeNetworks.add(network.networkHandle)
            publishStatus(activeNetworks.isNotEmpty())
        }

        override fun onLost(network: Network) {
            // Removing a handle that was never added changes nothing, so the status stays as
            // before.
            activeNetworks.remove(network.networkHandle)
            publishStatus(activeNetworks.isNotEmpty())
        }
    }

    override val onlineStatus: StateFlow<Boolean> = onlineState

    /**
     * May be null; then no callback is registered and the status stays false for the life of this
     * object.
     */
    private val connectivityManager =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    init {
        // Transport types are alternatives, so a network qualifies if it has internet capability
        // and is either Wi-Fi or cellular; other transports never enter the set.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        connectivityManager?.registerNetworkCallback(request, networkCallback)
    }

    override fun close() {
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        // Publishes false even if networks were still in the set, because after unregistering no
        // further callbacks will update it.
        publishStatus(false)
    }

    private fun publishStatus(isOnline: Boolean) {
        logger.log { describeStatus(isOnline) }
        // StateFlow drops a value equal to the current one, so a repeated status is logged but not
        // re-emitted.
        onlineState.update { isOnline }
    }

    private fun describeStatus(isOnline: Boolean): String {
        return "NetworkMonitor: new status $isOnline"
    }
}
