/*
 * Builds the Android monitor from the stored context, throwing IllegalStateException if none is
 * available.
 */
package com.quadaro.core.network

import com.quadaro.core.ContextInitializer
import logging.Logger

object NetworkMonitorFactory {
    fun create(logger: Logger): NetworkMonitor {
        return NetworkMonitorImpl(logger, ContextInitializer.context)
    }
}
