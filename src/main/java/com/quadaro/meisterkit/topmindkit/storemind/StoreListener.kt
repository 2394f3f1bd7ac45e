/*
 * Receives outcomes: onFailure for connect, onError for product fetches, onResult for purchase
 * launches; null means no error.
 */
package com.quadaro.meisterkit.topmindkit.storemind

import com.quadaro.meisterkit.topmindkit.storemind.model.Product

interface StoreListener {

    fun onError(exception: Exception?)

    fun onResult(result: Result<Product>)

    fun onFailure(exception: Exception?)
}
