/*
 * Builds and holds one set of Room-backed repositories over the AppDatabase that
 * appDatabaseProvider supplies, and runs transactions on that database. initRepositories opens the
 * database, builds every DAO-backed repository in dependency order and assigns them to the public
 * fields. The same method runs again after the database is closed by resetDatabase or by a failed
 * deleteAll, so every field is swapped to a fresh set bound to the new AppDatabase. Transactions
 * run in two ways: runTransaction blocks the calling thread and reports to the callback there,
 * while runInTransaction runs on an IO coroutine and posts the result to the main thread.
 */
package com.quadaro.mindmeisterkit.database

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.room.withTransaction
import com.fasterxml.jackson.databind.ObjectMapper
import com.quadaro.mindmeisterkit.changes.panda.ChangeProvider
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ChangeEntityFactory
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ConnectionEntityFactory
import com.quadaro.mindmeisterkit.model.panda.local.mapper.StyleEntityFactory
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ThemeEntityFactory
import com.quadaro.mindmeisterkit.repository.AttachmentRepository
import com.quadaro.mindmeisterkit.repository.AttachmentRepositoryImpl
import com.quadaro.mindmeisterkit.repository.BoundaryRepository
import com.quadaro.mindmeisterkit.repository.BoundaryRepositoryImpl
import com.quadaro.mindmeisterkit.repository.ChangeRepository
import com.quadaro.mindmeisterkit.repository.ChangeRepositoryImpl
import com.quadaro.mindmeisterkit.repository.CommentRepository
import com.quadaro.mindmeisterkit.repository.CommentRepositoryImpl
import com.quadaro.mindmeisterkit.repository.FolderRepository
import com.quadaro.mindmeisterkit.repository.FolderRepositoryImpl
import com.quadaro.mindmeisterkit.repository.GlobalChangeRepository
import com.quadaro.mindmeisterkit.repository.GlobalChangeRepositoryImpl
import com.quadaro.mindmeisterkit.repository.ImageRepository
import com.quadaro.mindmeisterkit.repository.ImageRepositoryImpl
import com.quadaro.mindmeisterkit.repository.MapThemeRepository
import com.quadaro.mindmeisterkit.repository.MapThemeRepositoryImpl
import com.quadaro.mindmeisterkit.repository.MindMapRepository
import com.quadaro.mindmeisterkit.repository.MindMapRepositoryImpl
import com.quadaro.mindmeisterkit.repository.NodeConnectorRepository
import com.quadaro.mindmeisterkit.repository.NodeConnectorRepositoryImpl
import com.quadaro.mindmeisterkit.repository.NodeRepository
import com.quadaro.mindmeisterkit.repository.NodeRepositoryImpl
import com.quadaro.mindmeisterkit.repository.NodeStyleRepository
import com.quadaro.mindmeisterkit.repository.NodeStyleRepositoryImpl
import com.quadaro.mindmeisterkit.repository.PersonRepository
import com.quadaro.mindmeisterkit.repository.PersonRepositoryImpl
import com.quadaro.mindmeisterkit.repository.RightRepository
import com.quadaro.mindmeisterkit.repository.RightRepositoryImpl
import com.quadaro.mindmeisterkit.repository.SlideNodeRepository
import com.quadaro.mindmeisterkit.repository.SlideNodeRepositoryImpl
import com.quadaro.mindmeisterkit.repository.SlideRepository
import com.quadaro.mindmeisterkit.repository.SlideRepositoryImpl
import com.quadaro.mindmeisterkit.repository.TaskRepository
import com.quadaro.mindmeisterkit.repository.TaskRepositoryImpl
import com.quadaro.mindmeisterkit.repository.UserProfileRepository
import com.quadaro.mindmeisterkit.repository.UserProfileRepositoryImpl
import com.quadaro.mindmeisterkit.repository.VideoRepository
import com.quadaro.mindmeisterkit.repository.VideoRepositoryImpl
import com.quadaro.mindmeisterkit.repository.VoteRepository
import com.quadaro.mindmeisterkit.repository.VoteRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.AttachmentEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.AttachmentEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.CommentEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.CommentEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.LinkEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.LinkEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.NodeEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.StyleEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.StyleEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.TaskEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.TaskEntityRepositoryImpl
import com.quadaro.mindmeisterkit.repository.panda.ThemeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.ThemeEntityRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DatabaseImpl(applicationContext: Context, appDatabaseProvider: AppDatabaseProvider) : Database {

    companion object {
        /**
         * Process-wide handle set only by create2; reading it before create2 has run throws
         * UninitializedPropertyAccessException because it is lateinit.
         */
        lateinit var instance: DatabaseImpl

        /**
         * JvmStatic lets Java callers use DatabaseImpl.create2 directly; each call builds a new
         * DatabaseImpl, which opens the database through the provider and replaces any earlier
         * instance.
         */
        @JvmStatic
        fun create2(applicationContext: Context, appDatabaseProvider: AppDatabaseProvider) {
            instance = DatabaseImpl(applicationContext, appDatabaseProvider)
        }
    }

    /**
     * Created once per DatabaseImpl and not rebuilt by initRepositories, so every
     * ChangeEntityRepositoryImpl built on a rebuild receives this same factory.
     */
    override val changeEntityFactory: ChangeEntityFactory by lazy { ChangeEntityFactory() }
    /**
     * Built by initRepositories from the node and map entity repositories current at that moment,
     * and rebuilt on every call. It is created there before changeEntityRepository, so those
     * two repositories must be assigned before changeEntityRepository.
     */
    override val changeProvider: ChangeProvider
        get() = currentChangeProvider
    /**
     * Backing field for changeProvider; it is assigned in initRepositories, which the init block
     * runs, so changeProvider can be read once construction finishes.
     */
    private lateinit var currentChangeProvider: ChangeProvider

    /**
     * Built on first use, which is the first initRepositories call, and then passed to
     * provideDatabase on every rebuild, so all databases opened here share one mapper.
     */
    val jsonMapper: ObjectMapper by lazy { createJsonMapper() }
    /**
     * Kept so initRepositories can hand it to MapThemeRepositoryImpl on each rebuild.
     */
    val context: Context = applicationContext

    private val appDatabaseProvider = appDatabaseProvider
    /**
     * Shared by every ThemeEntityRepositoryImpl across rebuilds, unlike the StyleEntityFactory,
     * which initRepositories creates anew each time.
     */
    private val themeEntityFactory = ThemeEntityFactory()
    /**
     * SupervisorJob keeps one failed transaction coroutine from cancelling the others launched
     * here, and Dispatchers.IO keeps database work off the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * All lateinit repositories below are assigned by initRepositories and replaced on each
     * rebuild; a caller that kept an older reference still holds a repository bound to the
     * previous AppDatabase.
     */
    override lateinit var themeEntityRepository: ThemeEntityRepository
    override lateinit var changeEntityRepository: ChangeEntityRepository
    override lateinit var nodeEntityRepository: com.quadaro.mindmeisterkit.repository.panda.NodeRepository
    lateinit var linkEntityRepository: LinkEntityRepository
    lateinit var styleEntityRepository: StyleEntityRepository
    override lateinit var attachmentEntityRepository: AttachmentEntityRepository
    override lateinit var commentEntityRepository: CommentEntityRepository
    override lateinit var taskEntityRepository: TaskEntityRepository
    override lateinit var mapEntityRepository: MapEntityRepository

    /**
     * Replaced on every initRepositories call; the transaction methods read it when they run, so
     * they use whichever database is current at that moment.
     */
    lateinit var roomDatabase: AppDatabase

    override lateinit var globalChangeRepository: GlobalChangeRepository
    override lateinit var slideNodeRepository: SlideNodeRepository
    override lateinit var slideRepository: SlideRepository
    override lateinit var videoRepository: VideoRepository
    override lateinit var rightRepository: RightRepository
    override lateinit var userProfileRepository: UserProfileRepository
    override lateinit var taskRepository: TaskRepository
    override lateinit var imageRepository: ImageRepository
    override lateinit var changeRepository: ChangeRepository
    override lateinit var nodeConnectorRepository: NodeConnectorRepository
    override lateinit var nodeStyleRepository: NodeStyleRepository
    override lateinit var boundaryRepository: BoundaryRepository
    override lateinit var personRepository: PersonRepository
    override lateinit var attachmentRepository: AttachmentRepository
    override lateinit var voteRepository: VoteRepository
    override lateinit var commentRepository: CommentRepository
    override lateinit var folderRepository: FolderRepository
    override lateinit var nodeRepository: NodeRepository
    override lateinit var mapThemeRepository: MapThemeRepository
    override lateinit var mindMapRepository: MindMapRepository

    /**
     * This block sits after the property initializers, so appDatabaseProvider, themeEntityFactory
     * and context are already set when initRepositories reads them; if it were moved above them,
     * those fields would still be null.
     */
    init {
        initRepositories()
    }

    /**
     * Runs synchronously through runTransaction, so it blocks the caller until the tables are
     * cleared or the attempt fails.
     */
    override fun deleteAll() {
        runTransaction(
            task = {
                if (roomDatabase.isOpen.not()) {
                    // If the database was closed, for example by resetDatabase, the repositories
                    // are rebuilt first so clearAllTables runs on the newly provided database.
                    initRepositories()
                }
                roomDatabase.clearAllTables()
            },
            onError = { e ->
                if (e != null) {
                    // runTransaction calls this callback with null on success, so the null check
                    // limits the close and rebuild to a failure; after a failure the fields point
                    // at a freshly provided database.
                    roomDatabase.close()
                    initRepositories()
                }
            }
        )
    }

    /**
     * Synchronized on this instance, so two resets cannot interleave their close and rebuild
     * steps; deleteAll and the transaction methods do not take this lock.
     */
    @Synchronized
    override fun resetDatabase() {
        with(roomDatabase) {
            close()
        }
        // Reopens through appDatabaseProvider and reassigns every repository field, so code must
        // read the fields again after a reset to reach the new database.
        initRepositories()
    }

    /**
     * Wraps the lambdas and returns at once; with a null onError the adapter turns the result into
     * a no-op, so the transaction still runs but nobody is told the outcome.
     */
    override fun runInTransaction(task: () -> Unit, onError: ((e: Exception?) -> Unit)?) =
        runInTransactionAsync(TransactionTaskAdapter(task), TransactionCallbackAdapter(onError))

    override fun runInTransactionAsync(task: Database.TransactionTask, callback: Database.Callback?) {
        // Bound to the main looper whatever thread calls this method, so the callback always runs
        // on the main thread.
        val calleeHandler = Handler(Looper.getMainLooper())

        coroutineScope.launch {
            try {
                // withTransaction suspends instead of blocking, commits if the task returns
                // normally and rolls back if it throws; the task itself runs on an IO thread.
                roomDatabase.withTransaction { task.execute() }
                calleeHandler.post { callback?.onResult(null) }
            } catch (e: Exception) {
                // Catching Exception also catches coroutine cancellation, so a cancelled
                // transaction reports its CancellationException to the callback instead of ending
                // silently.
                calleeHandler.post { callback?.onResult(e) }
            }
        }
    }

    /**
     * Lambda form of runTransactionTask; the task and the callback both run on the calling thread
     * before this returns.
     */
    override fun runTransaction(task: () -> Unit, onError: ((e: Exception?) -> Unit)?) =
        runTransactionTask(TaskAdapter(task), CallbackAdapter(onError))

    override fun runTransactionTask(task: Database.TransactionTask, callback: Database.Callback?) {
        try {
            // Room's runInTransaction commits when the block returns and rolls back when it
            // throws, and the exception then reaches the catch below.
            roomDatabase.runInTransaction { task.execute() }
            callback?.onResult(null)
        } catch (e: Exception) {
            callback?.onResult(e)
        }
    }

    /**
     * The order of assignments follows constructor dependencies: style before theme before map
     * entity repositories, node and map entity before the change provider, user profile before
     * person, node style and image before map theme, and the node, change, right and slide
     * repositories before mind map, which must exist before folder.
     */
    private fun initRepositories() {
        // One factory per rebuild, shared by the style entity repository and the map entity
        // repository so both use the same instance.
        val styleEntityFactory = StyleEntityFactory()

        // Every DAO and repository below is taken from this database, so it must be assigned
        // first.
        roomDatabase = appDatabaseProvider.provideDatabase(jsonMapper)
        attachmentEntityRepository = AttachmentEntityRepositoryImpl(roomDatabase.attachmentEntityDao)
        commentEntityRepository = CommentEntityRepositoryImpl(roomDatabase.commentEntityDao)
        linkEntityRepository = LinkEntityRepositoryImpl(roomDatabase.connectionEntityDao)
        nodeEntityRepository = NodeEntityRepositoryImpl(roomDatabase.nodeEntityDao)
        styleEntityRepository = StyleEntityRepositoryImpl(roomDatabase.styleEntityDao, styleEntityFactory)
        themeEntityRepository = ThemeEntityRepositoryImpl(
            roomDatabase.themeEntityDao,
            themeEntityFactory,
            roomDatabase.mapEntityDao,
            styleEntityRepository
        )
        mapEntityRepository = MapEntityRepositoryImpl(
            roomDatabase = roomDatabase,
            attachmentEntityDao = roomDatabase.attachmentEntityDao,
            commentEntityDao = roomDatabase.commentEntityDao,
            connectionEntityDao = roomDatabase.connectionEntityDao,
            mapEntityDao = roomDatabase.mapEntityDao,
            nodeAttachmentCrossRefEntityDao = roomDatabase.nodeAttachmentCrossRefEntityDao,
            nodeEntityDao = roomDatabase.nodeEntityDao,
            styleEntityDao = roomDatabase.styleEntityDao,
            taskEntityDao = roomDatabase.taskEntityDao,
            connectionEntityFactory = ConnectionEntityFactory(),
            themeEntityRepository = themeEntityRepository,
            styleEntityFactory = styleEntityFactory
        )
        taskEntityRepository = TaskEntityRepositoryImpl(roomDatabase.taskEntityDao)
        // Captures the node and map entity repositories built just above, so it always matches the
        // current database.
        currentChangeProvider = ChangeProvider(nodeEntityRepository, mapEntityRepository)
        changeEntityRepository = ChangeEntityRepositoryImpl(roomDatabase.changeEntityDao, changeEntityFactory, changeProvider)
        globalChangeRepository = GlobalChangeRepositoryImpl(roomDatabase, roomDatabase.globalChangeDao)
        nodeStyleRepository = NodeStyleRepositoryImpl(roomDatabase, roomDatabase.nodeStyleDao)
        userProfileRepository = UserProfileRepositoryImpl(roomDatabase.userProfileDao)
        personRepository = PersonRepositoryImpl(roomDatabase, roomDatabase.personDao, userProfileRepository)
        imageRepository = ImageRepositoryImpl(roomDatabase, roomDatabase.imageDao)
        attachmentRepository = AttachmentRepositoryImpl(roomDatabase, roomDatabase.attachmentDao)
        voteRepository = VoteRepositoryImpl(roomDatabase, roomDatabase.voteDao)
        commentRepository = CommentRepositoryImpl(roomDatabase, roomDatabase.commentDao)
        videoRepository = VideoRepositoryImpl(roomDatabase.videoDao)
        boundaryRepository = BoundaryRepositoryImpl(roomDatabase.boundaryStyleDao)
        taskRepository = TaskRepositoryImpl(roomDatabase.taskDao)
        mapThemeRepository = MapThemeRepositoryImpl(
            context = context,
            database = roomDatabase,
            mapThemeDao = roomDatabase.mapThemeDao,
            nodeStyleRepository = nodeStyleRepository,
            imageRepository = imageRepository
        )

        // Built before the node repository because that repository takes it as a dependency; its
        // own link back to the node repository is set afterwards.
        val nodeConnectorRepositoryImpl = NodeConnectorRepositoryImpl(roomDatabase.nodeConnectorDao)
        val nodeRepositoryImp = NodeRepositoryImpl(
            roomDatabase,
            roomDatabase.nodeDao,
            mapThemeRepository,
            nodeStyleRepository,
            videoRepository,
            boundaryRepository,
            taskRepository,
            imageRepository,
            attachmentRepository,
            commentRepository,
            voteRepository,
            nodeConnectorRepositoryImpl
        )
        // The connector and node repositories reference each other, so the link is set after both exist
        nodeConnectorRepositoryImpl.setNodeRepository(nodeRepositoryImp)
        // Published to the fields only after the two repositories are linked, so readers never see
        // a connector repository without its node repository.
        nodeConnectorRepository = nodeConnectorRepositoryImpl
        nodeRepository = nodeRepositoryImp

        changeRepository = ChangeRepositoryImpl(roomDatabase, roomDatabase.changeDao)
        rightRepository = RightRepositoryImpl(roomDatabase, roomDatabase.rightDao)
        slideRepository = SlideRepositoryImpl(roomDatabase, roomDatabase.slideDao)
        // Takes the change, map theme, node, right, slide, user profile and map entity
        // repositories, so it is built after all of them.
        mindMapRepository = MindMapRepositoryImpl(
            database = roomDatabase,
            mindMapDao = roomDatabase.mindMapDao,
            changeRepository = changeRepository,
            mapThemeRepository = mapThemeRepository,
            nodeRepository = nodeRepository,
            rightRepository = rightRepository,
            slideRepository = slideRepository,
            userProfileRepository = userProfileRepository,
            mapEntityRepository = mapEntityRepository
        )
        folderRepository = FolderRepositoryImpl(roomDatabase, roomDatabase.folderDao, mindMapRepository)
        slideNodeRepository = SlideNodeRepositoryImpl(roomDatabase, roomDatabase.slideNodeDao)
    }

    /**
     * Used by the synchronous runTransaction; it has the same body as TransactionTaskAdapter.
     */
    class TaskAdapter(private val task: () -> Unit) : Database.TransactionTask {
        override fun execute() {
            task()
        }
    }

    /**
     * A null callback makes onResult do nothing, which is how runTransaction accepts a null
     * onError.
     */
    class CallbackAdapter(private val callback: ((e: Exception?) -> Unit)?) : Database.Callback {
        override fun onResult(e: Exception?) {
            callback?.invoke(e)
        }
    }

    /**
     * Used by the asynchronous runInTransaction; its execute runs inside withTransaction on an IO
     * thread.
     */
    class TransactionTaskAdapter(private val task: () -> Unit) : Database.TransactionTask {
        override fun execute() {
            task()
        }
    }

    /**
     * Receives the result posted to the main thread, null on success and the caught exception on
     * failure; a null callback makes it a no-op.
     */
    class TransactionCallbackAdapter(private val callback: ((e: Exception?) -> Unit)?) : Database.Callback {
        override fun onResult(e: Exception?) {
            callback?.invoke(e)
        }
    }
}
