package app.listeners

import android.content.res.Configuration
import pool.AttachmentRepository

/**
 * Registry pairing add and remove for AttachmentRepository<Configuration> listeners.
 */
interface ConfigurationListenerRegistry {
    fun addConfigurationListener(listener: AttachmentRepository<Configuration>)
    fun removeConfigurationListener(listener: AttachmentRepository<Configuration>)
}
