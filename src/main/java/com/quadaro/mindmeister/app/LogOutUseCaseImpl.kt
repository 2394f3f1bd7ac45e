/*
 * Carries out logout: under a mutex, it checks whether any session needs ending, then runs the
 * whole teardown on appScope's IO dispatcher and waits for it. The teardown revokes the stored
 * token on the server and clears local state: the token, settings, user ids, database, license and
 * purchase data, work-manager state, the image cache and the file folders. It then signs out of
 * the authentication provider if that is still authenticated, and starts StartupActivity in a
 * fresh task. Failures of token revocation, provider sign-out and opening the screen are only
 * logged, so they do not stop the later steps.
 */
package com.quadaro.mindmeister.app

import app.analytics.events.LogoutEvent
import android.content.Context
import android.content.Intent
import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.meisterkit.login.network.LoginService
import com.quadaro.meisterkit.login.network.logout
import com.quadaro.mindmeister.data.database.AppDatabase
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.data.utils.file.FileDirectories
import com.quadaro.mindmeister.feature.login.StartupActivity
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.utils.image.ImageLoader
import app.logging.CrashlyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.exception
import security.SecurityApiConfigProvider
import app.subscription2.PurchaseHistoryRepository
import tracking.AnalyticsTracker
import tracking.schedule

class LogOutUseCaseImpl(
    private val context: Context,
    private val licenseRepository: LicenseRepository,
    private val historyPurchaseRepository: PurchaseHistoryRepository,
    private val mindMeisterWorkManager: MindMeisterWorkManager,
    private val securityApiConfigProvider: SecurityApiConfigProvider,
    private val imageLoader: ImageLoader,
    private val sharedPreferenceRepository: TokenRepository,
    private val settings: Settings,
    private val appDatabase: AppDatabase,
    private val crashlyticsLogger: CrashlyticsLogger,
    private val authenticationProvider: AuthenticationProvider,
    private val loginManager: LoginService,
    private val appScope: CoroutineScope
) : LogOutUseCase {

    /**
     * Serialises logOut calls, so a second call re-checks the session state only after an earlier
     * teardown has completed.
     */
    private val mutex = Mutex()

    /**
     * Returns only after the teardown finishes, because the async job is awaited while the lock is
     * held.
     */
    override suspend fun logOut(openSignUp: Boolean, unauthorized: Boolean) {
        mutex.withLock {
            // A refused token or either session source still counting as logged in triggers
            // cleanup; otherwise logOut does nothing.
            if (unauthorized || sharedPreferenceRepository.isLoggedIn() || authenticationProvider.observeAuthStatus().value.isAuthenticated) {
                // The job belongs to appScope rather than to the caller, so cancelling the caller
                // ends the await but not the teardown.
                appScope.async(Dispatchers.IO) {
                    // Revoke the stored token on the server first
                    val token = sharedPreferenceRepository.tokenFlow.value
                    // A null or empty token skips server revocation, for example when unauthorized
                    // is true and nothing is stored.
                    if (!token.isNullOrEmpty()) {
                        runCatching {
                            loginWithToken(token)
                        }.onFailure { Log.exception(it) }
                    }
                    // The token is cleared only after it was read and sent for revocation above.
                    sharedPreferenceRepository.setToken(null)
                    settings.clear()
                    LogoutEvent().schedule()
                    // Both user ids are reset, so later analytics and crash reports are not tied
                    // to the departed user.
                    AnalyticsTracker.setUserId(null)
                    crashlyticsLogger.setUserId(null)
                    appDatabase.clearAllTables()
                    licenseRepository.clear()
                    historyPurchaseRepository.clearPreferences()
                    mindMeisterWorkManager.clear()

                    imageLoader.clear()

                    FileDirectories.clearCache()
                    FileDirectories.clearMediaFolders()
                    mindMeisterWorkManager.cancelSyncWork()

                    // Checked again after local data is cleared; a failed sign-out is logged and
                    // does not block the startup screen.
                    if (authenticationProvider.observeAuthStatus().value.isAuthenticated) {
                        runCatching {
                            authenticationProvider.logout()
                        }.onFailure { Log.exception(it) }
                    }

                    // Runs last, so the startup screen opens on already-cleared state.
                    runCatching {
                        openStartupScreen(openSignUp)
                    }.onFailure { Log.exception(it) }
                }.await()
            }
        }
    }

    /**
     * Calls the logout extension on loginManager with the token and the client id and secret from
     * the security config, which is read once per field.
     */
    private suspend fun loginWithToken(token: String) = with(loginManager) {
        logout(
            token = token,
            clientId = securityApiConfigProvider.getConfig().id,
            clientSecret = securityApiConfigProvider.getConfig().secret
        )
    }

    private fun openStartupScreen(openSignUp: Boolean) {
        val intent = Intent(context, StartupActivity::class.java)
        // NEW_TASK is required because the context here is not necessarily an Activity, and
        // CLEAR_TASK removes the existing back stack so signed-in screens cannot be reached with
        // Back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // openSignUp travels under the OPEN_SIGN_UP key, so the receiving side must read that same
        // key.
        intent.putExtra("OPEN_SIGN_UP", openSignUp)
        context.startActivity(intent)
    }
}
