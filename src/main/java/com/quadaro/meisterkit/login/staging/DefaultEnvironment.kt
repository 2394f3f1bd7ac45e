/*
 * Production backend environment with raw value -1, suffix "production" and endpoint prefix "www".
 */
package com.quadaro.meisterkit.login.staging

import androidx.annotation.Keep

@Keep
class DefaultEnvironment : BackendEnvironment(
    rawValue = -1,
    suffix = "production"
) {
    override fun getEndpointPrefix(): String {
        return "www"
    }
}
