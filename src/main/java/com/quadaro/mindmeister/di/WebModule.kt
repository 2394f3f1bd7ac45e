package com.quadaro.mindmeister.di

import androidx.core.content.pm.PackageInfoCompat
import app.network.config.ClientConfigs
import app.activation.AccountActivator
import app.auth.oauth.OAuthConfig
import assets.AssetsService
import com.quadaro.core.BuildPlatform
import com.quadaro.core.MeisterProduct
import com.quadaro.core.network.AppVersion
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.core.network.NetworkMonitorImpl
import com.quadaro.core.network.ServiceUrlProvider
import com.quadaro.garnotec.auth.AuthScope
import com.quadaro.garnotec.auth.AuthTokenInterceptor
import com.quadaro.garnotec.auth.MeisterAuthenticationProvider
import com.quadaro.garnotec.auth.model.Product
import com.quadaro.garnotec.securestorage.DataStoreSecureStorage
import com.quadaro.garnotec.securestorage.SecureStorage
import com.quadaro.meisterkit.login.network.LoginService
import com.quadaro.meisterkit.login.network.interceptors.ApiInterceptor
import com.quadaro.meisterkit.login.staging.BackendConfiguration
import com.quadaro.meisterkit.login.staging.BackendConfigurationSupplier
import com.quadaro.meisterkit.login.staging.DefaultBackendSupplier
import com.quadaro.mindmeister.api.MMWebserviceCaller
import com.quadaro.mindmeister.api.v2.ApiService
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.Version2WebserviceImpl
import com.quadaro.mindmeister.api.v2.model.Version2Gson
import com.quadaro.mindmeister.api.v3.ApiV3Gson
import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.ApiV3Service
import com.quadaro.mindmeister.api.v3.Version3WebserviceImpl
import com.quadaro.mindmeister.api.v3.model.syncChanges.DoChangesRequestFactory
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.feature.authentication.MMAuthTokenProvider
import di.NetworkQualifiers
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import security.SecurityApiConfigProvider

/**
 * Koin Module for the network layer: backend URLs, authentication, the HTTP client and the
 * Retrofit web services of API v2 and v3.
 */
val webModule = module {

    // Backend: every base URL is read from the backend configuration, which keeps the chosen
    // server in the kit's preferences. A factory, so a changed setting reaches clients built later.
    single<BackendConfigurationSupplier> { DefaultBackendSupplier(androidContext(), get(), get()) }
    single<BackendConfiguration> { get<BackendConfigurationSupplier>().invoke() }
    factory { get<BackendConfiguration>().getNetworkConfig() }
    single { SecurityApiConfigProvider(get()) }

    // Name and build of the installed package, sent as user agent
    single {
        val context = androidContext()
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        AppVersion(
            product = MeisterProduct.MindMeister,
            versionName = packageInfo.versionName.orEmpty(),
            versionNumber = PackageInfoCompat.getLongVersionCode(packageInfo).toString(),
            platform = BuildPlatform.Android,
        )
    }

    // Authentication: OAuth against the accounts server, and the token stored after a login
    single<SecureStorage> { DataStoreSecureStorage("auth_state", get(), androidContext()) }
    single {
        val config = get<SecurityApiConfigProvider>().getConfig()
        OAuthConfig(
            clientId = config.id,
            clientSecret = config.secret,
            baseUrl = get<MeisterServiceUrl>().acc,
            redirectUrl = "${androidContext().packageName}:/oauth2redirect",
            product = Product.MindMeister,
            scopes = setOf(AuthScope.StandardScope.MindMeister(isReadOnly = false)),
            includeDefaultScopes = true,
        )
    }
    single { MeisterAuthenticationProvider.create(androidContext(), get(), get(), get()) }
    singleOf(::MMAuthTokenProvider) bind ServiceUrlProvider::class
    singleOf(::ApiInterceptor)
    single { AuthTokenInterceptor(get()) { Log.logException(it) } }
    singleOf(::LoginService)
    singleOf(::AccountActivator)

    // HTTP client: the API interceptor adds the stored token, the auth interceptor the OAuth token
    // with its refresh on a 401.
    single(NetworkQualifiers.okHttpClient()) {
        OkHttpClient.Builder()
            .addInterceptor(get<ApiInterceptor>())
            .addInterceptor(get<AuthTokenInterceptor>())
            .build()
    }
    // The same client with an HTTP cache in the app's cache folder, for the images Glide fetches (utils/image/GlideModule)
    single(ClientConfigs.clientWithImageCache) {
        get<OkHttpClient>(NetworkQualifiers.okHttpClient()).newBuilder()
            .cache(Cache(File(androidContext().cacheDir, "image_cache"), 50L * 1024 * 1024))
            .build()
    }

    // API v2
    single(named("v2")) { MMWebserviceCaller(Version2Gson.gson, get(NetworkQualifiers.okHttpClient()), get()) }
    single { get<MMWebserviceCaller>(named("v2")).createService(ApiService::class.java) }
    single<Version2Webservice> { Version2WebserviceImpl(get(named("v2")), get()) }

    // API v3
    single(named("v3")) { MMWebserviceCaller(ApiV3Gson.gson, get(NetworkQualifiers.okHttpClient()), get()) }
    single { get<MMWebserviceCaller>(named("v3")).createService(ApiV3Service::class.java) }
    single { get<MMWebserviceCaller>(named("v3")).createService(AssetsService::class.java) }
    single<ApiV3Repository> { Version3WebserviceImpl(get(named("v3")), get(), get(), get(), get(), get()) }
    singleOf(::DoChangesRequestFactory)

    // Network status
    singleOf(::NetworkMonitorImpl) bind NetworkMonitor::class
}
