package koin.core

/**
 * Callback for Koin closing a particular object.
 */
data class Callbacks<T>(
    val onClose: ((T) -> Unit)? = null
)
