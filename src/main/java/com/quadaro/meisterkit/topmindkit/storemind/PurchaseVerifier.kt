/*
 * Checks purchases asynchronously and reports them paired with a verified flag; StoreCoordinator
 * acknowledges only those flagged true.
 */
package com.quadaro.meisterkit.topmindkit.storemind

import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase

interface PurchaseVerifier {

    fun verify(
        purchases: List<Purchase>,
        onSuccess: (List<Pair<Purchase, Boolean>>) -> Unit,
        onFailure: (Exception) -> Unit
    )
}
