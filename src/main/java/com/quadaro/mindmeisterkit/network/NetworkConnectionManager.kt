/*
 * Tracks connectivity in two layers: connectionState and its flow follow the platform's
 * default-network callbacks, while connected also needs a successful status check through
 * connectionTestingApi. The callback is registered in init, so events can arrive as soon as the
 * object is constructed. onAvailable sets the flow to true and launches the check on the scope;
 * onLost clears both values. The check's result is combined with the flow's current value, so a
 * loss during the request leaves connected false.
 */
package com.quadaro.mindmeisterkit.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import api.ConnectionTestingApi
import com.quadaro.mindmeisterkit.foundation.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class NetworkConnectionManager(
    private val connectionTestingApi: ConnectionTestingApi,
    connectivityManager: ConnectivityManager,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ConnectivityManager.NetworkCallback() {

    private val connectionState = MutableStateFlow(false)
    private val connectionStateFlow: StateFlow<Boolean> = connectionState
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later onAvailable checks
     * can still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private var connected: Boolean = false

    val isConnected: Boolean get() = connected

    fun getConnectionStateFlow(): StateFlow<Boolean> {
        return connectionStateFlow
    }

    init {
        // registerDefaultNetworkCallback needs API 24 (N); older devices get a request filtered to
        // networks with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(this)
        } else {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(networkRequest, this)
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        connectionState.value = true
        scope.launch {
            checkConnectionToMM()
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        synchronized(this) {
            connectionState.value = false
            connected = false
        }
    }

    /**
     * Checks if the platform reports that we have internet and also just to test one endpoint.
     */
    private suspend fun checkConnectionToMM() {
        val result =
            try {
                val status = connectionTestingApi.getStatus()
                // The status comparison ignores case, so "ok" counts while any other text gives
                // false.
                status.equals("OK", ignoreCase = true) && connectionStateFlow.value
            } catch (e: Exception) {
                Log.e("Could not connect to MM for basic check: $e")
                false
            }
        synchronized(this) {
            // The flow is re-read under the same lock as onLost, so if the network was lost while
            // getStatus ran, connected stays false even when the status was OK.
            connected = result && connectionStateFlow.value
        }
    }
}
