/*
 * Builds and holds the account, login, logging and navigation services as one process-wide
 * AccountEnvironment instance. init creates the instance once, and later reads go through
 * getInstance or current, which throw until init has run; close clears it so a later init can
 * build a new one. Every service is a lazy property built by a private companion factory on first
 * read. Every network service here shares the same apiInterceptor, so the first network-related
 * read creates it. ErrorPresenter and AppNavigator are not cached: each call builds a new one
 * around the shared resourceProvider and loginRepository.
 */
package app.support

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.account.AccountApi
import app.activation.AccountActivator
import app.environment.BaseEnvironment
import buildinfo.BuildInfo
import app.locale.getLocale
import app.logging2.Logger2
import app.storage.LogFileStore
import app.storage.LogFileApi
import com.quadaro.core.network.AppVersion
import com.quadaro.core.network.ServiceUrlProvider
import com.quadaro.meisterkit.logging.upload.UploadLogsService
import com.quadaro.meisterkit.logging.upload.UploadLogsUseCase
import com.quadaro.meisterkit.logging.upload.UploadLogsUseCaseImpl
import com.quadaro.meisterkit.login.LoginHost
import com.quadaro.meisterkit.login.network.LoginService
import com.quadaro.meisterkit.login.network.RegisterService
import com.quadaro.meisterkit.login.network.interceptors.ApiInterceptor
import com.quadaro.meisterkit.login.staging.BackendConfiguration
import com.quadaro.meisterkit.login.staging.BackendConfigurationSupplier
import com.quadaro.meisterkit.security.deleteaccount.network.DeleteAccountManager
import com.quadaro.meisterkit.utils.navigation.AppNavigator
import com.quadaro.meisterkit.utils.navigation.AppNavigatorImpl
import com.quadaro.meisterkit.utils.navigation.ErrorPresenter
import com.quadaro.meisterkit.utils.navigation.ToastHelper
import com.quadaro.meisterkit.utils.navigation.ToastHelperImpl
import network.ApiClient

/**
 * Constructor arguments that are not vals are used only by the lazy factories below, so nothing is
 * created until a property is read.
 */
class AccountEnvironment(
    context: Context,
    authTokenProvider: ServiceUrlProvider,
    logger: Logger2,
    build: BuildInfo,
    shouldUseFullName: Boolean,
    val authProviderFactory: LoginHost,
    private val logsZipPassword: String,
    private val backendUrlResolverProvider: BackendConfigurationSupplier
) : BaseEnvironment(
    build = build,
    logger = logger,
    authTokenProvider = authTokenProvider,
    shouldUseFullName = shouldUseFullName
) {
    /**
     * Implements AutoCloseable so the shared instance can be cleared with close, for example at
     * the end of a use block.
     */
    companion object : AutoCloseable {
        /**
         * Null until init runs, and null again after close.
         */
        private var currentInstance: AccountEnvironment? = null

        /**
         * The shared instance; throws like [getInstance] when it is not initialized.
         */
        @JvmStatic
        val current: AccountEnvironment
            get() = getInstance()

        // Returns the current instance. Throws an exception if it is not initialized.
        @JvmStatic
        fun getInstance(): AccountEnvironment {
            return currentInstance ?: throw IllegalStateException(
                "AccountEnvironment is not initialized. Call init() first."
            )
        }

        /**
         * Only the first call at startup, or the first call after close, builds an instance. Later
         * calls ignore all their arguments and return the existing instance, so a second init with
         * a different logger keeps the first logger.
         */
        fun init(
            context: Context,
            authTokenProvider: ServiceUrlProvider,
            authProviderFactory: LoginHost,
            logsZipPassword: String,
            logger: Logger2,
            build: BuildInfo,
            shouldUseFullName: Boolean,
            backendUrlResolverProvider: BackendConfigurationSupplier
        ): AccountEnvironment {
            if (currentInstance == null) {
                currentInstance = AccountEnvironment(
                    context = context,
                    authTokenProvider = authTokenProvider,
                    logger = logger,
                    build = build,
                    shouldUseFullName = shouldUseFullName,
                    authProviderFactory = authProviderFactory,
                    logsZipPassword = logsZipPassword,
                    backendUrlResolverProvider = backendUrlResolverProvider
                )
            }

            return getInstance()
        }

        /**
         * Returns [true] if the environment has been initiated and ready to be used.
         */
        fun isInitialized() = currentInstance != null
        /**
         * After this, getInstance and current throw again until the next init. Services already
         * taken from the old instance stay referenced by their holders and keep working.
         */
        override fun close() {
            currentInstance = null
        }

        /**
         * The user agent comes from the build info via AppVersion.fromBuild. This interceptor is
         * passed to each service built through ApiClient and to LoginService, RegisterService and
         * AccountActivator.
         */
        private fun createApiInterceptor(
            authTokenProvider: ServiceUrlProvider,
            environment: AccountEnvironment
        ) =
            ApiInterceptor(
                authTokenProvider = authTokenProvider,
                userAgent = AppVersion.fromBuild(environment.build)
            )

        /**
         * Wraps the environment's logFileStore API, so creating localLogFileStore also creates
         * that API and the interceptor.
         */
        private fun createLogFileStore(context: Context, environment: AccountEnvironment) =
            LogFileStore(context, environment.logFileStore)

        private fun createLogStore(environment: AccountEnvironment, logger: Logger2): LogFileApi =
            ApiClient.createService(
                LogFileApi::class.java,
                environment.apiInterceptor,
                logger,
            )

        /**
         * Invokes the supplier only on the first read of stagingBackend, and the result is kept
         * from then on.
         */
        private fun createStagingBackend(environment: AccountEnvironment): BackendConfiguration {
            return environment.backendUrlResolverProvider()
        }

        private fun createAccountApi(environment: AccountEnvironment, logger: Logger2): AccountApi =
            ApiClient.createService(
                AccountApi::class.java,
                environment.apiInterceptor,
                logger,
            )

        /**
         * The language is read from the context locale once, when deleteAccountManager is first
         * read. It is not updated if the locale changes later.
         */
        private fun createDeleteAccountManager(
            environment: AccountEnvironment,
            context: Context
        ) =
            DeleteAccountManager(
                service = environment.accountApi,
                language = context.getLocale().language
            )

        /**
         * Depends on loginRepository, so reading accountRepository first also creates LoginService
         * and the interceptor.
         */
        private fun createAccountRepository(
            logger: Logger2,
            environment: AccountEnvironment
        ) =
            AccountActivator(
                logger = logger,
                loginManager = environment.loginRepository,
                apiInterceptor = environment.apiInterceptor
            )

        private fun createToastRepository(logger: Logger2) =
            UriFileCopier(
                logger = logger,
            )

        private fun createLoginRepository(logger: Logger2, environment: AccountEnvironment) =
            LoginService(logger, environment.apiInterceptor)

        /**
         * RegisterService reuses the lazily created LoginService instead of making its own.
         */
        private fun createLoginNetworkRepository(
            logger: Logger2,
            environment: AccountEnvironment
        ) =
            RegisterService(
                logger,
                environment.loginRepository,
                environment.apiInterceptor
            )

        private fun createResourceProvider(context: Context) = ResourceProviderImpl(context)

        private fun createToastHelper(context: Context) = ToastHelperImpl(context)

        private fun createUploadLogsRepository(environment: AccountEnvironment, logger: Logger2) =
            ApiClient.createService(
                UploadLogsService::class.java,
                environment.apiInterceptor,
                logger,
            )

        /**
         * Pulls in uploadLogsRepository, resourceProvider and toastHelper, and passes the stored
         * zip password and the product from the build info.
         */
        private fun createUploadLogsUseCase(
            environment: AccountEnvironment,
            build: BuildInfo,
            logger: Logger2
        ) = UploadLogsUseCaseImpl(
            uploadLogsService = environment.uploadLogsRepository,
            product = build.product,
            resourceHelper = environment.resourceProvider,
            logsZipPassword = environment.logsZipPassword,
            toastHelper = environment.toastHelper,
            logger = logger
        )
    }

    /**
     * Resource Provider to provide Resources values (i.e. string).
     */
    val resourceProvider: ResourceProvider by lazy {
        createResourceProvider(context)
    }


    /**
     * The first read builds the whole upload chain: the upload service with its interceptor, the
     * resource provider and the toast helper.
     */
    val uploadLogsUseCase: UploadLogsUseCase by lazy {
        createUploadLogsUseCase(this, build, logger)
    }

    /**
     * Private and separate from the public logFileStore API, which it wraps.
     */
    private val localLogFileStore: LogFileStore by lazy {
        createLogFileStore(context, this)
    }

    val logFileStore: LogFileApi by lazy {
        createLogStore(this, logger)
    }

    val deleteAccountManager: DeleteAccountManager by lazy {
        createDeleteAccountManager(this, context)
    }

    val accountApi: AccountApi by lazy {
        createAccountApi(this, logger)
    }

    internal val uploadLogsRepository: UploadLogsService by lazy {
        createUploadLogsRepository(this, logger)
    }

    val toastRepository: UriFileCopier by lazy {
        createToastRepository(logger)
    }

    val accountRepository: AccountActivator by lazy {
        createAccountRepository(logger, this)
    }

    val loginRepository: LoginService by lazy {
        createLoginRepository(logger, this)
    }

    val loginNetworkRepository: RegisterService by lazy {
        createLoginNetworkRepository(logger, this)
    }

    /**
     * Shared by all network services here. Kotlin lazy is synchronized by default, so concurrent
     * first reads still create one interceptor.
     */
    val apiInterceptor: ApiInterceptor by lazy {
        createApiInterceptor(authTokenProvider, this)
    }

    val stagingBackend: BackendConfiguration by lazy {
        createStagingBackend(this)
    }

    val toastHelper: ToastHelper by lazy {
        createToastHelper(context)
    }

    /**
     * Builds a new ErrorPresenter on each call. The activity lambda is passed on, not invoked
     * here, so the presenter resolves the activity only when it needs it.
     */
    internal fun errorPresenter(activity: () -> FragmentActivity): ErrorPresenter {
        return ErrorPresenter(
            activityProvider = activity,
            resourceHelper = resourceProvider
        )
    }

    /**
     * Each navigator gets its own ErrorPresenter from errorPresenter but shares loginRepository
     * with the rest of this environment.
     */
    fun appNavigator(activity: () -> FragmentActivity): AppNavigator {
        return AppNavigatorImpl(
            dialogHelper = errorPresenter(activity),
            logger = logger,
            loginManager = loginRepository,
            activityProvider = activity,
        )
    }
}
