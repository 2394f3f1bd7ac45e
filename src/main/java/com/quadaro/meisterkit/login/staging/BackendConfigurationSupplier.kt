/*
 * Functional supplier, called as supplier(), that returns a BackendConfiguration each time.
 */
package com.quadaro.meisterkit.login.staging

fun interface BackendConfigurationSupplier {
    operator fun invoke(): BackendConfiguration
}
