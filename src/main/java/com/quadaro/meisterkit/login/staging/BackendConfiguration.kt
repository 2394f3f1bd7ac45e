/*
 * Exposes a backend's service URL configuration and whether it is valid.
 */
package com.quadaro.meisterkit.login.staging

import com.quadaro.core.network.MeisterServiceUrl

interface BackendConfiguration {
    fun getNetworkConfig(): MeisterServiceUrl
    fun isValid(): Boolean
}
