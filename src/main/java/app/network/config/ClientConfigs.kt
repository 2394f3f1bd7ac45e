package app.network.config

/**
 * Identifiers of the networking clients.
 */
object ClientConfigs {
    /** Standard client ID for default networking operations */
    val defaultClient = ClientId("client_default")

    /** Client ID for networking that will involve image caching */
    val clientWithImageCache = ClientId("client_with_image_cache")
}
