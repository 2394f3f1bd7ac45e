package com.quadaro.mindmeister.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

/**
 * Checks of the current network used by the managed restrictions (work on cellular, work over a
 * proxy) before the login or the dashboard opens.
 */
object NetworkUtils {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return null
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    }

    /**
     * True when the active network goes over the mobile (cellular) transport.
     */
    @JvmStatic
    fun isCellularConnected(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false

    /**
     * True when the active network goes over Wi-Fi.
     */
    @JvmStatic
    fun isOnWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

    /**
     * True when a proxy is set, either for the active network (with a context) or as the JVM's
     * http proxy.
     */
    @JvmStatic
    @JvmOverloads
    fun isProxyEnabled(context: Context? = null): Boolean {
        val networkProxy = context?.let { ContextCompat.getSystemService(it, ConnectivityManager::class.java)?.defaultProxy }
        return networkProxy != null || !System.getProperty("http.proxyHost").isNullOrEmpty()
    }
}
