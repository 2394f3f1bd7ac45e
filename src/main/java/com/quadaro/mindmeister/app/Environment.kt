/*
 * Builds and holds the app-wide object graph of repositories, use cases, view-model factories,
 * webservices and helpers, most of them created lazily on first access and then reused for the
 * life of the Environment. The companion's setup must run first. It creates and caches the version
 * 2 webservice, initializes the network config, builds the version 3 webservice, sets up
 * MKEnvironment, hands the webservices to repository classes through static setters, and only then
 * stores the new instance in current. Instance members read the companion's cached webservices, so
 * they depend on that order. Shared pieces such as smartColorFactory, lineViewModelFactory,
 * pointsRelativePositionUseCase, broadcastHelper and saveGlobalChange are single instances passed
 * into several factories and use cases, so changing one affects all their users.
 */
package com.quadaro.mindmeister.app

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import assets.AssetsService
import attachment.AttachmentItemFactory
import auth.AuthInterceptor
import backend.BackendUrlResolver
import cache.OfflineCacheInterceptor
import com.google.gson.Gson
import com.quadaro.meisterkit.login.network.loginManager
import com.quadaro.meisterkit.network.DefaultInterceptor
import com.quadaro.meisterkit.network.NetworkConfig
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.meisterkit.rating.RatingSharedPreferences
import com.quadaro.meisterkit.utils.AccountEnvironment
import com.quadaro.meisterkit.utils.FontRegistry
import com.quadaro.meisterkit.utils.MKEnvironment
import com.quadaro.meisterkit.utils.remoteconfig.RemoteConfig
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.api.MMWebserviceCaller
import com.quadaro.mindmeister.api.resolveBaseUrl
import com.quadaro.mindmeister.api.v2.OkHttpClientProvider
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.model.Version2Gson
import com.quadaro.mindmeister.api.v3.Version3Gson
import com.quadaro.mindmeister.api.v3.Version3Webservice
import com.quadaro.mindmeister.api.v3.Version3WebserviceImpl
import com.quadaro.mindmeister.api.v3.model.syncChanges.DoChangesRequestFactory
import com.quadaro.mindmeister.data.changes.node.image.MapImageRepositoryImpl
import com.quadaro.mindmeister.data.database.MindMeisterDatabase
import com.quadaro.mindmeister.data.markup.MeisterMarkupRenderer
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.repository.AttachmentEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ChangeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.FolderRepositoryImpl
import com.quadaro.mindmeister.data.repository.MapEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.Repositories
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.ThemeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.UserPreferencesRepository
import com.quadaro.mindmeister.data.tasks.TaskDetailsRepository
import com.quadaro.mindmeister.data.utils.color.SmartColorFactory
import com.quadaro.mindmeister.data.utils.remoteconfig.GrowthBookExperimentationService
import com.quadaro.mindmeister.data.utils.remoteconfig.MMConfigRepository
import com.quadaro.mindmeister.feature.comments.CommentItemFactory
import com.quadaro.mindmeister.feature.copypaste.MapCopyPasteManager
import com.quadaro.mindmeister.feature.image.icon.IconsRepository
import com.quadaro.mindmeister.feature.map2.dragAndDrop.FindDropTargetUseCase
import com.quadaro.mindmeister.feature.map2.dragAndDrop.FindDropTargetUseCaseImpl
import com.quadaro.mindmeister.feature.map2.dragAndDrop.OnDropNodeUseCase
import com.quadaro.mindmeister.feature.map2.dragAndDrop.OnDropNodeUseCaseImpl
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemsFactory
import com.quadaro.mindmeister.feature.map2.usecase.AssignSmartColorsToNodesUseCase
import com.quadaro.mindmeister.feature.map2.usecase.DeleteMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.DeleteMapUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.AddFolderUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.AddFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.CreateFolderChangeUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.DeleteFolderUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.DeleteFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderChangeUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderChangeUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderChangeUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderChangeUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.view.NodeIndicatorTextMeasurer
import com.quadaro.mindmeister.feature.map2.view.NodeTitleTextMeasurer
import com.quadaro.mindmeister.feature.map2.view.lines.ConnectionLabelMeasurer
import com.quadaro.mindmeister.feature.map2.viewmodel.DragShadowFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.ConnectionLabelCreator
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.ConnectionLabelCreatorImpl
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.Layouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.NodeTitleCreator
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.NodeTitleCreatorImpl
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.CurvedLinePathFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingTypeFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LinePathFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BoundaryViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.IndicatorFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactoryImpl
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactoryImpl
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeColorViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeSelectionViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.StyleViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.TitleViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.VideoViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.LineAnchorCalculator
import com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItemFactory
import com.quadaro.mindmeister.feature.mapgrid.MapGridItemFactory
import com.quadaro.mindmeister.feature.mapinfo.CreateMapUseCase
import com.quadaro.mindmeister.feature.mapinfo.CreateMapUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.DuplicateMapUseCase
import com.quadaro.mindmeister.feature.mapinfo.DuplicateMapUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.MoveMapToFolderUseCase
import com.quadaro.mindmeister.feature.mapinfo.MoveMapToFolderUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.feature.mapinfo.ToggleMapFavoriteUseCase
import com.quadaro.mindmeister.feature.plan.PlanFactory
import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.model.datamanager.UserProfileDataManager
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.subscription.MindMeisterPurchaseVerifier
import com.quadaro.mindmeister.subscription.MindMeisterSubscriptionConfig
import com.quadaro.mindmeister.subscription.SubscriptionPlanRepository
import com.quadaro.mindmeister.subscription.SubscriptionPlanRepositoryImpl
import com.quadaro.mindmeister.subscription.plans.NewSubscriptionPlans
import com.quadaro.mindmeister.utils.BroadcastHelper
import com.quadaro.mindmeister.utils.BroadcastHelperImpl
import com.quadaro.mindmeister.utils.DeviceInfoHelper
import com.quadaro.mindmeister.utils.EmojiHelper
import com.quadaro.mindmeister.utils.AndroidResourceProvider
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.ZendeskHelper
import com.quadaro.mindmeister.utils.bitmap.BitmapHelper
import com.quadaro.mindmeister.utils.font.FontProvider
import com.quadaro.mindmeister.utils.image.GlideImageLoader
import com.quadaro.mindmeister.utils.image.ImageLoader
import com.quadaro.mindmeister.utils.navigation.NavigationHelper
import com.quadaro.mindmeister.utils.navigation.NavigationProvider
import com.quadaro.mindmeister.view.popupwindow.PopupWindowHelper
import geometry.PointsRelativePositionUseCase
import imagepicker.ImagePickerHelper
import intersection.BlockWithLineIntersectionUseCase
import intersection.BlockWithLineIntersectionUseCaseImpl
import intersection.CurvedSegmentWithLineIntersectionUseCase
import java.io.File
import kotlinx.coroutines.Dispatchers
import migration.Migrator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import security.SecurityApiConfigProvider
import sizing.SizeProvider

/**
 * The companion's setup constructs this after the webservices and MKEnvironment are ready.
 * accountEnvironment is not kept as a property; it is read once to fill backendUrlResolver.
 * Properties initialize in declaration order, so the eager meisterMarkupRenderer and the init
 * block run during construction, while everything declared by lazy waits for first use.
 */
class Environment(
    val licenseRepository: LicenseRepository,
    private val appContext: Context,
    val resourceHelper: ResourceProvider,
    accountEnvironment: AccountEnvironment
) {

    /**
     * Resolved through DataManager.getInstance() on first use rather than from the DataManager
     * handed to setup. database, settings, authorizationInterceptor and createVersion2Webservice
     * all go through this value.
     */
    val dataManager: DataManager by lazy { DataManager.getInstance() }

    /**
     * A getter, not a cached value: each read goes back to dataManager.database. settings, below,
     * instead keeps whatever database.settings returned on its first read.
     */
    val database: MindMeisterDatabase
        get() = dataManager.database

    val settings: Settings by lazy { database.settings }

    /**
     * Provide rating manager instance
     */
    val ratingManager by lazy {
        // Reading it pulls in zendeskHelper, which forces deviceInfoHelper and so
        // database.userRepository, plus the two private rating objects declared further down.
        RatingManager(
            zendeskHelper,
            ratingConfiguration,
            ratingSharedPreferences
        )
    }

    val deviceInfoHelper by lazy { DeviceInfoHelper(appContext, database.userRepository) }

    /**
     * Provide app's Zendesk helper.
     */
    val zendeskHelper by lazy { ZendeskHelper(deviceInfoHelper) }

    /**
     * Provide app's WorkManager instance to handle background work tasks.
     */
    val mindMeisterWorkManager by lazy { MindMeisterWorkManager(appContext, database) }

    /**
     * Kept private; inside this class its only consumer is subscriptionPlanRepository.
     */
    private val remoteConfig by lazy { RemoteConfig() }

    /**
     * Provide Rating configuration to be used
     */
    private val ratingConfiguration by lazy { MMRatingConfiguration(appContext) }

    /**
     * Provide RatingSharedPreferences for the Rating flow
     */
    private val ratingSharedPreferences by lazy { RatingSharedPreferences(appContext) }

    /**
     * Gets the version 2 webservice through createVersion2Webservice. meisterMarkupRenderer forces
     * this during construction. Because setup has already cached that webservice, the call returns
     * the cached instance at a point where backendUrlResolver, assigned later in declaration
     * order, has not been set yet.
     */
    val repositories by lazy { Repositories(createVersion2Webservice(), appContext, database.mapRepository) }

    /**
     * Eager, unlike its neighbours. Constructing Environment therefore builds repositories
     * immediately, which reads database.mapRepository and the cached version 2 webservice.
     */
    val meisterMarkupRenderer = MeisterMarkupRenderer(repositories.markupRepository)

    /**
     * Lazy, so backendUrlResolver is read only on first use, after construction has assigned it.
     */
    val securityApiConfigProvider by lazy { SecurityApiConfigProvider(backendUrlResolver) }

    val userProfileDataManager by lazy { UserProfileDataManager(dataManager) }

    /**
     * One instance, shared by styleViewModelFactory and by the NodeColorViewModelFactory inside
     * nodeViewModelFactory. Its two inputs, R.color.smart_color_dark and the platform white, are
     * resolved from resources once and converted through HexColor.from.
     */
    private val smartColorFactory by lazy {
        SmartColorFactory(
            HexColor.from(ContextCompat.getColor(appContext, R.color.smart_color_dark)),
            HexColor.from(ContextCompat.getColor(appContext, android.R.color.white))
        )
    }
    private val styleViewModelFactory by lazy {
        StyleViewModelFactory(
            smartColorFactory,
            resourceHelper
        )
    }
    /**
     * Public and also fed into nodeViewModelFactory, so callers and node view models share one
     * instance.
     */
    val nodeSelectionViewModelFactory by lazy { NodeSelectionViewModelFactory(resourceHelper) }
    /**
     * Composes five factories: color (smartColorFactory plus the markup repository), title
     * (indicatorFactory plus nodeTitleCreator, which measures with fontProvider), selection, style
     * and video. The same instance is passed to dragShadowFactory.
     */
    val nodeViewModelFactory by lazy {
        NodeViewModelFactory(
            NodeColorViewModelFactory(smartColorFactory, repositories.markupRepository),
            TitleViewModelFactory(indicatorFactory, nodeTitleCreator),
            nodeSelectionViewModelFactory,
            styleViewModelFactory,
            videoViewModelFactory
        )
    }
    /**
     * Measures titles with the public nodeTitleTextMeasurer and shares emojiHelper with
     * connectionLabelCreator.
     */
    private val nodeTitleCreator: NodeTitleCreator by lazy { NodeTitleCreatorImpl(nodeTitleTextMeasurer, emojiHelper) }
    private val connectionLabelCreator: ConnectionLabelCreator by lazy { ConnectionLabelCreatorImpl(emojiHelper) }
    private val emojiHelper by lazy { EmojiHelper() }
    /**
     * One SizeProvider, shared by lineViewModelFactory and by every getLayouter call.
     */
    val sizeProvider by lazy { SizeProvider() }

    /**
     * Shared by toggleMapFavoriteUseCase, createMapUseCase, moveMapToFolderUseCase and the folder
     * create, rename and move change use cases. addFolderUseCase, renameFolderUseCase and
     * moveFolderUseCase are given database.globalChangeRepository instead.
     */
    private val saveGlobalChange by lazy { SaveGlobalChangeUseCase(database.globalChangeRepository, mindMeisterWorkManager) }

    val toggleMapFavoriteUseCase by lazy {
        ToggleMapFavoriteUseCase(
            database.mapRepository,
            saveGlobalChange,
            broadcastHelper
        )
    }

    /**
     * Private and shared: onDropNodeUseCase and dragShadowFactory get the same instance, which is
     * built on pointsRelativePositionUseCase.
     */
    private val findDropTargetUseCase: FindDropTargetUseCase by lazy { FindDropTargetUseCaseImpl(pointsRelativePositionUseCase) }

    val onDropNodeUseCase: OnDropNodeUseCase by lazy { OnDropNodeUseCaseImpl(database.nodeRepository, findDropTargetUseCase) }

    /**
     * Wraps the single lineViewModelFactory; it is passed to dragShadowFactory and to every
     * getLayouter call.
     */
    private val linesViewModelFactory: LinesViewModelFactory by lazy { LinesViewModelFactoryImpl(lineViewModelFactory) }

    /**
     * A single line factory, reused by linesViewModelFactory, connectionViewModelFactory and
     * getLayouter. The path factory combines blockWithLineIntersectionUseCase with a
     * CurvedLinePathFactory. pointsRelativePositionUseCase goes into both LineAnchorCalculator and
     * CurvedLinePathFactory, and it is the same instance findDropTargetUseCase receives.
     */
    private val lineViewModelFactory: LineViewModelFactory by lazy {
        LineViewModelFactoryImpl(
            LinePathFactory(
                blockWithLineIntersectionUseCase,
                CurvedLinePathFactory(
                    LineAnchorCalculator(pointsRelativePositionUseCase),
                    pointsRelativePositionUseCase
                )
            ),
            sizeProvider,
            lineDrawingTypeFactory
        )
    }
    /**
     * Public, and also passed to each getLayouter call; it is built on
     * curvedSegmentWithLineIntersectionUseCase.
     */
    val blockWithLineIntersectionUseCase: BlockWithLineIntersectionUseCase by lazy {
        BlockWithLineIntersectionUseCaseImpl(curvedSegmentWithLineIntersectionUseCase)
    }
    private val curvedSegmentWithLineIntersectionUseCase by lazy { CurvedSegmentWithLineIntersectionUseCase() }
    private val pointsRelativePositionUseCase by lazy { PointsRelativePositionUseCase() }
    private val lineDrawingTypeFactory by lazy { LineDrawingTypeFactory() }
    /**
     * Connections reuse lineViewModelFactory and get labels from connectionLabelCreator, which
     * shares emojiHelper with node titles.
     */
    val connectionViewModelFactory by lazy {
        ConnectionViewModelFactory(
            lineViewModelFactory,
            connectionLabelMeasurer,
            connectionLabelCreator
        )
    }

    val floatingMenuItemsFactory by lazy { FloatingMenuItemsFactory(resourceHelper) }

    /**
     * Sizes indicators with the public nodeIndicatorTextMeasurer, so callers that use that
     * measurer directly get the same instance.
     */
    private val indicatorFactory by lazy {
        IndicatorFactory(
            nodeIndicatorTextMeasurer,
            resourceHelper
        )
    }
    private val connectionLabelMeasurer by lazy { ConnectionLabelMeasurer() }
    /**
     * Depends on fontProvider, which the init block has already forced during construction.
     */
    val nodeTitleTextMeasurer by lazy { NodeTitleTextMeasurer(fontProvider) }
    val nodeIndicatorTextMeasurer by lazy { NodeIndicatorTextMeasurer() }
    val attachmentItemFactory by lazy { AttachmentItemFactory() }
    val planFactory by lazy { PlanFactory() }
    val mapGridEmptyItemFactory by lazy { MapGridEmptyItemFactory(resourceHelper) }
    val mapGridItemFactory by lazy { MapGridItemFactory(resourceHelper) }
    val commentItemFactory: CommentItemFactory by lazy { CommentItemFactory(resourceHelper) }

    /**
     * Reusable component to run Migrations.
     */
    private val migrator by lazy {
        // Built with the literal 422 (the same literal passed as buildNumber in initNetwork) and
        // the preferences from Migrator.getSharedPreferences. No migration runs until
        // runMigrations calls migrate.
        Migrator(
            422,
            Migrator.getSharedPreferences(appContext),
            appContext
        )
    }

    /**
     * AccountManager contains the methods related to the account data.
     */
    val accountManager by lazy {
        // Needs MKEnvironment.current.authenticationManager, so it must not be read before
        // MKEnvironment.setup; the companion's setup runs that before constructing Environment.
        // Reading it also builds mindMeisterWorkManager, securityApiConfigProvider and
        // imageLoader.
        AccountManager(
            appContext,
            dataManager,
            licenseRepository,
            MKEnvironment.current.authenticationManager,
            mindMeisterWorkManager,
            loginManager,
            securityApiConfigProvider,
            imageLoader,
            database.authRepository,
            settings
        )
    }

    val backgroundViewModelFactory by lazy { BackgroundViewModelFactory() }
    val boundaryViewModelFactory by lazy { BoundaryViewModelFactory() }

    /**
     * Main app Image Loader instance
     */
    val imageLoader: ImageLoader by lazy { GlideImageLoader(appContext, resourceHelper, MindMeisterApplication.appScope) }

    /**
     * GrowthBook experimentation and feature flag service
     */
    private val growthBookExperimentationService by lazy {
        // Given database.profileRepository and Dispatchers.IO; mmConfigRepository receives only
        // its features.
        GrowthBookExperimentationService(database.profileRepository, Dispatchers.IO)
    }

    /**
     * MindMeister remote config repository
     */
    val mmConfigRepository by lazy { MMConfigRepository(growthBookExperimentationService.features) }

    /**
     * BitmapHelper provides the methods to manipulate bitmaps.
     */
    val bitmapHelper by lazy { BitmapHelper() }

    /**
     * Like duplicateMapUseCase, it takes the work manager together with the map info, map and user
     * repositories, and no saveGlobalChange.
     */
    val deleteMapUseCase: DeleteMapUseCase by lazy {
        DeleteMapUseCaseImpl(
            database.mapInfoRepository,
            database.mapRepository,
            database.userRepository,
            mindMeisterWorkManager
        )
    }
    /**
     * Takes the user repository besides folders; it gets no broadcastHelper, work manager or
     * change saver.
     */
    val deleteFolderUseCase: DeleteFolderUseCase by lazy {
        DeleteFolderUseCaseImpl(
            database.folderRepository,
            database.userRepository
        )
    }
    val addFolderUseCase: AddFolderUseCase by lazy {
        AddFolderUseCaseImpl(
            database.folderRepository,
            database.globalChangeRepository
        )
    }
    val renameFolderChangeUseCase: RenameFolderChangeUseCase by lazy {
        RenameFolderChangeUseCaseImpl(
            database.folderRepository,
            broadcastHelper,
            saveGlobalChange
        )
    }
    val renameFolderUseCase: RenameFolderUseCase by lazy {
        RenameFolderUseCaseImpl(
            database.folderRepository,
            database.globalChangeRepository
        )
    }
    val assignSmartColorsToNodesUseCase: AssignSmartColorsToNodesUseCase by lazy { AssignSmartColorsToNodesUseCase() }
    private val videoViewModelFactory by lazy { VideoViewModelFactory() }

    /**
     * Reading it builds assetsService, and with it the HTTP cache and its dedicated client.
     */
    val iconsRepository by lazy {
        IconsRepository(
            assetsService,
            database.userRepository,
            database.authRepository,
            MindMeisterApplication.appScope,
            imageLoader
        )
    }

    /**
     * Shared by toggleMapFavoriteUseCase, createMapUseCase, moveMapToFolderUseCase and the folder
     * create, rename and move change use cases.
     */
    val broadcastHelper: BroadcastHelper by lazy { BroadcastHelperImpl(appContext) }

    val createMapUseCase: CreateMapUseCase by lazy {
        CreateMapUseCaseImpl(
            saveGlobalChange,
            broadcastHelper,
            resourceHelper,
            database.mapRepository
        )
    }
    val createFolderChangeUseCase by lazy {
        CreateFolderChangeUseCase(
            database.folderRepository,
            broadcastHelper,
            saveGlobalChange
        )
    }

    val duplicateMapUseCase: DuplicateMapUseCase by lazy {
        DuplicateMapUseCaseImpl(
            mindMeisterWorkManager,
            database.mapInfoRepository,
            database.mapRepository,
            database.userRepository
        )
    }

    /**
     * Combines the subscription and profile repositories, settings and remoteConfig with
     * MKEnvironment.current.reminderService, so it also requires MKEnvironment.setup to have run.
     */
    val subscriptionPlanRepository: SubscriptionPlanRepository by lazy {
        SubscriptionPlanRepositoryImpl(
            database.subscriptionRepository,
            database.profileRepository,
            settings,
            remoteConfig,
            MKEnvironment.current.reminderService
        )
    }

    /**
     * Built only from database repositories: node, change entity, action entity, attachment entity
     * and node entity.
     */
    val mapCopyPasteManager: MapCopyPasteManager by lazy {
        MapCopyPasteManager(
            database.nodeRepository,
            database.changeEntityRepository,
            database.actionEntityRepository,
            database.attachmentEntityRepository,
            database.nodeEntityRepository
        )
    }

    /**
     * Takes ::getLayouter as a function, so it can obtain a Layouter for whatever Layout it needs.
     * Each call goes through LayouterFactory.create.
     */
    val dragShadowFactory: DragShadowFactory by lazy {
        DragShadowFactory(
            findDropTargetUseCase,
            ::getLayouter,
            nodeViewModelFactory,
            linesViewModelFactory
        )
    }

    /**
     * Backend url resolver
     */
    val backendUrlResolver: BackendUrlResolver = accountEnvironment.backendUrlResolver

    /**
     * V2 webservice instance.
     */
    val version2Webservice: Version2Webservice by lazy { createVersion2Webservice() }

    /**
     * V3 webservice instance.
     */
    val version3Webservice: Version3Webservice by lazy { Environment.version3Webservice }

    /**
     * Disk cache for assetsService's client only, kept in the http_cache folder under the app's
     * cache directory.
     */
    private val httpCache: Cache by lazy {
        // Long arithmetic: 50 × 1024 × 1024 = 52,428,800 bytes, the size limit handed to OkHttp's
        // Cache.
        val cacheSize = 50L * 1024 * 1024
        val cacheDir = File(appContext.cacheDir, "http_cache")
        Cache(cacheDir, cacheSize)
    }
    /**
     * The last entry in assetsService's interceptor list, given database.userRepository.
     */
    private val offlineCacheInterceptor by lazy { OfflineCacheInterceptor(database.userRepository) }

    /**
     * Assets web service
     */
    private val assetsService: AssetsService by lazy {
        // authInterceptor and defaultInterceptor each return a new instance here, so this client
        // shares no interceptor objects with the webservices. defaultInterceptor also initializes
        // NetworkConfig if it is still null.
        val interceptors = listOf<Interceptor>(
            authInterceptor(dataManager),
            defaultInterceptor,
            offlineCacheInterceptor
        )

        // httpCache is attached only here, so only this client's responses use it.
        val client = OkHttpClientProvider(interceptors)
            .builder()
            .cache(httpCache)
            .build()
        // Assets are parsed with the version 3 Gson, not the version 2 one.
        val gson = Version3Gson.gson

        // createRetrofit sets the base URL from resolveBaseUrl(backendUrlResolver), and Retrofit
        // generates the AssetsService implementation from the interface.
        createRetrofit(client, gson).create(AssetsService::class.java)
    }

    val moveMapToFolderUseCase: MoveMapToFolderUseCase by lazy {
        MoveMapToFolderUseCaseImpl(
            database.mapRepository,
            broadcastHelper,
            database.folderRepository,
            saveGlobalChange
        )
    }

    val moveFolderChangeUseCase: MoveFolderChangeUseCase by lazy {
        MoveFolderChangeUseCaseImpl(
            database.folderRepository,
            broadcastHelper,
            saveGlobalChange
        )
    }

    val moveFolderUseCase: MoveFolderUseCase by lazy {
        MoveFolderUseCaseImpl(
            database.folderRepository,
            database.globalChangeRepository
        )
    }

    /**
     * Forced during construction by the init block below, so in practice it is built eagerly.
     */
    val fontProvider by lazy {
        FontProvider(
            appContext,
            MindMeisterApplication.appScope
        )
    }

    /**
     * Runs after every initializer declared above it. FontRegistry receives the provider as soon
     * as the Environment is constructed, which forces the lazy fontProvider.
     */
    init {
        /**
         * Set font provider instance in the library.
         */
        FontRegistry.setFontProvider(fontProvider)
    }

    /**
     * A getter: every read builds a new AuthInterceptor over the same authRepository.
     */
    val authorizationInterceptor: AuthInterceptor
        get() = authInterceptor(dataManager)

    /**
     * Returns the companion's cached instance once one exists, so only the first call in the
     * process builds a webservice.
     */
    fun createVersion2Webservice(): Version2Webservice {
        return getVersion2Webservice(dataManager, backendUrlResolver)
    }

    /**
     * Used only by assetsService. The base URL is resolved from backendUrlResolver on each call.
     */
    private fun createRetrofit(apiClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(resolveBaseUrl(backendUrlResolver))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(apiClient)
            .build()
    }

    /**
     * Builds a new NavigationHelper on every call. It reads MKEnvironment.current and
     * app.support.AccountEnvironment.current, which is a different AccountEnvironment type from
     * the constructor's, so both must be set up before this is called.
     */
    fun getNavigationHelper(activityProvider: () -> FragmentActivity): NavigationHelper {
        return NavigationHelper(
            activityProvider,
            database.userRepository,
            getNavigationProvider(activityProvider),
            MKEnvironment.current.purchaseManager.purchaseNavigator,
            dataManager,
            database.mapInfoRepository,
            zendeskHelper,
            MKEnvironment.current.accountNavigation,
            resourceHelper,
            app.support.AccountEnvironment.current.appNavigator(activityProvider)
        )
    }

    /**
     * A new NavigationProvider on each call; getNavigationHelper gets its own through this method.
     */
    fun getNavigationProvider(activityProvider: () -> FragmentActivity): NavigationProvider {
        return NavigationProvider(activityProvider)
    }

    /**
     * Despite its name, returns a new ImagePickerHelper on database.imageRepository on each call.
     */
    fun getAccountEnvironment(activityProvider: () -> FragmentActivity): ImagePickerHelper {
        return ImagePickerHelper(database.imageRepository, activityProvider)
    }

    /**
     * A new PopupWindowHelper on each call, sharing resourceHelper.
     */
    fun getPopupWindowHelper(activityProvider: () -> FragmentActivity): PopupWindowHelper {
        return PopupWindowHelper(resourceHelper, activityProvider)
    }

    /**
     * Each call goes through LayouterFactory.create with the shared sizeProvider, intersection use
     * case and both line factories. dragShadowFactory holds a reference to this method.
     */
    fun getLayouter(layout: Layout): Layouter {
        return LayouterFactory.create(
            layout,
            sizeProvider,
            blockWithLineIntersectionUseCase,
            linesViewModelFactory,
            lineViewModelFactory
        )
    }

    /**
     * Builds migrator on the first call, then delegates to migrate.
     */
    fun runMigrations() {
        migrator.migrate()
    }

    companion object {

        /**
         * Null until getVersion2Webservice first runs; after that every caller gets this one
         * instance.
         */
        private var version2Webservice: Version2Webservice? = null
        /**
         * Assigned only in setup; reading it earlier throws UninitializedPropertyAccessException.
         */
        private lateinit var version3Webservice: Version3Webservice

        /**
         * Assigned as the last step of setup, so code reading it finds repositories already given
         * their webservices.
         */
        lateinit var current: Environment

        /**
         * Each read returns a new DefaultInterceptor built from NetworkConfig.current. If
         * NetworkConfig.current is still null, initNetwork fills it first. setup relies on this:
         * its first getVersion2Webservice call reads this getter before setup's own initNetwork
         * call.
         */
        @JvmStatic
        val defaultInterceptor: DefaultInterceptor
            get() {
                if (NetworkConfig.current == null) {
                    initNetwork()
                }
                return DefaultInterceptor(NetworkConfig.current)
            }

        private fun initNetwork() {
            NetworkConfig.init(appName = "MindMeister", appVersion = "7.0.0", buildNumber = "422")
        }

        /**
         * A new AuthInterceptor on every call, given the two header names as written and the auth
         * repository of the DataManager passed in.
         */
        private fun authInterceptor(dataManager: DataManager) = AuthInterceptor(
            "Authorization",
            "X-RANK-START-INDEX-1",
            dataManager.database.authRepository
        )

        /**
         * Creates if not already existing version2Webservice instance.
         *
         * @return version2Webservice instance
         */
        private fun getVersion2Webservice(dataManager: DataManager, backendUrlResolver: BackendUrlResolver): Version2Webservice {
            // When a cached webservice exists it is returned, so dataManager and
            // backendUrlResolver only matter on the first call. Otherwise it builds one on a
            // client with the auth and default interceptors and the version 2 Gson, and stores it
            // through also.
            return version2Webservice ?: Version2Webservice(
                MMWebserviceCaller(
                    OkHttpClientProvider(listOf<Interceptor>(authInterceptor(dataManager), defaultInterceptor)),
                    Version2Gson.gson,
                    backendUrlResolver
                )
            ).also {
                version2Webservice = it
            }
        }

        /**
         * Unlike the version 2 helper, it builds a new instance on every call and caches nothing;
         * setup calls it once and stores the result. Besides the HTTP caller, it receives a
         * DoChangesRequestFactory and several repositories from the same database.
         */
        private fun getVersion3Webservice(dataManager: DataManager, backendUrlResolver: BackendUrlResolver): Version3Webservice {
            val database = dataManager.database
            return Version3WebserviceImpl(
                MMWebserviceCaller(
                    OkHttpClientProvider(
                        listOf<Interceptor>(
                            authInterceptor(dataManager),
                            defaultInterceptor
                        )
                    ),
                    Version3Gson.gson,
                    backendUrlResolver
                ),
                DoChangesRequestFactory(database.doChangesRepository),
                database.imageRepository,
                database.taskRepository,
                database.mapRepository,
                database.settings,
                database.folderRepository
            )
        }

        /**
         * The order is required. The version 2 webservice comes first because
         * MindMeisterPurchaseVerifier takes it. Then initNetwork runs, the version 3 webservice is
         * built, MKEnvironment is set up, the repository classes receive their webservices, and
         * only then is current assigned.
         */
        @JvmStatic
        fun setup(appContext: Context, dataManager: DataManager, accountEnvironment: AccountEnvironment) {
            val webservice = getVersion2Webservice(dataManager, accountEnvironment.backendUrlResolver)
            val licenseRepository = LicenseRepository(appContext)
            val purchaseVerifier = MindMeisterPurchaseVerifier(
                appContext,
                webservice,
                dataManager,
                licenseRepository
            )

            initNetwork()
            version3Webservice = getVersion3Webservice(dataManager, accountEnvironment.backendUrlResolver)

            // A lambda rather than the repository itself, so each invocation reads
            // dataManager.database.authRepository again.
            val authRepositoryProvider = { dataManager.database.authRepository }
            val resourceHelper = AndroidResourceProvider(appContext)
            // The run block calls setSubscriptionPlans on the value MKEnvironment.setup returns,
            // using that value's purchaseManager and productRepository.
            MKEnvironment.setup(
                appContext,
                purchaseVerifier,
                authRepositoryProvider,
                MindMeisterSubscriptionConfig.create(),
                14
            ).run {
                setSubscriptionPlans(NewSubscriptionPlans(purchaseManager, productRepository, resourceHelper))
            }
            // Static setters on the repository classes. UserPreferencesRepository gets the version
            // 2 webservice; the other seven get the version 3 one.
            MapEntityRepositoryImpl.setWebservice(version3Webservice)
            ChangeEntityRepositoryImpl.setWebservice(version3Webservice)
            UserPreferencesRepository.setWebservice(webservice)
            MapImageRepositoryImpl.setWebservice(version3Webservice)
            AttachmentEntityRepositoryImpl.setWebservice(version3Webservice)
            ThemeEntityRepositoryImpl.setWebservice(version3Webservice)
            TaskDetailsRepository.setWebservice(version3Webservice)
            FolderRepositoryImpl.setWebservice(version3Webservice)

            // Constructed last. Its eager fields and init block run here, using the cached version
            // 2 webservice and the version 3 one stored above.
            current = Environment(
                licenseRepository,
                appContext,
                resourceHelper,
                accountEnvironment
            )
        }
    }
}
