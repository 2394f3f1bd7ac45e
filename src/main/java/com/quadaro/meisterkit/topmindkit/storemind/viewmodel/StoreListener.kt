package com.quadaro.meisterkit.topmindkit.storemind.viewmodel

/**
 * This is an interface for communicating success and errors with the caller
 */
interface StoreListener {
    fun onSuccess()
    fun onCancel()
    /**
     * Receives only a message string, so the StoreError itself does not reach the listener.
     */
    fun onError(errorMessage: String)
}
