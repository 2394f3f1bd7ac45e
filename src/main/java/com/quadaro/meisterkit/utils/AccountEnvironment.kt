/*
 * Builds and holds the per-account services: preferences, network clients for attachments and
 * account deletion, the staging environment, and activity helpers. Most members are lazy, so each
 * is built on first access and then reused. The staging environment is built in the constructor,
 * which forces preferences, Gson, the staging service and the coroutine scope at that point. One
 * shared instance is kept in the companion's current field and is filled by getOrCreate.
 */
package com.quadaro.meisterkit.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity

import app.support.ResourceProvider
import app.support.ResourceProviderImpl

import backend.BackendUrlResolver
import backend.StagingService
import backend.createStagingService

import com.google.gson.Gson
import com.quadaro.meisterkit.attachment.AttachmentRepositoryImpl
import com.quadaro.meisterkit.attachment.AttachmentService
import com.quadaro.meisterkit.common.MeisterProduct
import com.quadaro.meisterkit.login.staging.StagingEnvironment
import com.quadaro.meisterkit.network.NetworkConnectionManager
import com.quadaro.meisterkit.network.createService
import com.quadaro.meisterkit.network.getBaseUrl
import com.quadaro.meisterkit.security.deleteaccount.network.DeleteAccountManager

import deleteaccount.DeleteAccountEndpoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus

import locale.getCurrentLocale

import presentation.ActivityHelper
import presentation.ActivityPresenter
import presentation.ActivityPresenterImpl

/**
 * Account Dependent App Dependency Injection.
 *
 * Holds the core elements for an account environment and ensures every dependency is only loaded once.
 */
class AccountEnvironment(context: Context, product: MeisterProduct, userToken: () -> String) {

    /**
     * Resolves to the same staging environment object, so URL resolution follows whatever staging
     * settings that object holds.
     */
    val backendUrlResolver: BackendUrlResolver by lazy { stagingEnvironment }

    val resourceHelper: ResourceProvider by lazy { ResourceProviderImpl(context) }

    val preferences: SharedPreferences by lazy {
        // The file name is the app's package name plus ".mk", opened in private mode.
        context.getSharedPreferences(context.packageName + ".mk", Context.MODE_PRIVATE)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    private val scope: CoroutineScope by lazy {
        // Keeps the supervisor job from MainScope but replaces its dispatcher with IO, so work
        // launched here runs off the main thread.
        MainScope() + Dispatchers.IO
    }

    private val stagingService: StagingService by lazy {
        createStagingService(gson)
    }

    val stagingEnvironment: StagingEnvironment =
        StagingEnvironment(preferences, product, gson, stagingService, scope)

    private val attachmentRepository by lazy {
        AttachmentRepositoryImpl(context, attachmentService)
    }

    private val attachmentService: AttachmentService by lazy {
        // userToken is called only on first access, so this client keeps the token from that
        // moment even if the token later changes.
        createService(AttachmentService::class.java, getBaseUrl(), userToken())
    }

    val deleteAccountManager by lazy {
        // The language is read from the current locale once, when the manager is first built.
        DeleteAccountManager(deleteAccountEndpoint, getCurrentLocale(context).language)
    }

    private val deleteAccountEndpoint: DeleteAccountEndpoint by lazy {
        createService(DeleteAccountEndpoint::class.java, getBaseUrl(), userToken())
    }

    val networkConnectionManager: NetworkConnectionManager by lazy {
        NetworkConnectionManager(context)
    }

    fun createActivityHelper(activity: () -> FragmentActivity): ActivityHelper =
        ActivityHelper(activity, resourceHelper)

    fun createActivityPresenter(activity: () -> FragmentActivity): ActivityPresenter =
        ActivityPresenterImpl(stagingEnvironment, createActivityHelper(activity), activity)


    companion object {
        lateinit var current: AccountEnvironment

        fun getOrCreate(context: Context, product: MeisterProduct, userToken: () -> String):
                AccountEnvironment {
            // Later calls return the first instance and ignore their context, product and token
            // arguments.
            if (!(::current.isInitialized)) {
                AccountEnvironment.current = AccountEnvironment(context, product, userToken)
            }
            return AccountEnvironment.current
        }
    }

}
