package app.listeners

import android.content.res.Configuration
import androidx.core.util.Consumer

/**
 * Registry pairing add and remove for Consumer<Configuration> listeners.
 */
interface ConfigurationListenerRegistry {
    fun addConfigurationListener(listener: Consumer<Configuration>)
    fun removeConfigurationListener(listener: Consumer<Configuration>)
}
