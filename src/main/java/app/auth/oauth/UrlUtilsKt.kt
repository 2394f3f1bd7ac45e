package app.auth.oauth

/**
 * Normalizes a base URL by ensuring it has a trailing slash
 *
 * @param baseUrl The base URL to normalize
 * @return The normalized base URL with a trailing slash
 */
internal fun normalizeBaseUrl(baseUrl: String): String {
    return baseUrl.ensureTrailingSlash()
}

/**
 * Ensures a string has a trailing slash
 */
internal fun String.ensureTrailingSlash(): String {
    // Only one slash is added: "base" gives "base/", while "base/" and "base//" stay as they are.
    // An empty string makes last() throw NoSuchElementException.
    return if (last() != '/') {
        this + '/'
    } else {
        this
    }
}
