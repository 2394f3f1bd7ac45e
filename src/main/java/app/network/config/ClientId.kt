package app.network.config

/**
 * Names one networking client, such as the default one or the one that caches images.
 */
data class ClientId(val id: String)
