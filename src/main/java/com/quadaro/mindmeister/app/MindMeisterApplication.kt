/*
 * Starts the Android application and keeps app-wide services tied to the process lifecycle. In
 * onCreate it sets the static context, starts Koin, configures logging, sets up the account
 * environment, migration, fonts, analytics and the purchase manager, then loads emoji assets on a
 * background scope. The class is also registered as a process lifecycle observer: on start it adds
 * itself as a store listener, on resume it connects the store, and on stop it removes itself.
 * Store callbacks then enqueue user and map syncs through the work manager. The injected fields
 * resolve from Koin lazily, so they can be used only after startKoin has run.
 */
package com.quadaro.mindmeister.app

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.logging.CrashlyticsLogger
import app.logging.FileLogger
import app.logging.LogcatLogger
import app.migration.DataMigrator
import app.subscription.SubscriptionPlans
import app.support.AccountEnvironment
import app.support.PurchaseManager
import app.support.TypefaceHolder
import tracking.AnalyticsTracker
import tracking.SnowplowEventTracker
import util.AppUtils
import buildinfo.BuildInfo
import com.quadaro.core.BuildPlatform
import com.quadaro.core.MeisterProduct
import com.quadaro.meisterkit.topmindkit.storemind.AccountIdProvider
import com.quadaro.meisterkit.topmindkit.storemind.StoreListener
import com.quadaro.meisterkit.topmindkit.storemind.model.Product
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductType
import com.quadaro.meisterkit.topmindkit.storemind.model.StoreException
import com.quadaro.mindmeister.BuildConfig
import com.quadaro.mindmeister.Secrets
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.emoji.EmojiRepository
import com.quadaro.mindmeister.data.utils.file.FileDirectories
import com.quadaro.mindmeister.di.ScopedLoginProvider
import com.quadaro.mindmeister.di.appModule
import com.quadaro.mindmeister.di.databaseModule
import com.quadaro.mindmeister.di.viewModelsModule
import com.quadaro.mindmeister.di.webModule
import com.quadaro.mindmeister.di.workerFactoryModule
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.subscription.MindMeisterPurchaseVerifier
import com.quadaro.mindmeister.subscription.SubscriptionProduct
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.font.FontProvider
import com.quadaro.mindmeister.utils.image.ImageLoader
import experiments.GrowthBookValues
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin

/**
 * Custom application.
 */
class MindMeisterApplication: Application(), DefaultLifecycleObserver, StoreListener, KoinComponent {

    /**
     * Each of these delegates looks up its instance from Koin on first read, not at construction,
     * which is why onCreate can start Koin before touching them.
     */
    private val networkService: MindMeisterWorkManager by inject()
    private val imageCache: ImageLoader by inject()
    private val setupManager: DataMigrator by inject()
    private val fontProvider: FontProvider by inject()
    private val emojiRepository: EmojiRepository by inject()
    private val authUseCase: AuthStatusProvider by inject()
    private val personRepository: PersonRepository by inject()
    private val initializer: GrowthBookValues by inject()
    private val logWriter: CrashlyticsLogger by inject()
    private val logFormatter: FileLogger by inject()
    private val logConfig: LogcatLogger by inject()

    companion object {
        /** The application context, read statically by the older version's classes; set first in onCreate. */
        @JvmStatic
        lateinit var context: Context
            private set

        // A single handler instance that is shared by the application scope built below.
        private val exceptionHandler = LoggingExceptionHandler()

        // Built lazily on first use. SupervisorJob keeps one failed child from cancelling its
        // siblings, and the handler logs uncaught failures from launched coroutines so they do not
        // go to the thread's default handler.
        val applicationScope by lazy { createApplicationScope() }

        private fun createApplicationScope(): CoroutineScope {
            return CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
        }

        // The class extends AbstractCoroutineContextElement with the CoroutineExceptionHandler
        // key, so it can be added directly to a coroutine context with +.
        private class LoggingExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.logException(exception)
            }
        }

        // Called inside startKoin. workManagerFactory lets WorkManager build its workers from Koin
        // definitions such as those in workerFactoryModule.
        private fun configureKoin(application: MindMeisterApplication, koinApplication: KoinApplication) {
            koinApplication.apply {
                // use Android logger
                androidLogger()
                // use the Android context given there
                androidContext(application)

                workManagerFactory()

                modules(databaseModule, webModule, appModule, viewModelsModule, workerFactoryModule)
            }
        }

    }

    /**
     * The PurchaseManager built here is not stored in this class. Later lifecycle and store
     * callbacks reach it through PurchaseManager.current, so this must run in onCreate before any
     * of those callbacks fire.
     */
    private fun setupSubscriptions() {

        val validator = get<MindMeisterPurchaseVerifier>()

        // The current user is read on every call, so the returned ID follows logins and logouts
        // without rebuilding the provider.
        val accountIdProvider: AccountIdProvider = object : AccountIdProvider {
            override fun getAccountId(): String {
                // Empty when there is no current user; otherwise the onlineID as a string.
                return personRepository.getCurrentUser()?.let { person -> person.onlineID.toString() }.orEmpty()
            }

        }
        val types = SubscriptionProduct.all
        val plans = SubscriptionPlans(get<ResourceProvider>())
        // Init PurchaseManager for Mind Meister
        PurchaseManager(types, plans, MeisterProduct.MindMeister, this, validator, accountIdProvider, Log)
    }

    /**
     * The collector URL is chosen from the lowercased build type. Only "qa" and "release" get an
     * endpoint, and any other build type passes null to the tracker.
     */
    private fun initializeTracker() {
        // General configuration
        val configurationTrackerUrl = when (BuildConfig.BUILD_TYPE.lowercase()) {
            "qa" -> "https://tracker-qa.example" // Dev
            "release" -> "https://tracker.example" // Prod
            else -> null
        }

        val source = "MM Android"

        val tracker = SnowplowEventTracker(
            "mm",
            configurationTrackerUrl,
            this,
            source,
            get(),
            Log
        )
        // Installs the tracker globally through AnalyticsTracker, so other code reaches it without
        // injection.
        AnalyticsTracker.install(tracker, Log)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    @OptIn(KoinInternalApi::class)
    override fun onCreate() {
        super<Application>.onCreate()
        // Assigned first so anything started below can already read the static context.
        context = applicationContext

        // Do any necessary starting up before setting up Koin DI
        prepareStartup()

        // These two are set up before Koin starts, so they cannot depend on injected objects.
        AppUtils.initialize(this)
        FileDirectories.initialize(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        startKoin {
            configureKoin(this@MindMeisterApplication, this)
        }

        // Must follow startKoin, because the three loggers passed to Log.configure are injected
        // fields that would otherwise have no Koin context to resolve from.
        initLoggingWithKoin()

        // The version name may be null and becomes an empty string. The version code is read as a
        // long through PackageInfoCompat and then turned into text.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // The login provider is bound to the Koin scope of this application. The unnamed get()
        // arguments are resolved by type from the started Koin context.
        AccountEnvironment.init(this, get(), ScopedLoginProvider(getKoinScope()), Secrets.secretFourteen, get(),
            BuildInfo(MeisterProduct.MindMeister, packageInfo.versionName.orEmpty(),
                PackageInfoCompat.getLongVersionCode(packageInfo).toString(), BuildPlatform.Android), true, get())

        initializer.refresh()

        // Any sync work still scheduled is cancelled before the data migration runs in the next
        // step.
        networkService.cancelSyncWork()

        setupManager.run()

        // Registers this object for process-wide start, resume and stop events. These later reach
        // the purchase manager built in setupSubscriptions, which runs before onCreate returns.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Init Fonts providers
        TypefaceHolder.typefaceProvider = fontProvider

        initializeTracker()
        setupSubscriptions()

        // Runs on Dispatchers.Default through the supervisor scope, so a failure while loading
        // assets is logged and does not cancel other app-scope work.
        applicationScope.launch {
            emojiRepository.loadAssets()
        }
    }

    private fun initLoggingWithKoin() {
        Log.configure(
            crashlyticsLogger = logWriter,
            fileLogger = logFormatter,
            consoleLogger = logConfig
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Low-memory and trim signals are passed on to the image cache so it can release memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()

        imageCache.onLowMemory()
    }

    override fun onStart(owner: LifecycleOwner) {
        Log.debug { "onAppStart" }
        // Adding the listener here and removing it in onStop means store callbacks reach this
        // object only while the process is in the foreground.
        PurchaseManager.current.storeCoordinator.addListener(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.debug { "onAppBackgrounded" }
        PurchaseManager.current.storeCoordinator.removeListener(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        imageCache.onTrimMemory(level)
    }

    /**
     * A non-null error goes to handleStoreException. A null error instead triggers a fresh fetch
     * of the subscription product identifiers. In both cases the auth check below then runs on the
     * main dispatcher.
     */
    override fun onFailure(error: Exception?) {
        error?.let { handleStoreException(it) } ?: PurchaseManager.current.storeCoordinator.fetchProducts(
                ProductType.SUBSCRIPTION, PurchaseManager.current.productIdentifiers)

        // Let's check our auth status
        applicationScope.launch(Dispatchers.Main) {
            // Sync work is enqueued only when authUseCase returns true.
            if (authUseCase()) {
                networkService.enqueueUserAndMapsSync()
            }
        }
    }

    override fun onResult(result: Result<Product>) {
        // A failed purchase is reported here too; only a successful one starts the sync.
        if (result.isFailure) return
        networkService.apply {
            enqueueMapListingSync(true)
            enqueueUserAndMapsSync()
        }
    }

    /**
     * A null error is ignored here, unlike in onFailure.
     */
    override fun onError(error: Exception?) {
        error?.let { handleStoreException(error) }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Connects again on every resume, not only the first one.
        PurchaseManager.current.storeCoordinator.connect()
    }

    /**
     * Handles exceptions if StoreException has a shouldBeLogged equals to true for the error type
     */
    private fun handleStoreException(exception: Exception) {
        // Logs unless the error is a StoreException whose storeError has shouldBeLogged set to
        // false. For example, an IOException casts to null, and null != false is true, so it is
        // logged. The same happens for a StoreException with a null storeError.
        if ((exception as? StoreException)?.storeError?.shouldBeLogged != false)
            Log.logException(exception)
    }

    // region Helpers
    /**
     * Place everything in here that needs to be executed before other parts of the application get initialized.
     */
    private fun prepareStartup() {
    }
    // endregion
}
