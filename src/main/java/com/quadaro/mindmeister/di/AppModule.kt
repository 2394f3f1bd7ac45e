/*
 * Declares the Koin bindings for the app layer, plus one function that looks up branch layouters.
 * An entry made with single or singleOf yields one shared instance per Koin container, built on
 * the first request. An entry made with factory or factoryOf builds a new instance on every get.
 * singleOf and factoryOf fill constructor arguments by type with get(), and bind registers the
 * same instance under a second type as well. Entries whose lambda takes an activity or a mapId
 * need that value supplied with parametersOf, and pass it on to the dependencies they build, so
 * all of them serve the same screen or map.
 */
package com.quadaro.mindmeister.di

import androidx.fragment.app.FragmentActivity
import app.filepicker.MapFilePickerHandler
import app.layouter.curve.CurveFactory
import app.layouter.intersection.CollisionIntersector
import app.layouter.intersection.CubicCurveLineIntersection
import app.layouter.intersection.CurveIntersector
import app.layouter.intersection.LineLineIntersection
import app.layouter.intersection.QuadraticCurveLineIntersection
import app.layouter.intersection.SegmentCollisionIntersector
import app.layouter.line.LineFactory
import app.layouter.line.LineTypeResolver
import app.layouter.line.SegmentFactory
import app.layouter.positioning.PointsRelativePositionUseCase
import app.logging.CrashlyticsLogger
import app.logging.FileLogger
import app.logging.LogcatLogger
import app.logging2.Logger2
import app.markdown.EmojiTextFormatter
import app.markdown.MarkupRenderer
import app.markdown.TokenTransformer
import app.markup.MarkupTextRenderer
import app.markup.TextRenderer
import app.migration.DataMigrator
import app.migration.MindMapDeletionMigration
import app.shapes.LayoutSpacing
import app.subscription2.PlanProvider
import app.subscription2.PurchaseHistory
import app.subscriptions.SubscriptionResolver
import app.support.AccountEnvironment
import app.support.PurchaseManager
import app.support.ResourceProviderImpl
import app.support.UriFileCopier
import attachmentitem.AttachmentItemFactory
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.quadaro.meisterkit.logging.upload.UploadLogsUseCase
import com.quadaro.meisterkit.rating.FeedbackSender
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.meisterkit.rating.RatingStorage
import com.quadaro.meisterkit.rating.RatingTriggerHandler
import com.quadaro.meisterkit.utils.navigation.AppNavigatorImpl
import com.quadaro.meisterkit.utils.navigation.ErrorPresenter
import com.quadaro.core.network.AppVersion
import com.quadaro.mindmeister.app.LogOutUseCase
import com.quadaro.mindmeister.app.LogOutUseCaseImpl
import com.quadaro.mindmeister.data.changeHandler.ChangeHandler
import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.data.changes.node.EditNodeUseCasesImpl
import com.quadaro.mindmeister.data.changes.node.comment.ToggleThreadResolutionStatusUseCase
import com.quadaro.mindmeister.data.changes.node.comment.ToggleThreadResolutionStatusUseCaseImpl
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.repository.emoji.EmojiRepository
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import com.quadaro.mindmeister.feature.authentication.usecase.IsUserLoggedInUseCaseImpl
import com.quadaro.mindmeister.feature.authentication.usecase.LogoutOnUnauthorizedUseCase
import com.quadaro.mindmeister.feature.comments.CommentItemMapper
import com.quadaro.mindmeister.feature.map2.dragAndDrop.FindDropTargetUseCase
import com.quadaro.mindmeister.feature.map2.dragAndDrop.FindDropTargetUseCaseImpl
import com.quadaro.mindmeister.feature.map2.dragAndDrop.OnDropNodeUseCase
import com.quadaro.mindmeister.feature.map2.dragAndDrop.OnDropNodeUseCaseImpl
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemFactory
import com.quadaro.mindmeister.feature.map2.usecase.ClearMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.CreateShareLinkUseCase
import com.quadaro.mindmeister.feature.map2.usecase.DeleteMapUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.FetchMapShareLinkUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.FetchMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.SmartThemeColorizer
import com.quadaro.mindmeister.feature.map2.usecase.folder.AddFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.CreateFolderChangeUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.CreateFolderUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.DeleteFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.FolderIdUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderChangeUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderChangeUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderToParentUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderChangeUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderChangeUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderUseCase
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderUseCaseImpl
import com.quadaro.mindmeister.feature.map2.usecase.map.ShareMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.map.ShareMapUseCaseImpl
import com.quadaro.mindmeister.feature.map2.view.NodeTextPainter
import com.quadaro.mindmeister.feature.map2.view.TextMeasurer
import com.quadaro.mindmeister.feature.map2.view.lines.FontTextPaintProvider
import com.quadaro.mindmeister.feature.map2.view.lines.TextPaintProvider
import com.quadaro.mindmeister.feature.map2.viewmodel.DragShadowFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.BranchLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.CenteredLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LeftRightLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.ListBranchLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MarkupTextLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.NodeTitleTextLayoutProvider
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.TextLayoutProvider
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.TextLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BackgroundViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BoundaryViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.DefaultLineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.DefaultLinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeDecorationLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeImageFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeSelectionViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyleFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.TitleViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.VideoViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.RoundedCurveBuilder
import com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItemFactory
import com.quadaro.mindmeister.feature.mapgrid.MapGridItemMapper
import com.quadaro.mindmeister.feature.mapinfo.CreateMapInFolderUseCase
import com.quadaro.mindmeister.feature.mapinfo.CreateMapUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.DuplicateMapUseCase
import com.quadaro.mindmeister.feature.mapinfo.DuplicateMapUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.MoveMapToFolderUseCaseImpl
import com.quadaro.mindmeister.feature.mapinfo.MoveMapUseCase
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.feature.mapinfo.ToggleMapFavoriteUseCase
import com.quadaro.mindmeister.feature.mapinfo.ToggleMapFavoriteUseCaseImpl
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerItemFactory
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerItemMapper
import com.quadaro.mindmeister.feature.plan.PlanItemFactory
import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration
import com.quadaro.mindmeister.model.datamanager.UserProfileDataManager
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.network.MindMeisterWorkManagerImpl
import com.quadaro.mindmeister.subscription.MindMeisterPurchaseVerifier
import com.quadaro.mindmeister.subscription.SubscriptionPlanRepository
import com.quadaro.mindmeister.subscription.SubscriptionPlanRepositoryImpl
import com.quadaro.mindmeister.utils.BroadcastMapChangeNotifier
import com.quadaro.mindmeister.utils.CharSequenceTransform
import com.quadaro.mindmeister.utils.DeviceInfoHelper
import com.quadaro.mindmeister.utils.EmojiHelperImpl
import com.quadaro.mindmeister.utils.MapChangeNotifier
import com.quadaro.mindmeister.utils.MentionTextConverter
import com.quadaro.mindmeister.utils.ZendeskHelper
import com.quadaro.mindmeister.utils.bitmap.BitmapHelper
import com.quadaro.mindmeister.utils.font.FontProvider
import com.quadaro.mindmeister.utils.image.GlideImageLoader
import com.quadaro.mindmeister.utils.image.ImageLoader
import com.quadaro.mindmeister.utils.navigation.DialogHelper
import com.quadaro.mindmeister.utils.navigation.NavigationHelper
import crashreporting.CrashReporter
import logging.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import popup.ContentPopup
import app.support.ResourceProvider as AccountResourceProvider

/**
 * Koin Module for the app layer: logging, start-up helpers, use cases, map layouters and the
 * screen helpers that take their activity as a parameter.
 */
val appModule = module {

    // Logging
    single<Logger2> { Log }
    // Like the Logger2 entry above, this registers an existing object as it is instead of
    // constructing one.
    single { Logger }
    // The loggers and the crash reporter each get their constructor arguments from the container,
    // and each exists once.
    singleOf(::CrashReporter)
    singleOf(::CrashlyticsLogger)
    singleOf(::FileLogger)
    singleOf(::LogcatLogger)

    // Start-up: data migrations keyed by the build number of the installed package
    factoryOf(::MindMapDeletionMigration)
    // A single, so the migrator is configured once. currentBuild comes from AppVersion and the
    // preferences from DataMigrator.getMigrationPrefs, both read when the first caller asks for
    // DataMigrator. The settings and deleteAllMindMaps arguments are resolved by their parameter
    // types.
    single {
        DataMigrator(
            currentBuild = get<AppVersion>().versionNumber.toInt(),
            preferences = DataMigrator.getMigrationPrefs(androidContext()),
            appContext = androidContext(),
            settings = get(),
            deleteAllMindMaps = get(),
        )
    }

    // Background work
    singleOf(::MindMeisterWorkManagerImpl) bind MindMeisterWorkManager::class
    // A factory, so every caller gets its own SaveGlobalChangeUseCase.
    factoryOf(::SaveGlobalChangeUseCase)
    // A single bound to MapChangeNotifier, so everyone who asks for MapChangeNotifier shares one
    // notifier instance.
    singleOf(::BroadcastMapChangeNotifier) bind MapChangeNotifier::class

    // Login state
    singleOf(::IsUserLoggedInUseCaseImpl) bind AuthStatusProvider::class
    // Logout is a factory, whereas the login-status provider above is a single, so there is one
    // status object but a new logout use case on each get.
    factoryOf(::LogOutUseCaseImpl) bind LogOutUseCase::class
    factoryOf(::LogoutOnUnauthorizedUseCase)
    // One UserProfileDataManager is shared by everything that asks for it.
    singleOf(::UserProfileDataManager)
    // The account services of the kit; the log upload needs the kit's account environment.
    single<AccountResourceProvider> { ResourceProviderImpl(androidContext()) }
    // Reads the kit's account environment when UploadLogsUseCase is first requested and keeps that
    // object. AccountEnvironment must therefore be set up before that first request.
    single<UploadLogsUseCase> { AccountEnvironment.getInstance().uploadLogsUseCase }

    // Subscriptions: the store objects come from the PurchaseManager the application sets up
    singleOf(::LicenseRepository)
    // A single: the billing client is taken from PurchaseManager.current on the first request and
    // kept. The factories below, by contrast, read PurchaseManager.current again on every get.
    single { PurchaseManager.current.billingClient } bind PurchaseHistory::class
    singleOf(::MindMeisterPurchaseVerifier)
    // These three factories read PurchaseManager.current on every get, so they reflect whatever
    // PurchaseManager the application has set at that moment.
    factory { PurchaseManager.current.storeCoordinator }
    factory<PlanProvider> { PurchaseManager.current.subscriptionPlans }
    factory<SubscriptionResolver> { PurchaseManager.current.subscriptionRepository }
    // Unlike the store objects above, this repository is built by its own constructor, with a new
    // instance on each get.
    factoryOf(::SubscriptionPlanRepositoryImpl) bind SubscriptionPlanRepository::class
    singleOf(::PlanItemFactory)
    // Built from the application context, once per container.
    single { AppUpdateManagerFactory.create(androidContext()) }

    // Rating and support
    singleOf(::RatingStorage)
    // The same MMRatingConfiguration instance also answers requests for RatingTriggerHandler.
    singleOf(::MMRatingConfiguration) bind RatingTriggerHandler::class
    singleOf(::DeviceInfoHelper)
    // The same helper instance also answers requests for FeedbackSender.
    singleOf(::ZendeskHelper) bind FeedbackSender::class
    // RatingManager's constructor arguments, such as RatingStorage or RatingTriggerHandler, are
    // resolved from the singles above.
    singleOf(::RatingManager)

    // Images, fonts, emoji and text
    singleOf(::GlideImageLoader) bind ImageLoader::class
    singleOf(::BitmapHelper)
    singleOf(::FontProvider)
    singleOf(::FontTextPaintProvider) bind TextPaintProvider::class
    singleOf(::EmojiRepository) bind TokenTransformer::class
    singleOf(::EmojiTextFormatter) bind MarkupRenderer::class
    singleOf(::MarkupTextRenderer) bind TextRenderer::class
    singleOf(::EmojiHelperImpl) bind CharSequenceTransform::class
    singleOf(::MarkupTextLayouter) bind TextLayouter::class
    singleOf(::NodeTitleTextLayoutProvider) bind TextLayoutProvider::class
    // The measurer and painter are singles, so they are shared by every map view that requests
    // them.
    singleOf(::TextMeasurer)
    singleOf(::NodeTextPainter)
    singleOf(::MentionTextConverter)
    singleOf(::UriFileCopier)

    // Screen helpers, built for the activity given with parametersOf
    factory { (activity: FragmentActivity) -> DialogHelper(activity, get(), get()) }
    // A factory, so every get builds a new NavigationHelper for the activity passed with
    // parametersOf; a get without that parameter fails. The same activity is passed on to a new
    // DialogHelper, and the inline navigator's lambdas return it, so all parts act on one screen.
    factory { (activity: FragmentActivity) ->
        NavigationHelper(
            activityProvider = activity,
            networkMonitor = get(),
            dialogHelper = get { parametersOf(activity) },
            purchaseRepository = get(),
            dataManager = get(),
            mapEntityRepository = get(),
            subscriptionPlans = get(),
            resourceHelper = get(),
            mkNavigationHelper = AppNavigatorImpl(ErrorPresenter({ activity }, get()), get(), get()) { activity },
            storeCoordinator = get(),
            userProfileRepository = get(),
        )
    }
    // Popups and file pickers take the activity from parametersOf and the rest of their arguments
    // from the container.
    factory { (activity: FragmentActivity) -> ContentPopup(get(), activity) }
    factory { (activity: FragmentActivity) -> MapFilePickerHandler(get(), get(), activity) }

    // Lists and sheets
    singleOf(::MapGridItemMapper)
    singleOf(::MapGridEmptyItemFactory)
    singleOf(::CommentItemMapper)
    // Callers asking for MapThemePickerItemFactory get this same mapper.
    singleOf(::MapThemePickerItemMapper) bind MapThemePickerItemFactory::class
    singleOf(::AttachmentItemFactory)

    // Folder and map use cases
    factoryOf(::AddFolderUseCaseImpl) bind CreateFolderUseCase::class
    // Each folder and map use case is a factory, so callers never share one use case instance.
    factoryOf(::CreateFolderChangeUseCase)
    factoryOf(::DeleteFolderUseCaseImpl) bind FolderIdUseCase::class
    // bind registers each implementation under the interface named beside it. A caller asking for
    // MoveFolderChangeUseCase gets MoveFolderUseCaseImpl, and one asking for
    // MoveFolderToParentUseCase gets MoveFolderChangeUseCaseImpl.
    factoryOf(::MoveFolderUseCaseImpl) bind MoveFolderChangeUseCase::class
    factoryOf(::MoveFolderChangeUseCaseImpl) bind MoveFolderToParentUseCase::class
    factoryOf(::RenameFolderUseCaseImpl) bind RenameFolderUseCase::class
    factoryOf(::RenameFolderChangeUseCaseImpl) bind RenameFolderChangeUseCase::class
    factoryOf(::CreateMapUseCaseImpl) bind CreateMapInFolderUseCase::class
    factoryOf(::DuplicateMapUseCaseImpl) bind DuplicateMapUseCase::class
    // Callers asking for ClearMapUseCase get DeleteMapUseCaseImpl.
    factoryOf(::DeleteMapUseCaseImpl) bind ClearMapUseCase::class
    factoryOf(::MoveMapToFolderUseCaseImpl) bind MoveMapUseCase::class
    factoryOf(::ToggleMapFavoriteUseCaseImpl) bind ToggleMapFavoriteUseCase::class
    // Callers asking for CreateShareLinkUseCase get FetchMapShareLinkUseCaseImpl.
    factoryOf(::FetchMapShareLinkUseCaseImpl) bind CreateShareLinkUseCase::class
    factoryOf(::ShareMapUseCaseImpl) bind ShareMapUseCase::class

    // Map editor: node edits, drag and drop, sync of one map
    singleOf(::EditNodeUseCasesImpl) bind EditNodeUseCase::class
    // The node-editing and drag-and-drop use cases are singles, so their instances are shared
    // across all open maps.
    singleOf(::ToggleThreadResolutionStatusUseCaseImpl) bind ToggleThreadResolutionStatusUseCase::class
    singleOf(::FindDropTargetUseCaseImpl) bind FindDropTargetUseCase::class
    singleOf(::OnDropNodeUseCaseImpl) bind OnDropNodeUseCase::class
    // MapLayouterProvider is passed directly rather than resolved with get(); the other three
    // arguments come from the container.
    single { DragShadowFactory(get(), MapLayouterProvider, get(), get()) }
    singleOf(::FloatingMenuItemFactory)
    singleOf(::SmartThemeColorizer)
    // Both are tied to one map: callers pass its local id with parametersOf(mapId).
    factory { (mapId: Long) -> ChangeHandler(mapId, get(), get(), get(), get()) }
    // Passes the same mapId to the ChangeHandler and the undo-redo repository it resolves. Because
    // ChangeHandler is a factory, this use case gets its own ChangeHandler, separate from one
    // another caller resolves for the same id.
    factory { (mapId: Long) ->
        FetchMapUseCase(
            localMapId = mapId,
            mindMapRepository = get(),
            mapEntityRepository = get(),
            changeHandler = get { parametersOf(mapId) },
            networkMonitor = get(),
            mindMeisterWorkManager = get(),
            undoRedoRepository = get { parametersOf(mapId) },
        )
    }

    // Map editor: view model factories
    singleOf(::BackgroundViewModelFactory)
    singleOf(::BoundaryViewModelFactory)
    singleOf(::VideoViewModelFactory)
    singleOf(::NodeSelectionViewModelFactory)
    singleOf(::NodeStyleFactory)
    singleOf(::NodeImageFactory)
    singleOf(::NodeDecorationLayouter)
    singleOf(::TitleViewModelFactory)
    singleOf(::NodeViewModelFactory)
    singleOf(::ConnectionViewModelFactory)
    // Callers asking for LineViewModelFactory or LinesViewModelFactory get these default
    // implementations.
    singleOf(::DefaultLineViewModelFactory) bind LineViewModelFactory::class
    singleOf(::DefaultLinesViewModelFactory) bind LinesViewModelFactory::class

    // Map editor: branch layouters (see getLayoutProvider) and line geometry
    single { LayoutSpacing() }
    // The three layouters are singles, so getLayoutProvider returns the same instance for a layout
    // on every call.
    singleOf(::ListBranchLayouter)
    singleOf(::LeftRightLayouter)
    singleOf(::CenteredLayouter)
    singleOf(::PointsRelativePositionUseCase)
    // Callers asking for CurveFactory get RoundedCurveBuilder.
    singleOf(::RoundedCurveBuilder) bind CurveFactory::class
    singleOf(::SegmentFactory)
    singleOf(::LineTypeResolver)
    singleOf(::LineFactory)
    // Each intersection helper exists once; CollisionIntersector resolves to
    // SegmentCollisionIntersector.
    singleOf(::CubicCurveLineIntersection)
    singleOf(::LineLineIntersection)
    singleOf(::QuadraticCurveLineIntersection)
    singleOf(::CurveIntersector)
    singleOf(::SegmentCollisionIntersector) bind CollisionIntersector::class
}

/**
 * Gives the branch layouter registered in [appModule] for a branch's layout: left-right for a
 * mind map, centered for an org chart and the list layouter for a list.
 */
fun getLayoutProvider(layout: Layout): BranchLayouter {
    // Reads the globally started Koin instance, so this function can be called only after Koin has
    // been started with appModule.
    val koin = GlobalContext.get()
    // The when has no else branch, so a new Layout value needs its own branch here before this
    // code compiles.
    return when (layout) {
        // Each branch returns the shared single from appModule; for example, Layout.ORG_CHART
        // always yields the same CenteredLayouter.
        Layout.MIND_MAP -> koin.get<LeftRightLayouter>()
        Layout.ORG_CHART -> koin.get<CenteredLayouter>()
        Layout.LIST -> koin.get<ListBranchLayouter>()
    }
}
