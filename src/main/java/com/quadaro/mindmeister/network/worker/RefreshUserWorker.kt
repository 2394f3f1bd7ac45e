/*
 * Runs as a WorkManager coroutine job that refreshes the logged-in user's profile and license from
 * the v2 webservice. After fetching both, it may replace the license with one fetched for the
 * latest local store purchase. It broadcasts an expiry when the account would drop to BASIC, then
 * saves user and license in one runner task and reloads preferences. Invalid-credential errors
 * from the fetches log the user out; every other failure is logged and ends in Result.failure. On
 * success the output data carries a resetTimestamp flag telling whether the account tier changed.
 */
package com.quadaro.mindmeister.network.worker

import android.content.Context
import android.content.Intent

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import app.logging.CrashlyticsLogger
import app.subscription2.PurchaseHistory
import app.subscription2.PurchaseHistoryRepository
import app.support.sha256Hex
import app.transaction.RoomTaskRunner
import experiments.GrowthBookValues
import tracking.AnalyticsTracker

import com.quadaro.mindmeister.api.getOrThrow
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.model.ErrorResponse
import com.quadaro.mindmeister.api.v2.model.License
import com.quadaro.mindmeister.api.v2.model.MeResponse
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.api.v2.model.willDowngradeUserAccountToBasic
import com.quadaro.mindmeister.app.LogOutUseCase
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.UserPreferenceRepository
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import com.quadaro.mindmeister.model.datamanager.DataBaseException
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.subscription.toProductIdentifier

/**
 * Collaborators come in through the constructor, so this worker must be created by a custom
 * WorkerFactory rather than the default reflective one.
 */
class RefreshUserWorker(
    private val dataManager: DataManager,
    private val version2Webservice: Version2Webservice,
    private val isUserLoggedIn: AuthStatusProvider,
    private val licenseRepository: LicenseRepository,
    private val userPreferencesRepository: UserPreferenceRepository,
    private val personRepository: PersonRepository,
    private val transactionProvider: RoomTaskRunner,
    private val logOutUseCase: LogOutUseCase,
    private val historyPurchaseRepository: PurchaseHistoryRepository,
    private val growthBookValues: GrowthBookValues,
    private val crashlyticsLogger: CrashlyticsLogger,
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A worker that is already stopped reports success without making any network calls.
        return if (isStopped) {
            Result.success()
        } else {
            fetchAndUpdateUserAndLicense()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun fetchAndUpdateUserAndLicense(): Result {
        // Without a logged-in user there is nothing to refresh, so the run fails at once.
        if (!isUserLoggedIn()) return Result.failure()

        try {
            growthBookValues.refresh()
            val remoteMeResponse: MeResponse = version2Webservice.getMe().getOrThrow()
            // getOrThrow turns an error response into an exception caught below; the license is a
            // var because it may be swapped for the purchase license.
            var remoteLicense: License = version2Webservice.getLicense().getOrThrow()
            remoteLicense.updatePlanName()

            // This inner try catches every failure after both fetches, so those failures are
            // logged and fail the run but never trigger logout.
            return try {
                // Tag tracking and crash reports with the backend user id.
                val userId = remoteMeResponse.id
                AnalyticsTracker.setUserId(userId)
                crashlyticsLogger.setUserId(userId)

                // If the backend still disagrees with a local purchase, use the license fetched for that purchase.
                if (isPurchaseOutdated(historyPurchaseRepository, remoteMeResponse, remoteLicense)) {
                    // A null result from fetchPurchaseLicense keeps the license from the backend.
                    fetchPurchaseLicense(version2Webservice, historyPurchaseRepository, applicationContext.packageName)?.let {
                        remoteLicense = it
                    }
                }

                // This runs before the save, so the check compares against the stored profile and
                // its old tier.
                if (willDowngradeToBasic(dataManager, remoteLicense)) {
                    broadcastSubscriptionExpired(licenseRepository, historyPurchaseRepository)
                }

                // Read before saving so that a tier change can be detected afterwards.
                val previousAccount = dataManager.getCurrentUserProfile().account

                // The update of the person/user is needed e.g. to update the UID, without that just the ID of the user profile is updated.
                saveUserAndLicenseInTransaction(
                    meResponse = remoteMeResponse,
                    license = remoteLicense
                )

                // Reload local preferences now that the local user and license are updated.
                userPreferencesRepository.refreshUserPreferences()

                // Example: a previous account of PRO and a license whose plan maps to BASIC gives
                // resetTimestamp true; only the plan name is compared here, not isActive.
                val data = Data.Builder().putBoolean("resetTimestamp", previousAccount != Account.from(remoteLicense.plan?.name)).build()
                Result.success(data)
            } catch (exception: Exception) {
                Log.logException(exception, "Command RefreshUserCommand")
                Result.failure()
            }
        } catch (exception: WebserviceV2Exception) {
            Log.logException(exception, "Command RefreshUserCommand")
            // Only invalid credentials log the user out, without opening sign-up; other webservice
            // errors just fail the run.
            if (exception.error?.errorType == ErrorResponse.Error.ErrorType.INVALID_CREDENTIALS) {
                logOutUseCase.logOut(openSignUp = false)
            }
            return Result.failure()
        } catch (exception: Exception) {
            Log.logException(exception)
            return Result.failure()
        }
    }

    private fun broadcastSubscriptionExpired(
        licenseRepository: LicenseRepository,
        repository: PurchaseHistoryRepository
    ) {
        // Prefers the product id of the latest stored purchase and falls back to the one derived
        // from the stored license; when neither exists, no broadcast is sent.
        val productId = repository.latestPurchase?.productId
            ?: licenseRepository.license
                ?.toProductIdentifier()
                ?.productId

        if (productId != null) {
            val intent = Intent("com.quadaro.mindmeister.SubscriptionExpired")
            intent.putExtra("com.quadaro.mindmeister.SubscriptionExpiredProductId", productId)
            applicationContext.sendBroadcast(intent)
        }
    }

    /**
     * A DataBaseException thrown while reading the profile reaches the inner catch of
     * fetchAndUpdateUserAndLicense.
     */
    @Throws(DataBaseException::class)
    private fun willDowngradeToBasic(dataManager: DataManager, remoteLicense: License): Boolean {
        return remoteLicense.willDowngradeUserAccountToBasic(
            userProfile = dataManager.getCurrentUserProfile()
        )
    }

    private fun saveUserAndLicenseInTransaction(
        meResponse: MeResponse,
        license: License
    ) {
        // Profile, license and person are written inside one task, and any exception handed to the
        // completion callback is rethrown from it.
        transactionProvider.runTask(
            task = {
                val currentUserProfile = dataManager.getCurrentUserProfile()

                dataManager.getCurrentUserThrowing().run {
                    // The license is stored even when neither id check below matches.
                    licenseRepository.license = license

                    // Note: Don't merge the meResponse when it does not belong to the current user
                    if (currentUserProfile.id == meResponse.id) {
                        // mergeMeResponse runs before withLicense, so teamId and account come from
                        // the license after the MeResponse fields are copied.
                        dataManager.updateCurrentUserProfile(
                            userProfile = currentUserProfile.mergeMeResponse(meResponse).withLicense(
                                license
                            )
                        )
                    }

                    // Note: Don't merge the meResponse when it does not belong to the current user
                    if (onlineID == meResponse.id) {
                        applyMeResponse(meResponse)
                        // The Person is matched by onlineID, changed in place, then saved back
                        // through personRepository.
                        personRepository.insertUser(this)
                    }
                }
            },
            completion = { exception ->
                exception?.let { throw it }
            }
        )
    }

    companion object {
        /**
         * Whether the fetched license disagrees with the latest locally-held purchase that belongs to
         * the remote user (or has no account id): the remote license is inactive or its account
         * differs from the purchase's account.
         *
         * @see sha256Hex
         */
        fun isPurchaseOutdated(
            purchaseRepository: PurchaseHistory,
            remoteMeResponse: MeResponse,
            remoteLicense: License
        ): Boolean {
            // With no stored purchase nothing can be outdated; only the first purchase in the list
            // is checked.
            val purchase = purchaseRepository.purchases.firstOrNull() ?: return false
            val dataManagerAccount = Account.from(remoteLicense.plan?.name)
            val remoteAccountIsActive = remoteLicense.isActive()
            val remoteAccountHasChanged = purchase.accountForPurchase() != dataManagerAccount
            // A purchase with no account id counts as this user's; otherwise its id must equal the
            // sha256Hex of the remote id's string. Example: a PRO purchase against an active
            // PERSONAL license gives true, while against an active PRO license it gives false.
            return (purchase.obfuscatedAccountId == null || purchase.obfuscatedAccountId == remoteMeResponse.id.toString().sha256Hex()) &&
                (!remoteAccountIsActive || remoteAccountHasChanged)
        }

        fun fetchPurchaseLicense(
            version2Webservice: Version2Webservice,
            purchaseRepository: PurchaseHistory,
            packageName: String
        ): License? {
            // Uses the same first purchase as isPurchaseOutdated; any failure, including an error
            // response, yields null.
            val purchase = purchaseRepository.purchases.firstOrNull() ?: return null
            @Suppress("TooGenericExceptionCaught")
            return try {
                version2Webservice.getAndroidPurchaseLicense(
                    packageName = packageName,
                    subscriptionId = purchase.productId,
                    token = purchase.purchaseToken
                ).getOrThrow()
            } catch (_: Exception) {
                null
            }
        }
    }
}
