/*
 * Registers the data layer with Koin: a Room AppDatabase built eagerly at startup, its DAOs, and
 * the repositories, use cases and entity factories built on them. Each is constructed by resolving
 * its constructor arguments by type, and most are exposed through an interface via bind. Nearly
 * all definitions are singletons created on first request and shared by every consumer;
 * PlanChecker and UndoRedoRepository are factories, and the latter needs a map id passed as a
 * parameter when it is resolved. androidContext() is called here, so Koin must be started with an
 * Android context before these definitions are resolved.
 */
package com.quadaro.mindmeister.di

import app.transaction.RoomTaskRunner
import experiments.ExperimentationServiceFactory
import experiments.GrowthBookFeatureFlags
import experiments.GrowthBookValues
import androidx.core.content.ContextCompat
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonMapperBuilder
import com.google.gson.Gson
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeIdMapper
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeIdMapperImpl
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeLocalIdMapper
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeLocalIdMapperImpl
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.MindMeisterApplication
import com.quadaro.mindmeister.data.changes.ChangeProvider
import com.quadaro.mindmeister.data.changes.UndoFactory
import com.quadaro.mindmeister.data.changes.UndoRedoRepository
import com.quadaro.mindmeister.data.changes.UndoRedoRepositoryImpl
import com.quadaro.mindmeister.data.changes.factory.MindMapFactory
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCase
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.comment.EditNodeCommentUseCase
import com.quadaro.mindmeister.data.changes.node.comment.EditNodeCommentUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionStyleUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionStyleUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCase
import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.image.GetIconSizeUseCase
import com.quadaro.mindmeister.data.changes.node.image.GetIconSizeUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.image.MapImageRepository
import com.quadaro.mindmeister.data.changes.node.image.MapImageRepositoryImpl
import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCase
import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCase
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCase
import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.video.EditNodeVideoChangeUseCase
import com.quadaro.mindmeister.data.changes.node.video.EditNodeVideoChangeUseCaseImpl
import com.quadaro.mindmeister.data.changes.theme.EditMapThemeUseCase
import com.quadaro.mindmeister.data.database.AppDatabase
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.local.AttachmentEntityFactory
import com.quadaro.mindmeister.data.model.local.CommentEntityFactory
import com.quadaro.mindmeister.data.model.local.MapEntityFactory
import com.quadaro.mindmeister.data.model.local.converter.addConverters
import com.quadaro.mindmeister.data.model.local.mapper.ChangeEntityFactory
import com.quadaro.mindmeister.data.model.local.mapper.ConnectionEntityFactory
import com.quadaro.mindmeister.data.model.local.mapper.NodeEntityFactory
import com.quadaro.mindmeister.data.model.local.mapper.StyleEntityFactory
import com.quadaro.mindmeister.data.model.local.mapper.ThemeEntityFactory
import com.quadaro.mindmeister.data.repository.RightRepository
import com.quadaro.mindmeister.data.repository.AttachmentEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ChangeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ChangeRevisionBuilder
import com.quadaro.mindmeister.data.repository.CommentEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.ConnectionEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.FolderRepositoryImpl
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepositoryImpl
import com.quadaro.mindmeister.data.repository.MapMemberRepository
import com.quadaro.mindmeister.data.repository.MapMemberRepositoryImpl
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MapEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.MapRightRepositoryImpl
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepositoryImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.repository.NodeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.PersonRepositoryImpl
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.SharedPreferenceRepositoryImpl
import com.quadaro.mindmeister.data.repository.StyleEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ThemeListRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.data.repository.UserPreferenceRepository
import com.quadaro.mindmeister.data.repository.UserPreferencesRepositoryImpl
import com.quadaro.mindmeister.data.repository.UserProfileRepositoryImpl
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.subscription.PlanCheckerImpl
import com.quadaro.mindmeister.data.subscription.PlanChecker
import com.quadaro.mindmeister.data.tasks.TaskDetailsRepository
import com.quadaro.mindmeister.data.tasks.TaskDetailsFactory
import com.quadaro.mindmeister.data.utils.LongSource
import com.quadaro.mindmeister.data.utils.UuidLongSource
import com.quadaro.mindmeister.data.utils.color.SmartColorFactory
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import com.quadaro.mindmeister.feature.copypaste.MapCopyPasteManager
import com.quadaro.mindmeister.feature.image.icon.IconsRepository
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.AndroidResourceProvider
import com.quadaro.meisterkit.experimentation.ExperimentationService
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin Module for Data Layer (Database, Repositories, Factories).
 */
val databaseModule = module {

    // Database
    single(createdAtStart = true) {
        // Built eagerly when Koin starts, so a failure to open the database shows up at startup
        // instead of at the first DAO request. The string is passed to AppDatabase.getDatabase as the
        // database name, and every DAO below comes from this one instance.
        AppDatabase.getDatabase(
            get(),
            "mindmeister-db",
            get(),
            get()
        )
    }
    // IconsRepository is also built eagerly when Koin starts, with its four constructor arguments
    // resolved by type, so a missing binding for any of them fails at startup rather than on first
    // use.
    single(createdAtStart = true) { IconsRepository(get(), get(), get(), get()) }
    // Each DAO is a singleton keyed by its getter's return type, and all of them come from the one
    // AppDatabase above, so every consumer of a given DAO shares the same object backed by the
    // same database.
    single { get<AppDatabase>().getChangeEntityDao() }
    single { get<AppDatabase>().getGlobalChangeDao() }
    single { get<AppDatabase>().getPersonDao() }
    single { get<AppDatabase>().getPersonDao() } // PersonDao is registered twice
    single { get<AppDatabase>().getUserProfileDao() }
    single { get<AppDatabase>().getFolderDao() }
    single { get<AppDatabase>().getMindMapDao() }
    single { get<AppDatabase>().getMapMemberDao() }
    single { get<AppDatabase>().getAttachmentEntityDao() }
    // These DAO singles are lazy, so a DAO getter left out of this list makes a class asking for
    // that DAO fail only when that class is first resolved, not when Koin starts.
    single { get<AppDatabase>().getNodeAttachmentEntityDao() }
    single { get<AppDatabase>().getCommentEntityDao() }
    single { get<AppDatabase>().getConnectionEntityDao() }
    single { get<AppDatabase>().getNodeEntityDao() }
    single { get<AppDatabase>().getMapEntityDao() }
    single { get<AppDatabase>().getStyleEntityDao() }
    single { get<AppDatabase>().getThemeEntityDao() }
    single { get<AppDatabase>().getChangeEntityDao() } // ChangeEntityDao is registered twice

    // Application-wide coroutine scope
    single<CoroutineScope> { MindMeisterApplication.applicationScope }

    // Jackson
    single<JsonMapper> { jacksonMapperBuilder().addModule(SimpleModule().addConverters()).build() } bind ObjectMapper::class

    // Smart node colors: dark text on light backgrounds, white on dark ones. One instance is
    // shared by every consumer.
    single {
        // The two colors are read from resources once, when this single is first created, and kept
        // for the rest of the process.
        SmartColorFactory(
            HexColor.from(ContextCompat.getColor(androidContext(), R.color.smart_color_dark)),
            HexColor.from(ContextCompat.getColor(androidContext(), android.R.color.white)),
        )
    }

    // Repositories
    singleOf(::GlobalChangeRepositoryImpl) bind GlobalChangeRepository::class
    // singleOf resolves every constructor parameter of the implementation with get(), and bind
    // adds the interface as a second key for the same instance, so asking for PersonRepository or
    // PersonRepositoryImpl yields one shared object.
    singleOf(::PersonRepositoryImpl) bind PersonRepository::class
    singleOf(::UserProfileRepositoryImpl) bind UserProfileRepository::class
    singleOf(::MindMapRepositoryImpl) bind MindMapRepository::class
    singleOf(::FolderRepositoryImpl) bind FolderRepository::class
    singleOf(::MapMemberRepositoryImpl) bind MapMemberRepository::class
    singleOf(::MapRightRepositoryImpl) bind RightRepository::class
    // SharedPreferenceRepositoryImpl can be resolved as TokenRepository or by its own class; no
    // other type is bound to it here.
    singleOf(::SharedPreferenceRepositoryImpl) bind TokenRepository::class
    singleOf(::AttachmentEntityRepositoryImpl) bind AttachmentRepository::class
    singleOf(::CommentEntityRepositoryImpl) bind CommentRepository::class
    singleOf(::ConnectionEntityRepositoryImpl) bind ConnectionRepository::class
    singleOf(::NodeEntityRepositoryImpl) bind NodeRepository::class
    singleOf(::MapEntityRepositoryImpl) bind MapRepository::class
    // Requests for ThemeListRepository receive StyleEntityRepositoryImpl, while
    // ThemeEntityRepositoryImpl is bound separately to ThemeEntityRepository on the next line.
    singleOf(::StyleEntityRepositoryImpl) bind ThemeListRepository::class
    singleOf(::ThemeEntityRepositoryImpl) bind ThemeEntityRepository::class
    // RoomTaskRunner has no interface binding, so consumers must request the concrete class.
    singleOf(::RoomTaskRunner)
    // The change repository can be resolved only as RevisionRepository or by its own class.
    singleOf(::ChangeEntityRepositoryImpl) bind RevisionRepository::class

    // Changes and use cases
    singleOf(::ChangeProvider)
    // ChangeIdMapperImpl and ChangeLocalIdMapperImpl, bound further down, are separate singles
    // with separate instances, each found only under its own interface or class.
    singleOf(::ChangeIdMapperImpl) bind ChangeIdMapper::class
    singleOf(::EditNodeStyleUseCaseImpl) bind EditNodeStyleUseCase::class
    singleOf(::EditConnectionStyleUseCaseImpl) bind EditConnectionStyleUseCase::class
    singleOf(::EditNodeNoteUseCaseImpl) bind EditNodeNoteUseCase::class
    singleOf(::EditNodeImageUseCaseImpl) bind EditNodeImageUseCase::class
    singleOf(::EditNodeCommentUseCaseImpl) bind EditNodeCommentUseCase::class
    singleOf(::EditNodeAttachmentUseCaseImpl) bind EditNodeAttachmentUseCase::class
    singleOf(::EditMapThemeUseCase) bind EditMapThemeUseCase::class
    singleOf(::EditConnectionUseCaseImpl) bind EditConnectionUseCase::class
    singleOf(::EditNodeVideoChangeUseCaseImpl) bind EditNodeVideoChangeUseCase::class
    singleOf(::EditNodeTaskChangeUseCaseImpl) bind EditNodeTaskChangeUseCase::class
    // MapImageRepositoryImpl sits with the use cases but is bound like the repositories, as one
    // MapImageRepository instance shared by all callers.
    singleOf(::MapImageRepositoryImpl) bind MapImageRepository::class

    // Undo manager
    singleOf(::Settings)
    // The entity factories below are singletons as well, so any state they hold is shared by every
    // caller in the process.
    singleOf(::ChangeEntityFactory)
    singleOf(::ConnectionEntityFactory)
    singleOf(::ChangeRevisionBuilder)
    singleOf(::ChangeLocalIdMapperImpl) bind ChangeLocalIdMapper::class
    singleOf(::ThemeEntityFactory)
    singleOf(::NodeEntityFactory)
    singleOf(::MapEntityFactory)
    singleOf(::CommentEntityFactory)
    singleOf(::StyleEntityFactory)
    singleOf(::AttachmentEntityFactory)
    singleOf(::UndoFactory)
    // factoryOf builds a fresh PlanCheckerImpl on every request, unlike the singles around it.
    // Each consumer therefore gets its own instance, and that instance's constructor arguments are
    // resolved again each time.
    factoryOf(::PlanCheckerImpl) bind PlanChecker::class
    singleOf(::UserPreferencesRepositoryImpl) bind UserPreferenceRepository::class
    // Every class that asks for LongSource gets this one UuidLongSource. To change how those
    // values are produced, only this binding has to change.
    singleOf(::UuidLongSource) bind LongSource::class
    singleOf(::MindMapFactory)
    singleOf(::TaskDetailsRepository)
    singleOf(::TaskDetailsFactory)
    singleOf(::GetIconSizeUseCaseImpl) bind GetIconSizeUseCase::class
    // Gson is created with its no-argument constructor. It therefore has Gson's default
    // configuration and none of the converters added to the Jackson mapper above.
    singleOf(::Gson)
    singleOf(::MapFileManager)

    // DataManager's constructor parameters are all resolved from the container, so each of them
    // needs a definition in a loaded module, or resolving DataManager fails.
    singleOf(::DataManager)
    // Consumers ask for ResourceProvider and receive this single AndroidResourceProvider, whose
    // constructor arguments are also resolved by type.
    singleOf(::AndroidResourceProvider) bind ResourceProvider::class

    // A new undo/redo repository per map id
    factory { (mapId: Long) -> UndoRedoRepositoryImpl(mapId, get(), get()) } bind UndoRedoRepository::class

    // Experimentation
    singleOf(::GrowthBookFeatureFlags) bind GrowthBookValues::class
    // Only the created ExperimentationService is registered, not the factory. The factory and
    // createExperimentationService() run once, on the first request, and the result is reused
    // afterwards.
    single { ExperimentationServiceFactory(get(), get(), get()).createExperimentationService() } bind ExperimentationService::class

    // Apart from the createdAtStart definitions, everything here is lazy, so placing
    // MapCopyPasteManager last does not tie it to the order of the lines above. Its constructor
    // arguments are resolved whenever it is first requested.
    singleOf(::MapCopyPasteManager)
}
