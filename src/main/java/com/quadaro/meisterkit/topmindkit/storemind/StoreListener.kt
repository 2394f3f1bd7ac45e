package com.quadaro.meisterkit.topmindkit.storemind

/**
 * Callbacks arrive after busy is cleared. onError(null) follows a successful product fetch.
 */
interface StoreListener {

    fun onError(exception: Exception?)

    fun onResult(result: Result<Product>)

    fun onFailure(exception: Exception?)
}
