/*
 * Builds the app's view models from one lifecycle factory. Each addInitializer block runs when a
 * ViewModelProvider asks for that class and its store holds no instance yet. A block reads screen
 * arguments from the owner's default-arguments Bundle in CreationExtras through the private
 * get…Arg helpers. It then wires collaborators from Environment.current, MKEnvironment.current or
 * AccountEnvironment.current as they stand at that moment. The map editor block builds one data
 * source, layouter and change pipeline and hands those same instances to several use cases and the
 * view model. A second factory, scoped to a MapViewBanner, takes its map id from the hosting
 * activity's intent instead.
 */
package com.quadaro.mindmeister.app

import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory
import com.quadaro.meisterkit.rating.RatingViewModel
import com.quadaro.meisterkit.utils.AccountEnvironment
import com.quadaro.meisterkit.utils.MKEnvironment
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.EmptyViewModel
import com.quadaro.mindmeister.data.changeHandler.ChangeHandler
import com.quadaro.mindmeister.data.changes.UndoRedoRepository
import com.quadaro.mindmeister.data.changes.UndoRedoRepositoryImpl
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel
import com.quadaro.mindmeister.feature.attachments.list.AttachmentsViewModel
import com.quadaro.mindmeister.feature.blitzidea.BlitzIdeaViewModelImpl
import com.quadaro.mindmeister.feature.comments.CommentsViewModel
import com.quadaro.mindmeister.feature.help.HelpViewModel
import com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel
import com.quadaro.mindmeister.feature.invite.MapInviteViewModel
import com.quadaro.mindmeister.feature.invite.MapShareViewModel
import com.quadaro.mindmeister.feature.map2.MapViewActivity
import com.quadaro.mindmeister.feature.map2.usecase.FetchMapUseCase
import com.quadaro.mindmeister.feature.map2.usecase.actions.add.AddTemporaryNodeUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.add.TemporaryNodeDataSource
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.EditConnectionUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.EditNodeDataSource
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.FinishConnectionEditingUseCase
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.FinishEditNodeUserAction
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.MoveFolderMapViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapLayouterImpl
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.MapDiffer
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel
import com.quadaro.mindmeister.feature.mapgrid.MapGridViewModel
import com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardViewModel
import com.quadaro.mindmeister.feature.maptheme.MapThemeDefaults
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerViewModel
import com.quadaro.mindmeister.feature.newmap.CreateMapViewModel
import com.quadaro.mindmeister.feature.newmap.PandaPromotionViewModel
import com.quadaro.mindmeister.feature.notes.NoteViewModel
import com.quadaro.mindmeister.feature.plan.PlanViewModel
import com.quadaro.mindmeister.feature.settings.SettingsDialogViewModel
import com.quadaro.mindmeister.feature.task.TaskDetailsViewModel
import com.quadaro.mindmeister.utils.view.findFragmentActivity
import com.quadaro.mindmeister.view.banner.MapViewBanner
import com.quadaro.mindmeister.view.banner.MapViewBannerViewModel

/**
 * Factory creating the app's view models with their dependencies taken from the current [Environment].
 */
val viewModelFactory: ViewModelProvider.Factory = viewModelFactory {
    // Every local in this block is created per call, so each new MapViewModel gets its own data
    // source, layouter, change handler and undo/redo repository; nothing is shared with other
    // initializers.
    addInitializer(MapViewModel::class) {
        // The key here is localMapId, unlike the mapId key that the other initializers read. A
        // Bundle without the key yields 0 rather than failing; only a missing Bundle throws.
        val mapId: Long = getLongArg("localMapId")
        // Defaults to false when either the Bundle or the key is absent.
        val isNewMap: Boolean = getBooleanArg("isNewMap")

        // This one instance goes to the layouter, both finishing use cases, the temporary-node and
        // edit-node sources, the connection edit action and the view model, so all of them work on
        // the same object.
        val mapDataSource = MapDataSource(
            userRepository = Environment.current.database.userRepository,
            mapDataStore = Environment.current.mapDataStore,
            syncRepository = Environment.current.database.syncRepository
        )
        // layouterStore is a bound function reference, so it keeps the Environment instance that
        // was current while this block ran, even if Environment.current changes later. The same
        // layouter is also given to MapDiffer and to the node-finishing action below.
        val layouter = MapLayouterImpl(
            mapId = mapId,
            source = mapDataSource,
            nodeSpacing = Environment.current.nodeSpacing,
            textCalculator = Environment.current.textMeasurer,
            defaultNodeRadius = Environment.current.layoutSpacing,
            connectionCalculator = Environment.current.connectionCalculator,
            layouterStore = Environment.current::getLayouter,
            layoutUpdater = Environment.current.layoutUpdater
        )

        // Only FetchMapUseCase receives this handler; the view model gets the change and map
        // repositories directly.
        val changeHandler = ChangeHandler(
            mapId = mapId,
            changeRepository = Environment.current.database.changeRepository,
            changeSyncManager = Environment.current.database.changeSyncManager,
            userRepository = Environment.current.database.userRepository,
            mapRepository = Environment.current.database.mapRepository
        )

        // The lazy delegate defers construction until the first read. That read happens when the
        // value is passed to FetchMapUseCase just below. The later read for MapViewModel returns
        // the same instance, so fetching and undo/redo share one repository.
        val undoRedoRepository: UndoRedoRepository by lazy {
            UndoRedoRepositoryImpl(
                localMapId = mapId,
                changeRepository = Environment.current.database.changeRepository,
                undoRedoStore = Environment.current.database.undoRedoStore
            )
        }

        // Combines the shared change handler and undo/redo repository with the work manager; it is
        // created once here and passed only into the view model.
        val fetchMapUseCase = FetchMapUseCase(
            mapRepository = Environment.current.database.mapRepository,
            userRepository = Environment.current.database.userRepository,
            changeHandler = changeHandler,
            changeSyncManager = Environment.current.database.changeSyncManager,
            mindMeisterWorkManager = Environment.current.mindMeisterWorkManager,
            undoRedoRepository = undoRedoRepository
        )
        // Kept in a local because two consumers need the same instance: AddTemporaryNodeUserAction
        // is built around it, and the view model receives it directly.
        val finishEditNode = FinishEditNodeUserAction(
            source = mapDataSource,
            layouter = layouter,
            nodeStructureRepository = Environment.current.database.nodeStructureRepository
        )
        // Uses the shared data source, so connection edits finish against the same object the
        // layouter was given.
        val finishConnectionEditUseCase = FinishConnectionEditingUseCase(
            source = mapDataSource,
            connectionRepository = Environment.current.database.connectionRepository,
        )

        // Wraps the shared data source twice more, in TemporaryNodeDataSource and
        // EditNodeDataSource, and builds MapDiffer over the same layouter, so the differ and the
        // view model hold one layouter between them.
        MapViewModel(
            mapId = mapId,
            layouter = layouter,
            differ = MapDiffer(layouter),
            mapDataSource = mapDataSource,
            mapStateRepository = Environment.current.mapStateRepository,
            fetchMapUseCase = fetchMapUseCase,
            nodeStructureRepository = Environment.current.database.nodeStructureRepository,
            nodeStyleRepository = Environment.current.database.nodeStyleRepository,
            mapMetadataRepository = Environment.current.database.mapMetadataRepository,
            iconRepository = Environment.current.database.iconRepository,
            tagRepository = Environment.current.database.tagRepository,
            folderRepository = Environment.current.database.folderRepository,
            addTemporaryNode = AddTemporaryNodeUserAction(
                finishEditNodeUserAction = finishEditNode,
                repository = TemporaryNodeDataSource(mapDataSource),
                source = mapDataSource,
                temporaryNodeRepository = Environment.current.database.temporaryNodeRepository
            ),
            editNode = EditNodeDataSource(mapDataSource),
            connectionRepository = Environment.current.database.connectionRepository,
            finishEditNodeUserAction = finishEditNode,
            finishConnectionEditingUseCase = finishConnectionEditUseCase,
            editConnectionUserAction = EditConnectionUserAction(mapDataSource),
            mapMenuProvider = Environment.current.mapMenuProvider,
            mapRepository = Environment.current.database.mapRepository,
            undoRedoRepository = undoRedoRepository,
            changeRepository = Environment.current.database.changeRepository,
            mapThemeRepository = Environment.current.mapThemeRepository,
            ratingManager = Environment.current.ratingManager,
            isNewMap = isNewMap,
            userRepository = Environment.current.database.userRepository,
            mapCopyPasteManager = Environment.current.mapCopyPasteManager,
            syncRepository = Environment.current.database.syncRepository,
            mapViewStateStore = Environment.current.mapViewStateStore,
            mapDiffRepository = Environment.current.mapDiffRepository
        )
    }
    // Both mapRepository and mapInfoRepository receive the same database map repository object.
    addInitializer(MapInfoViewModel::class) {
        // This screen reads its id under mapId; getLongArg throws only when no argument Bundle was
        // supplied at all.
        val mapId: Long = getLongArg("mapId")
        MapInfoViewModel(
            localMapId = mapId,
            userPreferencesRepository = Environment.current.userPreferencesRepository,
            mapOverviewRepository = Environment.current.mapOverviewRepository,
            preferencesRepository = Environment.current.database.preferencesRepository,
            mapRepository = Environment.current.database.mapRepository,
            resourceHelper = Environment.current.resourceHelper,
            authRepository = Environment.current.database.authRepository,
            mapInfoRepository = Environment.current.database.mapRepository,
            folderRepository = Environment.current.database.folderRepository,
            mapThemeRepository = Environment.current.mapThemeRepository,
            mapUtilities = Environment.current.mapUtilities
        )
    }
    // MapThemeDefaults is constructed fresh for each picker instead of being taken from the
    // environment.
    addInitializer(MapThemePickerViewModel::class) {
        MapThemePickerViewModel(
            localMapId = getLongArg("mapId"),
            mapRepository = Environment.current.database.mapRepository,
            colorRepository = Environment.current.database.colorRepository,
            defaults = MapThemeDefaults(),
            themeRepository = Environment.current.database.themeRepository,
            ratingManager = Environment.current.ratingManager,
            userRepository = Environment.current.database.userRepository
        )
    }
    // Receives the whole database object as well as the dashboard repository read from it.
    addInitializer(MapsDashboardViewModel::class) {
        MapsDashboardViewModel(
            database = Environment.current.database,
            ratingManager = Environment.current.ratingManager,
            mapsDashboardRepository = Environment.current.mapsDashboardRepository,
            dashboardRepository = Environment.current.database.dashboardRepository
        )
    }
    // Gets the database plus several of its repositories, and the filter, sorter and ordering
    // strategy from the environment; it needs no screen arguments.
    addInitializer(MapGridViewModel::class) {
        MapGridViewModel(
            database = Environment.current.database,
            dataManager = Environment.current.dataManager,
            folderRepository = Environment.current.database.folderRepository,
            mindMeisterWorkManager = Environment.current.mindMeisterWorkManager,
            featureFlagRepository = Environment.current.database.featureFlagRepository,
            mapRepository = Environment.current.database.mapRepository,
            mapGridFilter = Environment.current.mapGridFilter,
            mapOverviewRepository = Environment.current.mapOverviewRepository,
            mapThemeRepository = Environment.current.mapThemeRepository,
            mapUtilities = Environment.current.mapUtilities,
            mapOrderingStrategy = Environment.current.mapOrderingStrategy,
            mapGridSorter = Environment.current.mapGridSorter,
            resourceHelper = Environment.current.resourceHelper
        )
    }
    // folderId is optional: a missing Bundle, a missing key or a stored 0 all give null. For
    // example, an argument of 42 stays 42, while 0 means no folder.
    addInitializer(MapGridButtonViewModel::class) {
        MapGridButtonViewModel(
            folderId = getNullableLongArg("folderId"),
            accountManager = Environment.current.accountManager,
            featureFlagRepository = Environment.current.database.featureFlagRepository,
            mapGridRepository = Environment.current.database.mapGridRepository
        )
    }
    // Needs no screen arguments, only preference, auth and account sources.
    addInitializer(SettingsDialogViewModel::class) {
        SettingsDialogViewModel(
            preferencesRepository = Environment.current.database.preferencesRepository,
            authRepository = Environment.current.database.authRepository,
            accountManager = Environment.current.accountManager
        )
    }
    // Mixes two environments. MKEnvironment supplies the environment value, the web view mode and
    // the licenseRepository argument. Environment supplies the repository passed as
    // pandaFeatureUtilities and the manager passed as appleSubscriptionManager.
    addInitializer(PlanViewModel::class) {
        PlanViewModel(
            preferencesRepository = Environment.current.database.preferencesRepository,
            authRepository = Environment.current.database.authRepository,
            environment = MKEnvironment.current.environment,
            featureFlagRepository = Environment.current.database.featureFlagRepository,
            pandaFeatureUtilities = Environment.current.licenseRepository,
            appleSubscriptionManager = Environment.current.subscriptionManager,
            webViewMode = MKEnvironment.current.webViewMode,
            resourceHelper = Environment.current.resourceHelper,
            licenseRepository = MKEnvironment.current.licenseRepository
        )
    }
    // Both ids must be present; a missing key silently becomes 0. The comments repository comes
    // from the comments store rather than from the database.
    addInitializer(CommentsViewModel::class) {
        CommentsViewModel(
            mapId = getLongArg("mapId"),
            nodeId = getLongArg("nodeId"),
            commentDao = Environment.current.database.commentDao,
            commentsRepository = Environment.current.commentsStore.commentsRepository,
            preferencesRepository = Environment.current.database.preferencesRepository,
            commentTracker = Environment.current.commentsTracker,
            nodeSyncRepository = Environment.current.database.nodeSyncRepository,
            mapRepository = Environment.current.database.mapRepository
        )
    }
    // The analytics trigger text is resolved once, at creation, through the resource helper, so a
    // later resource change is not reflected in an instance that already exists.
    addInitializer(RatingViewModel::class) {
        RatingViewModel(
            analyticsTrigger = Environment.current.resourceHelper.getString(StringIds.ratingAnalyticsTrigger),
            ratingManager = Environment.current.ratingManager
        )
    }
    // Takes no arguments, but still needs an initializer because this factory can only build
    // classes registered in it.
    addInitializer(HelpViewModel::class) {
        HelpViewModel()
    }
    // Takes its attachment repository from the environment itself, whereas the detail screen below
    // takes one from the database.
    addInitializer(AttachmentsViewModel::class) {
        AttachmentsViewModel(
            mapId = getLongArg("mapId"),
            nodeId = getLongArg("nodeId"),
            mapRepository = Environment.current.database.mapRepository,
            nodeRepository = Environment.current.database.nodeRepository,
            attachmentRepository = Environment.current.attachmentRepository,
            tagRepository = Environment.current.database.tagRepository
        )
    }
    // Scoped to one node through the required mapId and nodeId arguments.
    addInitializer(TaskDetailsViewModel::class) {
        TaskDetailsViewModel(
            mapId = getLongArg("mapId"),
            nodeId = getLongArg("nodeId"),
            mapRepository = Environment.current.database.mapRepository,
            taskRepository = Environment.current.database.taskRepository
        )
    }
    addInitializer(NoteViewModel::class) {
        NoteViewModel(
            mapId = getLongArg("mapId"),
            nodeId = getLongArg("nodeId"),
            nodeRepository = Environment.current.database.nodeRepository,
            noteRepository = Environment.current.database.noteRepository,
            resourceHelper = Environment.current.resourceHelper,
            mapRepository = Environment.current.database.mapRepository,
            meisterMarkupRenderer = Environment.current.meisterMarkupRenderer
        )
    }
    // Gets two icon sources: iconRepository from the database and iconsRepository from the
    // environment.
    addInitializer(NodeIconPickerViewModel::class) {
        NodeIconPickerViewModel(
            mapId = getLongArg("mapId"),
            nodeId = getLongArg("nodeId"),
            mapRepository = Environment.current.database.mapRepository,
            nodeRepository = Environment.current.database.nodeRepository,
            resourceHelper = Environment.current.resourceHelper,
            nodeStyleRepository = Environment.current.database.nodeStyleRepository,
            iconRepository = Environment.current.database.iconRepository,
            iconsRepository = Environment.current.iconsRepository,
            userRepository = Environment.current.database.userRepository
        )
    }
    // Keyed by attachmentId rather than nodeId, and its environment value comes from
    // AccountEnvironment rather than Environment.
    addInitializer(AttachmentDetailViewModel::class) {
        AttachmentDetailViewModel(
            mapId = getLongArg("mapId"),
            attachmentId = getLongArg("attachmentId"),
            attachmentRepository = Environment.current.database.attachmentRepository,
            tagRepository = Environment.current.database.tagRepository,
            attachmentStorage = Environment.current.database.attachmentStorage,
            mapRepository = Environment.current.database.mapRepository,
            environment = AccountEnvironment.current.environment
        )
    }
    // Same optional folderId rule as the grid button: an absent value or 0 becomes null.
    addInitializer(CreateMapViewModel::class) {
        CreateMapViewModel(
            folderId = getNullableLongArg("folderId"),
            version2Webservice = Environment.current.version2Webservice,
            folderRepository = Environment.current.database.folderRepository,
            analyticsTracker = Environment.current.analyticsTracker
        )
    }
    addInitializer(EmptyViewModel::class) {
        EmptyViewModel()
    }
    // Reads mapId under the same rule: a missing Bundle throws and a missing key gives 0.
    addInitializer(MapInviteViewModel::class) {
        MapInviteViewModel(
            mapId = getLongArg("mapId"),
            mapRepository = Environment.current.database.mapRepository,
            inviteRepository = Environment.current.database.inviteRepository,
            resourceHelper = Environment.current.resourceHelper
        )
    }
    addInitializer(MapShareViewModel::class) {
        MapShareViewModel(
            mapId = getLongArg("mapId"),
            mapRepository = Environment.current.database.mapRepository,
            mindMeisterWorkManager = Environment.current.mindMeisterWorkManager,
            changeSyncManager = Environment.current.database.changeSyncManager,
            ratingManager = Environment.current.ratingManager
        )
    }
    // Receives no screen arguments at creation, only shared repositories and the sync manager.
    addInitializer(BlitzIdeaViewModelImpl::class) {
        BlitzIdeaViewModelImpl(
            resourceHelper = Environment.current.resourceHelper,
            mapRepository = Environment.current.database.mapRepository,
            userRepository = Environment.current.database.userRepository,
            changeSyncManager = Environment.current.database.changeSyncManager
        )
    }
    // Takes the folder and map repositories from Environment.current itself rather than from its
    // database, unlike the other blocks that use these two.
    addInitializer(MoveFolderMapViewModel::class) {
        MoveFolderMapViewModel(
            folderRepository = Environment.current.folderRepository,
            mapRepository = Environment.current.mapRepository
        )
    }
    // The optional folderId follows the 0-means-null rule of getNullableLongArg.
    addInitializer(PandaPromotionViewModel::class) {
        PandaPromotionViewModel(
            folderId = getNullableLongArg("folderId"),
            userPreferencesRepository = Environment.current.userPreferencesRepository,
            version2Webservice = Environment.current.version2Webservice,
            featureFlagRepository = Environment.current.database.featureFlagRepository
        )
    }
}

/**
 * Reads a required Long from the default-arguments Bundle. checkNotNull throws
 * IllegalStateException only when that Bundle is absent. A Bundle without the key returns 0 from
 * getLong, so a missing id reaches the view model as 0.
 */
private fun CreationExtras.getLongArg(key: String): Long {
    return checkNotNull(this[DEFAULT_ARGS_KEY]?.getLong(key))
}
/**
 * Boolean counterpart that never throws: a missing Bundle and a missing key both give false.
 */
private fun CreationExtras.getBooleanArg(key: String): Boolean {
    return this[DEFAULT_ARGS_KEY]?.getBoolean(key) ?: false
}
/**
 * Separate factory built for each banner view that registers only MapViewBannerViewModel; asking
 * it for any other class fails.
 */
fun MapViewBanner.viewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    addInitializer(MapViewBannerViewModel::class) {
        // Walks up from the banner to its FragmentActivity. No host, or a host other than
        // MapViewActivity, throws.
        val hostActivity = findFragmentActivity() as? MapViewActivity
            ?: throw IllegalStateException("Should be used only in a map activity and provide map ID")
        // The elvis fires only when the activity has no intent. An intent without the localMapId
        // extra yields the 0 default instead of throwing.
        val localMapId = hostActivity.intent?.getLongExtra("localMapId", 0L)
            ?: throw IllegalStateException("Should be used only in a map activity and provide map ID")
        MapViewBannerViewModel(
            localMapId = localMapId,
            mapRepository = Environment.current.database.mapRepository,
            changeSyncManager = Environment.current.database.changeSyncManager
        )
    }
}
// A stored 0 counts as no value.
private fun CreationExtras.getNullableLongArg(key: String): Long? {
    // This is null when the Bundle itself is missing; getLong turns a missing key into 0.
    val bundleValue = this[DEFAULT_ARGS_KEY]?.getLong(key)
    // Only 0 is mapped to null. Every other value passes through unchanged, including a null from
    // a missing Bundle and any negative id. For example, 0 gives null and 17 gives 17.
    return when (bundleValue) {
        0L -> null
        else -> bundleValue
    }
}
