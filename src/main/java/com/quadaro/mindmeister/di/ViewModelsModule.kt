/*
 * Registers with Koin how each screen's view model is built and which runtime ids it takes. Values
 * passed with parametersOf at the call site are destructured in the order the lambda declares
 * them, and every `get()` is resolved from definitions in other modules when the view model is
 * created. The map editor is the largest definition: it hand-builds one data source, layouter,
 * differ and set of user actions, then wires those same instances into MapViewModel. Most other
 * definitions take zero, one or two ids and pull everything else from the graph.
 */
package com.quadaro.mindmeister.di

import app.support.AccountEnvironment
import com.quadaro.meisterkit.rating.RatingViewModel
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.PlaceholderViewModel
import com.quadaro.mindmeister.feature.attachments.detail.AttachmentDetailViewModel
import com.quadaro.mindmeister.feature.attachments.list.AttachmentsViewModel
import com.quadaro.mindmeister.feature.blitzidea.BlitzIdeaListener
import com.quadaro.mindmeister.feature.blitzidea.BlitzIdeaViewModelImpl
import com.quadaro.mindmeister.feature.comments.CommentsViewModel
import com.quadaro.mindmeister.feature.help.HelpViewModel
import com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel
import com.quadaro.mindmeister.feature.invite.MapInviteViewModel
import com.quadaro.mindmeister.feature.invite.MapShareViewModel
import com.quadaro.mindmeister.feature.map2.usecase.actions.add.AddTemporaryNodeUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.add.FindNewNodeXCoordinateUseCase
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.EditConnectionUserAction
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.EditNodeTextAction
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
import com.quadaro.mindmeister.feature.maptheme.MapThemePickerViewModel
import com.quadaro.mindmeister.feature.newmap.CreateMapViewModel
import com.quadaro.mindmeister.feature.notes.NoteViewModel
import com.quadaro.mindmeister.feature.plan.PlanViewModel
import com.quadaro.mindmeister.feature.settings.SettingsDialogViewModel
import com.quadaro.mindmeister.feature.task.TaskDetailsViewModel
import com.quadaro.mindmeister.view.banner.MapViewBannerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every `get()` here needs a matching definition in another loaded Koin module. A missing one
 * surfaces only when that view model is requested, not when this module is loaded.
 */
val viewModelsModule = module {
    // Parameters are destructured by position, so callers must pass parametersOf(mapId, isNewMap)
    // in that order. Each view model instance builds its own data source, layouter and actions
    // below, so no map state is shared between two open maps.
    viewModel { (mapId: Long, isNewMap: Boolean) ->
        // One data source and layouter are shared by the map view model and its user actions
        val dataSource = MapDataSource(
            mapEntityRepository = get(),
            assignSmartColorsToNodesUseCase = get(),
            connectionEntityRepository = get(),
        )
        // The layouter is tied to this map's local id and to the same data source.
        // `getLayoutProvider` is passed as a function reference, not called here, so the layouter
        // decides when to invoke it.
        val mapLayouter = MapLayouterImpl(
            localMapId = mapId,
            dataSource = dataSource,
            nodeViewModelFactory = get(),
            connectionViewModelFactory = get(),
            backgroundViewModelFactory = get(),
            boundaryViewModelFactory = get(),
            layouterProvider = ::getLayoutProvider,
            nodeSelectionViewModelFactory = get(),
        )
        // The differ is built on this map's layouter instance rather than one resolved from the
        // graph, so it works against the layout of this data source.
        val mapDiffer = MapDiffer(mapLayouter)
        // This is created before AddTemporaryNodeUserAction because that action takes it as a
        // dependency. The same instance is also handed to MapViewModel, so both paths finish edits
        // through one object.
        val finishEditNodeUserAction = FinishEditNodeUserAction(
            dataSource = dataSource,
            mapLayouter = mapLayouter,
            editNodeUseCase = get(),
        )
        // Unlike the node variant, connection finishing needs only the data source and no
        // layouter.
        val finishConnectionEditingUseCase = FinishConnectionEditingUseCase(
            dataSource = dataSource,
            editConnectionUseCase = get(),
        )
        // FindNewNodeXCoordinateUseCase is created inline on the shared data source, so new-node
        // placement reads the same map state the view model edits. Only the id generator comes
        // from the graph.
        val addTemporaryNodeUserAction = AddTemporaryNodeUserAction(
            finishEditNodeUserAction = finishEditNodeUserAction,
            findNewNodeXCoordinateUseCase = FindNewNodeXCoordinateUseCase(dataSource),
            dataSource = dataSource,
            localIdGenerator = get(),
        )
        // `fetchMapUseCase` and `undoRedoRepository` are resolved with `parametersOf(mapId)`, so
        // their definitions must accept a Long parameter, while every other `get()` receives none.
        // EditNodeTextAction and EditConnectionUserAction are created inline on the shared data
        // source and are reachable only through this view model.
        MapViewModel(
            mapId = mapId,
            layouter = mapLayouter,
            mapDiffer = mapDiffer,
            dataSource = dataSource,
            floatingMenuItemFactory = get(),
            fetchMapUseCase = get { parametersOf(mapId) },
            editNodeUseCase = get(),
            editNodeStyleUseCase = get(),
            editConnectionStyleUseCase = get(),
            editNodeImageUseCase = get(),
            editNodeAttachmentUseCase = get(),
            planChecker = get(),
            addTemporaryNodeUserAction = addTemporaryNodeUserAction,
            editNodeTextAction = EditNodeTextAction(dataSource),
            editConnectionUseCase = get(),
            finishEditNodeUserAction = finishEditNodeUserAction,
            finishConnectionEditingUseCase = finishConnectionEditingUseCase,
            editConnectionUserAction = EditConnectionUserAction(mapDataSource = dataSource),
            mindMapRepository = get(),
            undoRedoRepository = get { parametersOf(mapId) },
            revisionRepository = get(),
            duplicateMapUseCase = get(),
            ratingManager = get(),
            isNewMap = isNewMap,
            mapRepository = get(),
            mapCopyPasteManager = get(),
            connectionRepository = get(),
            onDropNodeUseCase = get(),
            dragShadowFactory = get(),
            growthBook = get(),
        )
    }

    // Takes exactly one Long. A call site that passes no parameters leaves Koin unable to
    // destructure `mapId`, and creation fails.
    viewModel { (mapId: Long) ->
        MapInfoViewModel(
            localMapId = mapId,
            toggleMapFavoriteUseCase = get(),
            userProfileRepository = get(),
            mindMapRepository = get(),
            resourceHelper = get(),
            personRepository = get(),
            mapRepository = get(),
            planChecker = get(),
            duplicateMapUseCase = get(),
            deleteMapUseCase = get(),
            fetchMapShareLinkUseCase = get(),
            growthBookValues = get(),
        )
    }

    // Same single-mapId contract as MapInfoViewModel. Theme data comes from both the map
    // repository and the map entity repository.
    viewModel { (mapId: Long) ->
        MapThemePickerViewModel(
            localMapId = mapId,
            mapRepository = get(),
            themeEntityRepository = get(),
            mapThemePickerItemFactory = get(),
            editMapThemeUseCase = get(),
            ratingManager = get(),
            mapEntityRepository = get(),
        )
    }

    // Needs no runtime parameters, so callers request it without parametersOf.
    viewModel {
        MapsDashboardViewModel(
            ratingManager = get(),
            subscriptionPlanRepository = get(),
            themeEntityRepository = get(),
            personRepository = get(),
            growthBookValues = get(),
            settings = get(),
        )
    }

    // `viewModelOf` fills each constructor argument of MapGridViewModel from the graph. Adding a
    // constructor parameter therefore needs a matching definition in some module.
    viewModelOf(::MapGridViewModel)

    // The parameter is nullable, so a call site may pass null, but it must still pass that null
    // through parametersOf for the destructuring to find a value.
    viewModel { (folderId: Long?) ->
        MapGridButtonViewModel(
            folderId = folderId,
            planChecker = get(),
            userPreferencesRepository = get(),
            folderRepository = get(),
        )
    }

    // No runtime parameters. Logging out and uploading logs are delegated to use cases from the
    // graph.
    viewModel {
        SettingsDialogViewModel(
            userProfileRepository = get(),
            personRepository = get(),
            logOutUseCase = get(),
            uploadLogsUseCase = get(),
        )
    }

    // No runtime parameters. Purchase, license and store collaborators are all resolved from the
    // graph.
    viewModel {
        PlanViewModel(
            userProfileRepository = get(),
            personRepository = get(),
            purchaseRepository = get(),
            userPreferencesRepository = get(),
            licenseRepository = get(),
            planFactory = get(),
            storeCoordinator = get(),
            resourceHelper = get(),
            subscriptionPlans = get(),
        )
    }

    // Order is mapId, then nodeId. Both are Long, so a swapped call site compiles and loads the
    // wrong node. The same holds for the attachment, task, note and icon picker definitions below.
    viewModel { (mapId: Long, nodeId: Long) ->
        CommentsViewModel(
            localMapId = mapId,
            nodeId = nodeId,
            commentEntityRepository = get(),
            mapRightRepository = get(),
            userProfileRepository = get(),
            commentItemFactory = get(),
            editNodeCommentUseCase = get(),
            mapRepository = get(),
            mapMemberRepository = get(),
            mentionStringHelper = get(),
            resourceHelper = get(),
            growthBookValues = get(),
            nodeEntityRepository = get(),
            toggleThreadResolutionStatusUseCase = get(),
        )
    }

    // The app's name is read from string resources through androidContext() each time a view
    // model is created.
    viewModel {
        // RatingViewModel receives the name as a plain String and does not hold the Android
        // context.
        RatingViewModel(
            appName = androidContext().getString(
                R.string.app_name,
            ),
            ratingManager = get(),
        )
    }
    // Has no dependencies or parameters.
    viewModel { HelpViewModel() }
    // Takes mapId then nodeId. Attachment edits go through the same editNodeAttachmentUseCase
    // definition that MapViewModel receives.
    viewModel { (mapId: Long, nodeId: Long) ->
        AttachmentsViewModel(
            localMapId = mapId,
            nodeId = nodeId,
            mapRepository = get(),
            nodeEntityRepository = get(),
            attachmentItemFactory = get(),
            editNodeAttachmentUseCase = get(),
        )
    }
    // Takes mapId then nodeId. Task data comes from taskDetailsRepository, not from the node
    // entity repository.
    viewModel { (mapId: Long, nodeId: Long) ->
        TaskDetailsViewModel(
            localMapId = mapId,
            nodeId = nodeId,
            mapRepository = get(),
            taskDetailsRepository = get(),
        )
    }
    // Takes mapId then nodeId. The markup renderer and the markup instance are resolved as two
    // separate definitions.
    viewModel { (mapId: Long, nodeId: Long) ->
        NoteViewModel(
            localMapId = mapId,
            nodeId = nodeId,
            nodeEntityRepository = get(),
            editNodeNote = get(),
            mapRepository = get(),
            markupRenderer = get(),
            markup = get(),
        )
    }
    // Takes mapId then nodeId. It uses the same style and image use case definitions that
    // MapViewModel receives.
    viewModel { (mapId: Long, nodeId: Long) ->
        NodeIconPickerViewModel(
            localMapId = mapId,
            nodeId = nodeId,
            mapRepository = get(),
            nodeEntityRepository = get(),
            resourceHelper = get(),
            editNodeStyleUseCase = get(),
            editNodeImageUseCase = get(),
            iconsRepository = get(),
            mapEntityRepository = get(),
        )
    }
    // folderId may be null, but it must still be passed first, followed by isTeamMap.
    viewModel { (folderId: Long?, isTeamMap: Boolean) ->
        CreateMapViewModel(
            folderId = folderId,
            isTeamMap = isTeamMap,
            createMapUseCase = get(),
            planChecker = get(),
            createFolderChangeUseCase = get(),
        )
    }
    // Has no dependencies or parameters.
    viewModel { PlaceholderViewModel() }
    // Takes one mapId. Member data comes from mapMemberRepository, which CommentsViewModel also
    // uses.
    viewModel { (mapId: Long) ->
        MapInviteViewModel(
            localMapId = mapId,
            mapRepository = get(),
            mapMemberRepository = get(),
            resourceHelper = get(),
        )
    }
    // Takes one mapId. Sharing goes through shareMapUseCase, and ratingManager is the same
    // definition used by the map, theme and dashboard view models.
    viewModel { (mapId: Long) ->
        MapShareViewModel(
            localMapId = mapId,
            shareMapUseCase = get(),
            ratingManager = get(),
        )
    }
    // `bind` also registers this definition under BlitzIdeaListener, so a lookup by either type is
    // served by this lambda.
    viewModel {
        BlitzIdeaViewModelImpl(
            resourceHelper = get(),
            mindMapRepository = get(),
            mapEntityRepository = get(),
            networkMonitor = get(),
        )
    } bind BlitzIdeaListener::class

    // No runtime parameters. Moves go through a use case for maps and another for folder changes.
    viewModel {
        MoveFolderMapViewModel(
            moveMapToFolderUseCase = get(),
            moveFolderChangeUseCase = get(),
            folderRepository = get(),
        )
    }

    // Parameters are read as mapId, then attachmentId. Both are Long, so swapping them at the
    // call site still compiles and silently loads the wrong attachment. resourceHelper comes
    // from the AccountEnvironment instance when the view model is created, not from the graph, so
    // a later account change does not reach this instance.
    viewModel { (mapId: Long, attachmentId: Long) ->
        AttachmentDetailViewModel(
            localMapId = mapId,
            attachmentId = attachmentId,
            attachmentRepository = get(),
            editNodeAttachmentUseCase = get(),
            mapFileManager = get(),
            mapRepository = get(),
            resourceHelper = AccountEnvironment.getInstance().resourceProvider,
        )
    }

    // Same single-Long contract as the other map-scoped definitions, although the view model names
    // the value `mapId` rather than `localMapId`.
    viewModel { (mapId: Long) ->
        MapViewBannerViewModel(
            mapId = mapId,
            mapRepository = get(),
            networkMonitor = get(),
        )
    }
}
