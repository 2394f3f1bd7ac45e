/*
 * Verifies store purchases by exchanging the first one for a licence from the backend and storing
 * it. verify launches on the given scope and runs the licence request, the repository update and
 * the current profile update as one task through RoomTaskRunner. The completion block treats a
 * null argument as success and anything else as the failure, and posts the matching callback to
 * the main dispatcher.
 */
package com.quadaro.mindmeister.subscription

import android.content.Context
import com.quadaro.meisterkit.topmindkit.storemind.PurchaseVerifier
import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase
import com.quadaro.mindmeister.api.getOrThrow
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.network.worker.withLicense
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.transaction.RoomTaskRunner

class MindMeisterPurchaseVerifier(
    private val context: Context,
    private val version2Webservice: Version2Webservice,
    private val dataManager: DataManager,
    private val licenseRepository: LicenseRepository,
    private val transactionProvider: RoomTaskRunner,
    private val scope: CoroutineScope,
) : PurchaseVerifier {

    override fun verify(
        purchases: List<Purchase>,
        onSuccess: (List<Pair<Purchase, Boolean>>) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        scope.launch {
            transactionProvider.runTask({
                // Only the first purchase is verified against the backend
                val purchase: Purchase = purchases.first()

                val license = version2Webservice.getAndroidPurchaseLicense(
                    context.packageName,
                    purchase.productId,
                    purchase.purchaseToken
                ).getOrThrow()
                // The repository is updated before the current user profile, and both updates
                // happen within the same task as the request.
                licenseRepository.license = license

                val userProfile = dataManager.getCurrentUserProfile()

                dataManager.updateCurrentUserProfile(userProfile.withLicense(license))
            }) {
                if (it == null) {
                    // Every purchase is reported as true. Example: three purchases give three
                    // pairs, each paired with true.
                    val result = purchases.map { purchase -> purchase to true }
                    // Both callbacks are launched on Main as children of the outer coroutine, so
                    // they run on the main thread.
                    launch(Dispatchers.Main) {
                        onSuccess(result)
                    }
                } else {
                    launch(Dispatchers.Main) {
                        onFailure(it)
                    }
                }
            }
        }
    }
}
