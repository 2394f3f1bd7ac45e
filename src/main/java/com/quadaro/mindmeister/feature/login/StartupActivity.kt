/*
 * Decides at launch whether the user goes to the login flow or to the maps dashboard. onCreate
 * first enforces managed app restrictions and shows any error passed in the intent, and only then
 * calls handleIntent, which onNewIntent also uses. handleIntent parses an activation deep link,
 * checks the stored profile and the auth status, and then either starts LoginActivity for a result
 * or opens the dashboard. A RESULT_OK from login finishes this activity, and every error dialog
 * relaunches it in a cleared task.
 */
package com.quadaro.mindmeister.feature.login

import app.activation.AccountActivator
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.quadaro.core.MeisterProduct
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.meisterkit.dialog.OkDialog
import com.quadaro.meisterkit.login.Credentials
import com.quadaro.meisterkit.login.LoginActivity
import com.quadaro.meisterkit.login.LoginConfiguration
import com.quadaro.meisterkit.login.social.SocialLoginType
import com.quadaro.mindmeister.IntegerIds
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.service.SaveUserService
import com.quadaro.mindmeister.utils.NetworkUtils
import experiments.GrowthBookValues
import logging.log
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext
import security.SecurityApiConfigProvider
import java.util.Locale

class StartupActivity : AppCompatActivity() {
    companion object {
        /**
         * Bitwise or: FLAG_UPDATE_CURRENT.combineFlags(FLAG_MUTABLE) equals FLAG_UPDATE_CURRENT or
         * FLAG_MUTABLE.
         */
        fun Int.combineFlags(flag: Int): Int = this or flag

        /**
         * Starts this activity in a new task after clearing the existing one, so no earlier
         * screens remain behind it.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, StartupActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        /**
         * Reads the account and the API URL from Koin's global context, so Koin must be started
         * before this is called; the two activation fields may stay null.
         */
        fun createCredentials(activationCode: String?, activationUserId: String?): Credentials {
            val securityApiConfigProvider = GlobalContext.get().get<SecurityApiConfigProvider>()
            val apiUrl = GlobalContext.get().get<MeisterServiceUrl>()
            val account = securityApiConfigProvider.account
            return Credentials(
                MeisterProduct.MindMeister,
                apiUrl.mm,
                account.id,
                account.token,
                "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"
            ).apply {
                this.activationCode = activationCode
                this.activationUserId = activationUserId
            }
        }

        fun startLogin(activity: Activity, activationCode: String?, activationUserId: String?, displaySignUp: Boolean) {
            // Extra social logins are offered only for the Danish language or the Denmark country
            // code. For example, da_DK gets two entries and en_US gets none.
            val socialLoginConfig =
                if (Locale.getDefault().language.lowercase() == "da" || Locale.getDefault().country.lowercase() == "dk") {
                    listOf(
                        SocialLoginType("Skole/Studietube", "skoletube", false),
                        SocialLoginType("Bornetube", "bornetube", false)
                    )
                } else listOf()

            val pages = listOf(
                LoginFocusFragment::class.java,
                LoginPageTwoFragment::class.java,
                LoginPageThreeFragment::class.java,
                LoginPageFourFragment::class.java
            )

            val loginConfiguration = LoginConfiguration(socialLoginConfig, pages, true, displaySignUp)
            val saveUserIntent = Intent(activity, SaveUserService::class.java)
            // LoginActivity receives both PendingIntents: the success one targets SaveUserService,
            // and the error one opens MapsDashboardActivity in a cleared task.
            val successIntent = PendingIntent.getService(
                activity,
                1,
                saveUserIntent,
                PendingIntent.FLAG_UPDATE_CURRENT.combineFlags(PendingIntent.FLAG_MUTABLE)
            )
            val mapsDashboardIntent = Intent(activity, MapsDashboardActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            val errorIntent = PendingIntent.getActivity(
                activity,
                3,
                mapsDashboardIntent,
                PendingIntent.FLAG_UPDATE_CURRENT.combineFlags(PendingIntent.FLAG_IMMUTABLE)
            )
            // Request code of the login flow, checked in onActivityResult
            activity.startActivityForResult(
                LoginActivity.createIntent(
                    activity,
                    loginConfiguration,
                    createCredentials(activationCode, activationUserId),
                    successIntent,
                    errorIntent
                ),
                56736
            )
        }
    }

    /**
     * Injected lazily, so each dependency is resolved on first access and not when the activity is
     * constructed.
     */
    private val authenticationUseCase: AuthStatusProvider by inject()

    private val dataManager: DataManager by inject()

    private val sessionManager: GrowthBookValues by inject()

    val deepLinkResolver: AccountActivator by inject()

    /**
     * Only RESULT_OK for the login request closes this screen. A cancel or any other result leaves
     * it showing, and super still sees every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 56736) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Re-inflates the startup layout for portrait or landscape; an undefined orientation keeps the
     * current views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE -> {
                setContentView(LayoutIds.activityStartup)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityStartup)
        Log.log { "StartupActivity created" }

        requestPortraitIfNeeded()

        // Managed restrictions are checked before anything else. A missing key counts as allowed
        // because both reads default to true.
        val restrictionsManager = ContextCompat.getSystemService(this, RestrictionsManager::class.java)
        restrictionsManager?.applicationRestrictions?.let { restrictions ->
            val allowAppOnCellular = restrictions.getBoolean("allowWorkOnCellular", true)
            val allowProxy = restrictions.getBoolean("allowWorkOnProxy", true)

            // For example, if allowWorkOnCellular is false while the device is on a cellular
            // network, the dialog is shown and the method returns, so handleIntent never runs.
            if (!allowAppOnCellular && NetworkUtils.isCellularConnected(this)) {
                showErrorDialog(getString(StringIds.cellularNotAllowedMessage))
                return
            }

            // If allowWorkOnProxy is false and no proxy is enabled, the proxy message is shown and
            // startup stops the same way.
            if (!allowProxy && !NetworkUtils.isProxyEnabled()) { return showErrorDialog(getString(StringIds.proxyRequiredMessage)) }
        }

        // An error passed in through the launching intent takes precedence over login routing; the
        // dialog's OK button restarts this activity.
        if (intent.hasExtra("EXTRA_ERROR_MESSAGE")) {
            val errorMessage = intent.getStringExtra("EXTRA_ERROR_MESSAGE")
            showErrorDialog(errorMessage)
            return
        }

        handleIntent(intent)
    }

    override fun onDestroy() {
        Log.log { "StartupActivity destroyed" }

        super.onDestroy()
    }

    /**
     * A new intent delivered to an existing instance is routed again, so its activation data is
     * parsed again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun requestPortraitIfNeeded() {
        // When the resource boolean is false, the orientation stops following the sensor; when it
        // is true, the sensor still decides.
        if (!resources.getBoolean(IntegerIds.integerValue)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    }

    fun showErrorDialog(message: String?) {
        // A null message falls back to the generic text. The dialog can be closed only with OK,
        // which relaunches this activity through createIntent and clears the task.
        OkDialog.builder().setTitle(StringIds.errorTitle)
            .setMessage(message ?: getString(StringIds.genericErrorMessage))
            .setOkClickListener { _, _ -> startActivity(createIntent(this)) }
            .setCancelable(false)
            .show(supportFragmentManager, "showAlert")
    }

    fun openMapsDashboard() {
        Log.log { "StartupActivity showMapsDashboard" }

        val dashboardIntent = Intent(applicationContext, MapsDashboardActivity::class.java).apply {
            // CLEAR_TOP drops any activities above an existing dashboard instance, and finish
            // removes this screen so Back does not return to it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(dashboardIntent)
        finish()
    }

    fun handleIntent(intent: Intent?) {
        // Action, data and the sign-up flag all tolerate a null intent; in that case no activation
        // is parsed and sign-up defaults to false.
        val action = intent?.action
        val data = intent?.data
        val openSignup = intent?.getBooleanExtra("OPEN_SIGN_UP", false) ?: false
        var activationCode: String? = null
        var activationUserId: String? = null
        // Activation is parsed only when both action and data are present. Its first value is used
        // as the code and its second as the user id.
        if (action != null && data != null) {
            val activation = deepLinkResolver.parseActivationIntent(action, data)
            activationCode = activation.first
            activationUserId = activation.second
        }

        // With no stored profile, the user goes to login. A profile that passes the auth check
        // refreshes sessionManager and opens the dashboard. Otherwise, login runs with the same
        // activation values.
        if (dataManager.getCurrentUserProfileOrNull() == null) {
            startLogin(this, activationCode, activationUserId, openSignup)
        } else if (authenticationUseCase()) {
            sessionManager.refresh()
            openMapsDashboard()
        } else {
            startLogin(this, activationCode, activationUserId, openSignup)
        }
    }
}
