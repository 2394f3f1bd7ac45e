/*
 * Assembles LogOutUseCaseImpl from thirteen dependencies, each resolved by type from the Koin
 * scope, and returns it with the parameters holder unread. The dependencies cover storage
 * (database, settings, tokens, licences, purchase history), background work, image loading,
 * authentication, login networking, logging and a coroutine scope. Resolution is eager, so a
 * single missing definition makes the whole construction fail before the use case exists.
 */
package com.quadaro.mindmeister.di

import android.content.Context
import app.logging.CrashlyticsLogger
import app.subscription2.PurchaseHistoryRepository
import security.SecurityApiConfigProvider
import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.meisterkit.login.network.LoginService
import com.quadaro.mindmeister.app.LogOutUseCaseImpl
import com.quadaro.mindmeister.data.database.AppDatabase
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.utils.image.ImageLoader
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope

object LogOutUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val context: Context = scope.get()
        val licenseRepository: LicenseRepository = scope.get()
        val purchaseHistoryRepository: PurchaseHistoryRepository = scope.get()
        val mindMeisterWorkManager: MindMeisterWorkManager = scope.get()
        val securityApiConfigProvider: SecurityApiConfigProvider = scope.get()
        val imageLoader: ImageLoader = scope.get()
        val tokenRepository: TokenRepository = scope.get()
        val settings: Settings = scope.get()
        val db: AppDatabase = scope.get()
        val logger: CrashlyticsLogger = scope.get()
        val authenticationProvider: AuthenticationProvider = scope.get()
        val loginService: LoginService = scope.get()
        // With no qualifier, this lookup goes by type alone, the same lookup
        // GlideImageLoaderFactory makes for its CoroutineScope.
        val applicationScope: CoroutineScope = scope.get()
        // The thirteen positional arguments follow lookup order; the trailing comma is allowed by
        // Kotlin and changes nothing.
        return LogOutUseCaseImpl(
            context,
            licenseRepository,
            purchaseHistoryRepository,
            mindMeisterWorkManager,
            securityApiConfigProvider,
            imageLoader,
            tokenRepository,
            settings,
            db,
            logger,
            authenticationProvider,
            loginService,
            applicationScope,
        )
    }
}
