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

val viewModelsModule = module {
    // Parameters are destructured by position, so callers must pass parametersOf(mapId, readonly)
    // in that order. Each view model instance builds its own data source, layouter and actions
    // below, so no map state is shared between two open maps.
    viewModel { (mapId: Long, readonly: Boolean) ->
        // One data source and layouter are shared by the map view model and its user actions
        val dataSource = MapDataSource(
            mapRepository = get(),
            smartThemeColorizer = get(),
            connectionRepository = get(),
        )
        // The layouter is built with the same data source that the actions and view model read, so
        // layout and edits act on one copy of the map data.
        val mapLayouter = MapLayouterImpl(
            mapId = mapId,
            dataSource = dataSource,
            nodeViewModelFactory = get(),
            connectionViewModelFactory = get(),
            backgroundViewModelFactory = get(),
            boundaryViewModelFactory = get(),
            layouterProvider = ::getLayoutProvider,
            nodeSelectionViewModelFactory = get(),
        )
        // The differ wraps this same layouter instance; giving it a separate one would diff
        // against a layout the view model never updates.
        val mapDiffer = MapDiffer(mapLayouter)
        // Created before addTemporaryNodeUserAction because that action takes it as a constructor
        // argument. The same instance is also handed to MapViewModel, so both paths finish edits
        // through one object.
        val finishEditNodeUserAction = FinishEditNodeUserAction(
            dataSource = dataSource,
            layouter = mapLayouter,
            editNodeUseCase = get(),
        )
        val finishConnectionEditingUseCase = FinishConnectionEditingUseCase(
            dataSource = dataSource,
            editConnectionUseCase = get(),
        )
        val addTemporaryNodeUserAction = AddTemporaryNodeUserAction(
            finishEditNodeUserAction = finishEditNodeUserAction,
            findNewNodeXCoordinateUseCase = FindNewNodeXCoordinateUseCase(dataSource),
            dataSource = dataSource,
            longSource = get(),
        )
        // fetchMapUseCase and undoRedoRepository are resolved with parametersOf(mapId), so they
        // are tied to this map rather than taken from a parameterless definition.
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
            editConnectionUserAction = EditConnectionUserAction(dataSource = dataSource),
            mindMapRepository = get(),
            undoRedoRepository = get { parametersOf(mapId) },
            revisionRepository = get(),
            duplicateMapUseCase = get(),
            ratingManager = get(),
            readonly = readonly,
            mapRepository = get(),
            mapCopyPasteManager = get(),
            connectionRepository = get(),
            onDropNodeUseCase = get(),
            dragShadowFactory = get(),
            growthBook = get(),
        )
    }

    viewModel { (mapId: Long) ->
        MapInfoViewModel(
            mapId = mapId,
            toggleFavorite = get(),
            userProfileRepository = get(),
            mindMapRepository = get(),
            resourceProvider = get(),
            personRepository = get(),
            folderRepository = get(),
            planChecker = get(),
            duplicateMapUseCase = get(),
            clearMapUseCase = get(),
            shareLinkUseCase = get(),
            growthBook = get(),
        )
    }

    viewModel { (mapId: Long) ->
        MapThemePickerViewModel(
            mapId = mapId,
            mindMapRepository = get(),
            themeEntityRepository = get(),
            itemFactory = get(),
            editMapThemeUseCase = get(),
            ratingManager = get(),
            mapRepository = get(),
        )
    }

    viewModel {
        MapsDashboardViewModel(
            ratingManager = get(),
            subscriptionPlanRepository = get(),
            themeEntityRepository = get(),
            personRepository = get(),
            growthBook = get(),
            settings = get(),
        )
    }

    // viewModelOf fills every constructor parameter from the graph, so MapGridViewModel cannot
    // receive call-site parameters the way the definitions around it do.
    viewModelOf(::MapGridViewModel)

    // folderId is nullable, but it is still read by position, so callers must pass it explicitly,
    // even when it is null.
    viewModel { (folderId: Long?) ->
        MapGridButtonViewModel(
            folderId = folderId,
            planChecker = get(),
            preferenceRepository = get(),
            folderRepository = get(),
        )
    }

    viewModel {
        SettingsDialogViewModel(
            userProfileRepository = get(),
            personRepository = get(),
            logOutUseCase = get(),
            uploadLogsUseCase = get(),
        )
    }

    viewModel {
        PlanViewModel(
            userProfileRepository = get(),
            personRepository = get(),
            discountRepository = get(),
            preferenceRepository = get(),
            licenseRepository = get(),
            planItemFactory = get(),
            storeCoordinator = get(),
            resourceProvider = get(),
            planProvider = get(),
        )
    }

    // Order is nodeId, then mapId. Both are Long, so a swapped call site compiles and loads the
    // wrong node. The same holds for the attachment, task, note and icon picker definitions below.
    viewModel { (nodeId: Long, mapId: Long) ->
        CommentsViewModel(
            nodeId = nodeId,
            mapId = mapId,
            commentRepository = get(),
            rightRepository = get(),
            userProfileRepository = get(),
            commentItemMapper = get(),
            editNodeCommentUseCase = get(),
            mindMapRepository = get(),
            mapMemberRepository = get(),
            mentionTextConverter = get(),
            resourceProvider = get(),
            growthBook = get(),
            nodeRepository = get(),
            toggleThreadResolutionStatusUseCase = get(),
        )
    }

    // The rating link is read from string resources through androidContext() each time a view
    // model is created.
    viewModel {
        RatingViewModel(
            link = androidContext().getString(
                R.string.app_store_rating_link,
            ),
            ratingManager = get(),
        )
    }
    viewModel { HelpViewModel() }
    viewModel { (nodeId: Long, mapId: Long) ->
        AttachmentsViewModel(
            nodeId = nodeId,
            mapId = mapId,
            mindMapRepository = get(),
            nodeRepository = get(),
            textRenderer = get(),
            editNodeAttachmentUseCase = get(),
        )
    }
    viewModel { (nodeId: Long, mapId: Long) ->
        TaskDetailsViewModel(
            nodeId = nodeId,
            mapId = mapId,
            mindMapRepository = get(),
            taskDetailsRepository = get(),
        )
    }
    viewModel { (nodeId: Long, mapId: Long) ->
        NoteViewModel(
            nodeId = nodeId,
            mapId = mapId,
            nodeRepository = get(),
            editNodeNoteUseCase = get(),
            mindMapRepository = get(),
            emojiTextFormatter = get(),
            textRenderer = get(),
        )
    }
    viewModel { (nodeId: Long, mapId: Long) ->
        NodeIconPickerViewModel(
            nodeId = nodeId,
            mapId = mapId,
            mindMapRepository = get(),
            nodeRepository = get(),
            resourceProvider = get(),
            editNodeStyleUseCase = get(),
            editNodeImageUseCase = get(),
            iconsRepository = get(),
            mapRepository = get(),
        )
    }
    // parentFolderId may be null, but it must still be passed first, followed by
    // showChooseMapOption.
    viewModel { (parentFolderId: Long?, showChooseMapOption: Boolean) ->
        CreateMapViewModel(
            parentFolderId = parentFolderId,
            showChooseMapOption = showChooseMapOption,
            mapCreator = get(),
            planChecker = get(),
            createFolderChangeUseCase = get(),
        )
    }
    viewModel { PlaceholderViewModel() }
    // Takes a single mapId parameter, the same as MapInfoViewModel, MapThemePickerViewModel,
    // MapShareViewModel and MapViewBannerViewModel.
    viewModel { (mapId: Long) ->
        MapInviteViewModel(
            mapId = mapId,
            mindMapRepository = get(),
            mapMemberRepository = get(),
            resourceProvider = get(),
        )
    }
    viewModel { (mapId: Long) ->
        MapShareViewModel(
            mapId = mapId,
            shareLinkUseCase = get(),
            ratingManager = get(),
        )
    }
    // bind also registers this definition under BlitzIdeaListener, so a lookup by that type is
    // served by BlitzIdeaViewModelImpl.
    viewModel {
        BlitzIdeaViewModelImpl(
            resourceProvider = get(),
            mindMapRepository = get(),
            mapRepository = get(),
            networkMonitor = get(),
        )
    } bind BlitzIdeaListener::class

    viewModel {
        MoveFolderMapViewModel(
            moveMapUseCase = get(),
            moveFolderChangeUseCase = get(),
            folderRepository = get(),
        )
    }

    // Parameters are read as attachmentId, then nodeId. Both are Long, so swapping them at the
    // call site still compiles and silently loads the wrong attachment. resourceProvider comes
    // from AccountEnvironment.current when the view model is created, not from the graph, so a
    // later account change does not reach this instance.
    viewModel { (attachmentId: Long, nodeId: Long) ->
        AttachmentDetailViewModel(
            attachmentId = attachmentId,
            nodeId = nodeId,
            attachmentRepository = get(),
            editAttachmentUseCase = get(),
            previewForAttachmentUseCase = get(),
            mindMapRepository = get(),
            resourceProvider = AccountEnvironment.current.resourceProvider,
        )
    }

    viewModel { (mapId: Long) ->
        MapViewBannerViewModel(
            mapId = mapId,
            mindMapRepository = get(),
            networkMonitor = get(),
        )
    }
}
