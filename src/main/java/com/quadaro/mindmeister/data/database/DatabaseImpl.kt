/*
 * Builds and owns the app's local data layer: one object that lazily creates the Room database and
 * wires its DAOs into repositories, entity factories, change tracking and node-editing use cases,
 * then offers transaction helpers over that database. Data flows from a Jackson mapper into the
 * database's creation, from the database's DAOs into the repositories, and from the repositories
 * into the use cases, which also share one change repository, one user profile repository and one
 * local id generator. Nearly every member is a Kotlin lazy property, so declaration order does not
 * matter and each object is built once on first use. The companion's initialize must run before
 * anything reads instance.
 */
package com.quadaro.mindmeister.data.database

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.room.withTransaction
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonMapperBuilder
import com.google.gson.Gson
import com.quadaro.meisterkit.network.NetworkConnectionManager
import com.quadaro.meisterkit.utils.AccountEnvironment
import com.quadaro.mindmeister.AppColors
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeIdMapperImpl
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeLocalIdMapper
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeLocalIdMapperImpl
import com.quadaro.mindmeister.data.changes.ChangeProvider
import com.quadaro.mindmeister.data.changes.UndoFactory
import com.quadaro.mindmeister.data.changes.factory.MindMapFactory
import com.quadaro.mindmeister.data.changes.node.EditNodeUseCasesImpl
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.comment.EditNodeCommentUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionStyleUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionStyleUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.image.GetIconSizeUseCase
import com.quadaro.mindmeister.data.changes.node.image.GetIconSizeUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.image.MapImageRepositoryImpl
import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCase
import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.video.EditNodeVideoChangeUseCase
import com.quadaro.mindmeister.data.changes.node.video.EditNodeVideoChangeUseCaseImpl
import com.quadaro.mindmeister.data.changes.theme.EditMapThemeUseCase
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
import com.quadaro.mindmeister.data.repository.AttachmentEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ChangeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ChangeRepository
import com.quadaro.mindmeister.data.repository.CommentEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ConnectionEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.FolderRepositoryImpl
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.data.repository.MapEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.MindMapRepositoryImpl
import com.quadaro.mindmeister.data.repository.NodeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.PersonRepositoryImpl
import com.quadaro.mindmeister.data.repository.RightRepositoryImpl
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.repository.SharedPreferenceRepository
import com.quadaro.mindmeister.data.repository.SharedPreferenceRepositoryImpl
import com.quadaro.mindmeister.data.repository.StyleEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.ThemeEntityRepositoryImpl
import com.quadaro.mindmeister.data.repository.UserPreferencesRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepositoryImpl
import com.quadaro.mindmeister.data.subscription.PlanChecker
import com.quadaro.mindmeister.data.tasks.TaskDetailsFactory
import com.quadaro.mindmeister.data.tasks.TaskDetailsRepository
import com.quadaro.mindmeister.data.utils.LocalIdGenerator
import com.quadaro.mindmeister.data.utils.LocalIdGeneratorImpl
import com.quadaro.mindmeister.data.utils.color.SmartColorFactory
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as a hand-written dependency container: each override hands out the single shared instance
 * built here, so two callers asking for the same repository get the same object.
 */
class DatabaseImpl(
    applicationContext: Context,
    private val appDatabaseProvider: AppDatabaseProvider,
    private val appScope: CoroutineScope,
) : DatabaseRepository {

    /**
     * Kept so members built later, such as the shared-preference repository, file manager,
     * settings and smart colors, can reach resources and storage.
     */
    val context: Context = applicationContext

    /**
     * Unlike the lazy members below, these factories and the change repository adapter are built
     * eagerly while the constructor runs.
     */
    private val changeEntityFactory = ChangeEntityFactory()
    /**
     * This one adapter is both exposed as changeRepository and handed to changeEntityRepository,
     * so both paths see the same object.
     */
    private val changeRepositoryAdapter = ChangeRepository(changeEntityFactory)
    private val changeLocalIdMapper: ChangeLocalIdMapper = ChangeLocalIdMapperImpl()
    private val themeEntityFactory = ThemeEntityFactory()
    private val nodeEntityFactory = NodeEntityFactory()
    private val mapEntityFactory = MapEntityFactory()
    private val commentEntityFactory = CommentEntityFactory()
    private val styleEntityFactory = StyleEntityFactory()
    /**
     * Evaluated once while the constructor runs, so the account environment must already be
     * reachable when initialize is called.
     */
    override val networkConnectionManager: NetworkConnectionManager = AccountEnvironment.getAccountEnvironment().networkConnectionManager()

    /**
     * Building the database reads objectMapper, which builds the Jackson mapper on demand, so the
     * mapper always exists before the provider's create call. Kotlin's default lazy is
     * synchronized, so concurrent first reads still create only one database.
     */
    private val roomDatabase: AppDatabase by lazy { appDatabaseProvider.create(objectMapper) }
    val appDatabase: AppDatabase get() = roomDatabase
    /**
     * Repositories below name members declared further down; lazy resolution makes that legal. A
     * lazy whose initializer ends up reading itself would instead recurse until the stack
     * overflows, so keep the dependency graph acyclic when adding constructor arguments.
     */
    override val globalChangeRepository: GlobalChangeRepository by lazy { GlobalChangeRepository(appDatabase, appDatabase.globalChangeDao()) }
    override val personRepository: PersonRepositoryImpl by lazy { PersonRepositoryImpl(appDatabase, appDatabase.personDao(), userProfileRepository) }
    override val userProfileRepository: UserProfileRepositoryImpl by lazy { UserProfileRepositoryImpl(appDatabase.userProfileDao(), appScope) }
    /**
     * First access also builds the right repository, plan checker, map entity repository and mind
     * map factory, and through them the user profile and preference repositories.
     */
    override val mindMapRepository: MindMapRepositoryImpl by lazy {
        MindMapRepositoryImpl(
            appDatabase,
            appDatabase.mindMapDao(),
            rightRepository,
            planChecker,
            mapEntityRepository,
            mindMapFactory,
        )
    }
    override val folderRepository: FolderRepositoryImpl by lazy { FolderRepositoryImpl(appDatabase, appDatabase.folderDao(), mindMapRepository) }
    override val rightRepository: RightRepositoryImpl by lazy { RightRepositoryImpl(appDatabase.rightDao()) }
    /**
     * The private lazy field and the public getter below return one instance, which is also passed
     * on to the theme repository and user preferences repository.
     */
    private val sharedPrefsRepository: SharedPreferenceRepository by lazy { SharedPreferenceRepositoryImpl(appScope, context) }
    override val sharedPreferenceRepository: SharedPreferenceRepository get() = sharedPrefsRepository
    /**
     * Shares attachmentEntityFactory, and so the common localIdGenerator, with any other holder of
     * that factory.
     */
    override val attachmentEntityRepository: AttachmentEntityRepositoryImpl by lazy {
        AttachmentEntityRepositoryImpl(
            appDatabase.attachmentEntityDao(),
            appDatabase.nodeAttachmentDao(),
            attachmentEntityFactory,
            mapFileManager,
        )
    }
    override val commentEntityRepository: CommentEntityRepositoryImpl by lazy { CommentEntityRepositoryImpl(appDatabase.commentEntityDao(), commentEntityFactory) }
    override val connectionEntityRepository: ConnectionEntityRepositoryImpl by lazy {
        ConnectionEntityRepositoryImpl(
            appDatabase.connectionEntityDao(),
            connectionEntityFactory,
            nodeEntityRepository,
        )
    }
    /**
     * Node repository depends on the attachment and comment repositories, while the connection
     * repository above depends on it, so the first read of connectionEntityRepository builds all
     * four.
     */
    override val nodeEntityRepository: NodeEntityRepositoryImpl by lazy {
        NodeEntityRepositoryImpl(
            appDatabase.nodeEntityDao(),
            nodeEntityFactory,
            attachmentEntityRepository,
            commentEntityRepository,
        )
    }
    /**
     * Receives this container itself as well as the mind map DAO, so it can reach other
     * repositories and the transaction helpers without extra constructor arguments.
     */
    override val mapEntityRepository: MapEntityRepositoryImpl by lazy {
        MapEntityRepositoryImpl(
            appDatabase.mapEntityDao(),
            themeEntityRepository,
            mapEntityFactory,
            this,
            connectionEntityRepository,
            nodeEntityRepository,
            appDatabase.mindMapDao(),
        )
    }
    /**
     * The theme repository uses this same instance and also gets the raw style DAO and the style
     * factory directly.
     */
    val styleEntityRepository: StyleEntityRepositoryImpl by lazy { StyleEntityRepositoryImpl(appDatabase.styleEntityDao(), styleEntityFactory) }
    override val themeEntityRepository: ThemeEntityRepositoryImpl by lazy {
        ThemeEntityRepositoryImpl(
            appDatabase.themeEntityDao(),
            themeEntityFactory,
            styleEntityRepository,
            appDatabase.styleEntityDao(),
            styleEntityFactory,
            sharedPreferenceRepository,
        )
    }
    /**
     * Gathers the map, image, attachment, undo, change-provider and id-mapping objects plus this
     * container, and every edit use case below writes through this single instance.
     */
    override val changeEntityRepository: ChangeEntityRepositoryImpl by lazy {
        ChangeEntityRepositoryImpl(
            appDatabase.changeEntityDao(),
            mapEntityRepository,
            mapImageRepository,
            attachmentEntityRepository,
            undoFactory,
            changeProvider,
            this,
            changeRepositoryAdapter,
            changeIdMapper,
            changeLocalIdMapper,
            userProfileRepository,
        )
    }

    /**
     * Returns the eagerly built adapter, so it is available even before the database has been
     * created.
     */
    override val changeRepository: ChangeRepository get() = changeRepositoryAdapter

    /**
     * Reads from the map, node, comment, attachment, connection and mind map repositories; the
     * connection factory handed in here is the same lazy instance that the connection repository
     * uses.
     */
    val changeProvider: ChangeProvider by lazy {
        ChangeProvider(
            mapEntityRepository,
            nodeEntityRepository,
            commentEntityRepository,
            attachmentEntityRepository,
            connectionEntityRepository,
            connectionEntityFactory,
            mindMapRepository,
        )
    }

    /**
     * Resolves ids across nodes, comments, themes, attachments and connections, and draws new ids
     * from the shared localIdGenerator.
     */
    override val changeIdMapper: ChangeIdMapperImpl by lazy {
        ChangeIdMapperImpl(
            nodeEntityRepository,
            commentEntityRepository,
            themeEntityRepository,
            attachmentEntityRepository,
            localIdGenerator,
            connectionEntityRepository,
        )
    }
    /**
     * Aggregates the individual edit use cases; the instances passed in are the same ones exposed
     * through the override properties below, so editing through either route uses the same
     * objects.
     */
    private val editNodeUseCase by lazy {
        EditNodeUseCasesImpl(
            nodeEntityRepository,
            changeEntityRepository,
            editNodeAttachmentUseCase,
            editNodeCommentUseCase,
            editNodeImageUseCase,
            editNodeNoteUseCase,
            editNodeStyleUseCase,
            userProfileRepository,
            editConnectionUseCase,
            editNodeVideoChangeUseCase,
            editNodeTaskChangeUseCase,
        )
    }

    override val editNodeUseCases: EditNodeUseCasesImpl get() = editNodeUseCase

    /**
     * First access also resolves smartColorFactory, which reads color resources from the context.
     */
    override val editNodeStyleUseCase: EditNodeStyleUseCaseImpl by lazy {
        EditNodeStyleUseCaseImpl(
            nodeEntityRepository,
            smartColorFactory,
            changeEntityRepository,
            userProfileRepository,
        )
    }

    /**
     * Each edit use case below takes changeEntityRepository and userProfileRepository, so changes
     * they make go through the one change store shared with every other edit use case.
     */
    override val editConnectionStyleUseCase: EditConnectionStyleUseCase by lazy {
        EditConnectionStyleUseCaseImpl(
            connectionEntityRepository,
            nodeEntityRepository,
            userProfileRepository,
            changeEntityRepository,
        )
    }

    override val editNodeNoteUseCase: EditNodeNoteUseCaseImpl by lazy {
        EditNodeNoteUseCaseImpl(
            nodeEntityRepository,
            changeEntityRepository,
            userProfileRepository,
        )
    }

    /**
     * Needs the file manager and icon-size use case in addition to the usual repositories, so
     * image edits also touch files tied to node entities.
     */
    override val editNodeImageUseCase: EditNodeImageUseCaseImpl by lazy {
        EditNodeImageUseCaseImpl(
            nodeEntityRepository,
            changeEntityRepository,
            mapFileManager,
            userProfileRepository,
            localIdGenerator,
            getIconSizeUseCase,
        )
    }

    /**
     * Comment and attachment edits take the shared localIdGenerator, so ids they assign come from
     * the same generator used by the id mapper and attachment factory.
     */
    override val editNodeCommentUseCase: EditNodeCommentUseCaseImpl by lazy {
        EditNodeCommentUseCaseImpl(
            commentEntityRepository,
            nodeEntityRepository,
            changeEntityRepository,
            userProfileRepository,
            localIdGenerator,
        )
    }

    override val editNodeAttachmentUseCase: EditNodeAttachmentUseCaseImpl by lazy {
        EditNodeAttachmentUseCaseImpl(
            attachmentEntityRepository,
            nodeEntityRepository,
            changeEntityRepository,
            userProfileRepository,
            localIdGenerator,
        )
    }

    /**
     * Reuses editNodeStyleUseCase, so theme changes apply node styles through the same instance
     * that direct style edits use.
     */
    override val editMapThemeUseCase: EditMapThemeUseCase by lazy {
        EditMapThemeUseCase(
            mapEntityRepository,
            nodeEntityRepository,
            changeEntityRepository,
            editNodeStyleUseCase,
            userProfileRepository,
        )
    }

    override val editConnectionUseCase: EditConnectionUseCase by lazy {
        EditConnectionUseCaseImpl(
            changeEntityRepository,
            connectionEntityRepository,
            nodeEntityRepository,
            userProfileRepository,
            localIdGenerator,
        )
    }

    /**
     * Private, so the video and task edit use cases are reached only through editNodeUseCases.
     */
    private val editNodeVideoChangeUseCase: EditNodeVideoChangeUseCase by lazy {
        EditNodeVideoChangeUseCaseImpl(
            changeEntityRepository,
            nodeEntityRepository,
            userProfileRepository,
        )
    }

    private val editNodeTaskChangeUseCase: EditNodeTaskChangeUseCase by lazy {
        EditNodeTaskChangeUseCaseImpl(
            changeEntityRepository,
            nodeEntityRepository,
            userProfileRepository,
        )
    }

    /**
     * Shared by changeEntityRepository; built from the file manager and node repository.
     */
    val mapImageRepository: MapImageRepositoryImpl by lazy {
        MapImageRepositoryImpl(
            mapFileManager,
            nodeEntityRepository,
        )
    }
    /**
     * Talks to the node DAO directly instead of going through nodeEntityRepository.
     */
    override val mapFileManager: MapFileManager by lazy { MapFileManager(context, appDatabase.nodeEntityDao()) }
    /**
     * Each container creates its own Gson instance for settings.
     */
    override val settings: Settings by lazy { Settings(context, Gson()) }
    /**
     * Colors are resolved from resources once, on first access, and stay fixed for the lifetime of
     * this object.
     */
    val smartColorFactory: SmartColorFactory by lazy {
        SmartColorFactory(
            HexColor.from(ContextCompat.getColor(context, AppColors.smartColorPrimary)),
            HexColor.from(ContextCompat.getColor(context, AppColors.smartColorSecondary)),
        )
    }

    private val connectionEntityFactory by lazy { ConnectionEntityFactory() }
    private val attachmentEntityFactory by lazy { AttachmentEntityFactory(localIdGenerator) }
    override val undoFactory: UndoFactory by lazy { UndoFactory() }
    override val planChecker: PlanChecker by lazy {
        PlanChecker(appDatabase.mindMapDao(), userProfileRepository, userPreferencesRepository)
    }
    override val userPreferencesRepository: UserPreferencesRepository by lazy { UserPreferencesRepository(sharedPreferenceRepository) }
    /**
     * Registers the project's converters on a Kotlin-aware Jackson mapper; within this container
     * it is used only when the database is created.
     */
    private val databaseJsonMapper by lazy { jacksonMapperBuilder().addModule(addConverters(SimpleModule())).build() }
    private val objectMapper: ObjectMapper get() = databaseJsonMapper
    /**
     * One generator shared by the attachment factory, id mapper and the comment, attachment, image
     * and connection edit use cases.
     */
    override val localIdGenerator: LocalIdGenerator by lazy { LocalIdGeneratorImpl() }
    val mindMapFactory: MindMapFactory by lazy { MindMapFactory(userProfileRepository) }
    override val taskDetailsRepository: TaskDetailsRepository by lazy {
        TaskDetailsRepository(nodeEntityRepository, taskDetailsFactory)
    }
    private val taskDetailsFactory by lazy { TaskDetailsFactory() }
    private val getIconSizeUseCase: GetIconSizeUseCase by lazy { GetIconSizeUseCaseImpl(nodeEntityRepository) }

    companion object {
        /**
         * Reading this before initialize throws UninitializedPropertyAccessException. A second
         * initialize call replaces it with a fresh container whose own lazies would call
         * appDatabaseProvider.create again, while earlier holders keep the old one.
         */
        lateinit var instance: DatabaseImpl

        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun initialize(
            applicationContext: Context,
            appDatabaseProvider: AppDatabaseProvider,
            appScope: CoroutineScope,
        ) {
            instance = DatabaseImpl(
                applicationContext = applicationContext,
                appDatabaseProvider = appDatabaseProvider,
                appScope = appScope,
            )
        }
    }

    private fun runTask(workTask: TransactionTask) {
        workTask.execute()
    }

    /**
     * Runs on the calling thread and blocks until the transaction ends. Room rolls the transaction
     * back when the task throws; the exception is caught rather than rethrown and passed to the
     * callback, which gets null on success. With a null callback, failures are dropped silently.
     */
    override fun runTransactionSync(task: TransactionTask, callback: ExceptionCallback?) {
        try {
            appDatabase.runInTransaction { runTask(task) }
            // This call sits inside the try, so an exception thrown by the callback on success is
            // caught and delivered to the same callback as an error.
            callback?.onCompletion(null)
        } catch (error: Exception) {
            callback?.onCompletion(error)
        }
    }

    /**
     * Returns at once; the task runs in a suspending Room transaction on the IO dispatcher inside
     * appScope, and the callback is always posted to the main thread, with null on success or the
     * caught exception. Cancelling appScope mid-transaction throws CancellationException, which is
     * an Exception and so is posted to the callback as well.
     */
    override fun runTransactionAsync(task: TransactionTask, callback: ExceptionCallback?) {
        // The handler is bound to the main looper, not the caller's, so it can be created from any
        // thread.
        val mainthread = Handler(Looper.getMainLooper())
        appScope.launch(Dispatchers.IO) {
            try {
                appDatabase.withTransaction { task.execute() }
                mainthread.post {
                    callback?.onCompletion(null)
                }
            } catch (error: Exception) {
                mainthread.post {
                    callback?.onCompletion(error)
                }
            }
        }
    }

    /**
     * Adapts plain lambdas to the synchronous path. onError is invoked on success too, with null,
     * so callers must check the argument before treating the call as a failure.
     */
    override fun runTransaction(
        task: () -> Unit,
        onError: ((Exception?) -> Unit)?,
    ) {
        runTransactionSync(
            task = object : DatabaseRepository.TransactionTask {
                override fun execute() {
                    task()
                }
            },
            callback = object : DatabaseRepository.ExceptionCallback {
                override fun onCompletion(e: Exception?) {
                    onError?.invoke(e)
                }
            },
        )
    }

    /**
     * Clears every table synchronously on the calling thread; the empty onError discards any
     * failure, so callers cannot tell whether the wipe succeeded.
     */
    override fun deleteAll() {
        runTransaction(
            task = { appDatabase.clearAllTables() },
            onError = {},
        )
    }

    /**
     * Suspends while block runs inside a Room transaction and returns block's result; if block
     * throws, the transaction is rolled back and the exception propagates to the caller.
     */
    override suspend fun <T> withRoomDatabase(block: suspend () -> T): T {
        return appDatabase.withTransaction {
            block()
        }
    }

    /**
     * Same transaction wrapping as withRoomDatabase, for blocks that return nothing.
     */
    override suspend fun withTransaction(block: suspend () -> Unit) {
        appDatabase.withTransaction {
            block()
        }
    }
}
