/*
 * Creates the user profile from login data passed as intent extras, then reports the outcome.
 * onHandleIntent runs saveUser, and finishLoginWithSuccess notifies LoginActivity only if saveUser
 * returns normally. Any exception is logged and sent to finishLoginWithFailure, which deletes all
 * user profiles and opens the startup screen with the exception message. The plan name comes from
 * the licence extra when it has one, and otherwise from a licence request to the webservice.
 */
package com.quadaro.mindmeister.service

import android.app.IntentService
import android.content.Intent
import com.quadaro.meisterkit.login.LoginActivity
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.Person
import com.quadaro.mindmeister.api.getOrThrow
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.feature.login.StartupActivity
import com.quadaro.mindmeister.model.datamanager.UserProfileDataManager
import org.koin.android.ext.android.inject

internal class SaveUserService : IntentService("SaveUserService") {

    /**
     * Resolved lazily by Koin on first access, and only used by the fallback licence request in
     * saveUser.
     */
    private val webservice: Version2Webservice by inject()
    private val userProfileDataManager: UserProfileDataManager by inject()

    override fun onCreate() {
        super.onCreate()
        Log.info { "SaveUserService onCreate" }
    }

    override fun onDestroy() {
        Log.info { "SaveUserService onDestroy" }
        super.onDestroy()
    }

    //region Create User

    override fun onHandleIntent(intent: Intent?) {
        Log.info { "SaveUserService onHandleIntent" }

        // An exception from finishLoginWithSuccess is also caught here and leads to the failure
        // path.
        try {
            saveUser(intent)
            finishLoginWithSuccess()
        } catch (e: Exception) {
            Log.logException(e)
            finishLoginWithFailure(e.message)
        }
    }

    @Throws(Exception::class)
    private fun saveUser(intent: Intent?) {
        Log.info { "SaveUserService createUserProfile" }

        // Grab the login information to create the default UserProfile
        val extras = intent?.extras ?: throw RuntimeException("Missing extras")

        val currentPerson = extras.get(PersonKey) as? Person ?: throw RuntimeException("Missing person")
        // Person, token and plan name are mandatory, and a missing or wrongly typed value throws.
        // isNewAuth is false when the extra is absent.
        val isNewAuth = extras.getBoolean(IsNewAuthKey)
        Log.info { "SaveUserService isNewAuth=$isNewAuth" }
        val licence = extras.get(LoginKey) as? Licence
        Log.info { "SaveUserService licence from extras: ${licence != null}" }
        // Example: a licence extra with a plan name needs no network call. If the extra, its plan
        // or its name is null, the license endpoint is queried and unwrapped with getOrThrow, and
        // a null plan name there throws Missing planName.
        val planName = licence?.plan?.name
            ?: webservice.getLicense().getOrThrow().plan?.name
            ?: throw RuntimeException("Missing planName")
        val token = extras.get(TokenKey) as? String ?: throw RuntimeException("Missing token")

        userProfileDataManager.createUserProfile(currentPerson, planName, token, isNewAuth)
    }
//endregion Create User

    //region Finish

    fun finishLoginWithSuccess() {
        Log.info { "SaveUserService finishLoginWithSuccess" }

        // Notify Login Activity
        LoginActivity.sendSyncCompleted(this)
    }

    fun finishLoginWithFailure(errorMessage: String?) {
        Log.warn { "SaveUserService finishLoginWithFailure $errorMessage" }

        // UserProfiles shall be removed on Error
        userProfileDataManager.deleteAllUserProfiles()

        // Return to the startup screen with the error message
        val intent = StartupActivity.createIntent(this)
        // A null message is stored as a null extra under this key.
        intent.putExtra(ErrorMessageKey, errorMessage)
        startActivity(intent)
    }

    //endregion

    companion object {
        /**
         * saveUser looks up its extras under these strings, so they must match the keys the caller
         * uses.
         */
        private const val IsNewAuthKey = "LoginActivity.KEY_NEW_AUTH"
        private const val LoginKey = "LoginActivity.KEY_LICENCE"
        private const val PersonKey = "LoginActivity.KEY_PERSON"
        private const val TokenKey = "LoginActivity.KEY_TOKEN"
        private const val ErrorMessageKey = "EXTRA_ERROR_MESSAGE"
    }
}
