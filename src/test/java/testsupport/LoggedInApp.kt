package testsupport

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import androidx.work.CoroutineWorker
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkProgressUpdater
import app.support.AccountEnvironment
import com.google.common.util.concurrent.Futures
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.meisterkit.login.network.LoginListener
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.Person
import com.quadaro.meisterkit.login.staging.BackendEnvironment
import com.quadaro.mindmeister.data.repository.TokenRepository
import com.quadaro.mindmeister.feature.login.StartupActivity
import com.quadaro.mindmeister.model.datamanager.UserProfileDataManager
import com.quadaro.mindmeister.service.SaveUserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import server.StandInServer
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor

/**
 * The real app (MindMeisterApplication from the manifest, with its Koin graph) started with its backend
 * setting pointing at a stand-in server, the device online, and a user logged in through the app's own
 * login call; the login's result is stored the way SaveUserService stores it. With [loggedIn] false the app starts
 * logged out and a test adds its own user and may [logIn].
 * [serverData] fills the stand-in before that login. Use from a test annotated with `@LazyApplication(LazyApplication.LazyLoad.ON)`.
 */
class LoggedInApp(
    val email: String = "ada@example.com",
    val password: String = "correct-horse",
    loggedIn: Boolean = true,
    serverData: server.Store.() -> Unit = {},
) : AutoCloseable {
    val server: StandInServer = StandInServer.start()
    val app: Application
    val koin: Koin
    /** Background scope for the app's suspend calls that wait on the main thread (LiveData). */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** A second client of the same account, speaking plain HTTP to the stand-in. */
    val web = WebClient(server.baseUrl, email, password)

    init {
        if (loggedIn) server.store.addUser(email, password, "Ada", "Lovelace")
        InMemoryAndroidKeyStore.install()
        // WorkManager, the account environment and Koin keep statics across tests; the app's start sets them anew
        resetAppStatics()
        storeBackendBeforeStart(server.baseUrl)
        app = RuntimeEnvironment.getApplication()
        koin = GlobalContext.get()
        check(koin.get<MeisterServiceUrl>().mm.startsWith(server.baseUrl)) { "the backend setting was not read at start" }
        deviceOnline()
        server.store.serverData()
        if (loggedIn) login()
    }

    inline fun <reified T : Any> get(): T = koin.get()

    /** Writes the backend setting into the app's preferences file before the application starts. */
    private fun storeBackendBeforeStart(baseUrl: String) {
        val packageName = "com.quadaro.mindmeister"
        val root = baseUrl.trimEnd('/') + "/"
        val environment: BackendEnvironment = BackendEnvironment.Custom(mmUrl = root, mtUrl = root, mnUrl = root, accountsUrl = root)
        val value = Json.encodeToString(environment).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$packageName-dataDir").toFile()
        File(dataDir, "shared_prefs").apply { mkdirs() }.resolve("$packageName.mk.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"backendServer\">$value</string>\n</map>\n"
        )
    }

    /** The device reports a network to the app's network monitor (Robolectric announces none by itself). */
    private fun deviceOnline() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(100)
        shadowOf(connectivity).networkCallbacks
            .filter { it.javaClass.name.startsWith("com.quadaro") }
            .forEach { it.onAvailable(network) }
    }

    class LoggedIn(val person: Person, val licence: Licence, val token: String, val isNewAuth: Boolean)

    /** Logs in through the app's login service, with the credentials StartupActivity gives the login screen. */
    private fun loginWithEmail(email: String, password: String): LoggedIn {
        var result: LoggedIn? = null
        var failure: LoginError? = null
        AccountEnvironment.current.loginRepository.loginWithEmail(
            StartupActivity.createCredentials(null, null), email, password, null,
            object : LoginListener {
                override fun onLoginSucceeded(person: Person, licence: Licence, token: String, signUpOrLogin: LoginListener.AuthTracker, isNewAuth: Boolean) {
                    result = LoggedIn(person, licence, token, isNewAuth)
                }
                override fun onLoginFailed(error: LoginError, signUpOrLogin: LoginListener.AuthTracker) {
                    failure = error
                }
            },
        )
        return awaitValue { failure?.let { throw AssertionError("login failed: ${it.errorType}") } ?: result }
    }

    private fun login() {
        val login = loginWithEmail(email, password)
        // As SaveUserService does with the login screen's result
        onIO { koin.get<UserProfileDataManager>().createUserProfile(login.person, login.licence.plan!!.name, login.token, login.isNewAuth) }
    }

    /** Logs in and stores the result with SaveUserService from the extras LoginActivity sends it. */
    fun logIn(email: String, password: String): LoggedIn {
        val loggedIn = loginWithEmail(email, password)
        val intent = Intent(app, SaveUserService::class.java)
            .putExtra("LoginActivity.KEY_PERSON", loggedIn.person)
            .putExtra("LoginActivity.KEY_LICENCE", loggedIn.licence)
            .putExtra("LoginActivity.KEY_NEW_AUTH", false)
            .putExtra("LoginActivity.KEY_TOKEN", loggedIn.token)
        Robolectric.buildIntentService(SaveUserService::class.java, intent).create().handleIntent().destroy()
        awaitValue { get<TokenRepository>().tokenFlow.value?.takeIf { it == loggedIn.token } }
        return loggedIn
    }

    /** Runs [block] on a background thread and waits for it (Room refuses the main thread). */
    fun <T> onIO(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Runs [block] in the background while the main looper turns and the work it enqueues is run,
     * for calls that wait on WorkManager's LiveData.
     */
    fun <T> runWithWork(timeoutMillis: Long = 30_000, block: suspend () -> T): T {
        val call: Deferred<T> = scope.async { block() }
        awaitValue(timeoutMillis) {
            runPendingWork(settleMillis = 0)
            if (call.isCompleted) true else null
        }
        return runBlocking { call.await() }
    }

    /**
     * Runs the app's unfinished WorkManager requests, each once, in the order WorkManager would
     * (prerequisites first), with the workers built by the app's Koin worker factory; records each
     * result in WorkManager's database. Robolectric's WorkManager never sees its network constraint met,
     * so it would run none of them. Waits [settleMillis] for requests that are still being enqueued.
     */
    fun runPendingWork(settleMillis: Long = 1500): List<Pair<String, ListenableWorker.Result>> = onIO {
        val workManager = WorkManagerImpl.getInstance(app)
        val database = workManager.workDatabase
        val specs = database.workSpecDao()
        val done = ArrayList<Pair<String, ListenableWorker.Result>>()
        var quietSince = System.currentTimeMillis()
        while (true) {
            val next = specs.getAllUnfinishedWork().mapNotNull { specs.getWorkSpec(it) }
                .filter { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED }
                .filter { database.dependencyDao().hasCompletedAllPrerequisites(it.id) }
                .minByOrNull { it.lastEnqueueTime }
            if (next == null) {
                if (System.currentTimeMillis() - quietSince >= settleMillis) break
                Thread.sleep(50)
                continue
            }
            val inline = Executor { it.run() }
            val parameters = WorkerParameters(
                UUID.fromString(next.id), next.input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                inline, Dispatchers.IO, workManager.workTaskExecutor, KoinWorkerFactory(),
                WorkProgressUpdater(database, workManager.workTaskExecutor),
                ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() },
            )
            val worker = KoinWorkerFactory().createWorker(app, next.workerClassName, parameters) as CoroutineWorker
            specs.setState(WorkInfo.State.RUNNING, next.id)
            val result = worker.doWork()
            if (result is ListenableWorker.Result.Success) {
                specs.setOutput(next.id, result.outputData)
                specs.setState(WorkInfo.State.SUCCEEDED, next.id)
            } else {
                failWithDependents(database, next.id)
            }
            done += next.workerClassName.substringAfterLast('.') to result
            quietSince = System.currentTimeMillis()
        }
        done
    }

    private fun failWithDependents(database: androidx.work.impl.WorkDatabase, id: String) {
        database.workSpecDao().setState(WorkInfo.State.FAILED, id)
        database.dependencyDao().getDependentWorkIds(id).forEach { failWithDependents(database, it) }
    }

    override fun close() {
        scope.cancel()
        runCatching { server.stop() }
        resetAppStatics()
    }
}

/** A second client of the stand-in: plain HTTP with its own token for the same account. */
class WebClient(private val baseUrl: String, private val email: String, private val password: String) {
    private val http = OkHttpClient()
    private val token: String by lazy {
        val body = FormBody.Builder().add("grant_type", "password").add("username", email)
            .add("password", password).add("client_id", "second-client").build()
        call(Request.Builder().url("$baseUrl/oauth/token").post(body)).asJsonObject["access_token"].asString
    }

    private fun call(request: Request.Builder) = http.newCall(request.build()).execute().use { response ->
        val text = response.body!!.string()
        check(response.isSuccessful) { "${response.code} $text" }
        JsonParser.parseString(text)
    }

    private fun authed(path: String) = Request.Builder().url("$baseUrl/$path").header("Authorization", "Bearer $token")

    fun get(path: String): JsonObject = call(authed(path)).asJsonObject

    fun post(path: String, json: JsonObject): JsonObject =
        call(authed(path).post(json.toString().toRequestBody("application/json".toMediaType()))).asJsonObject

    /** The account's map listing: maps by id. */
    fun listedMaps(): Map<Long, JsonObject> =
        get("api/v2/map_listing")["maps"].asJsonObject.let { it["created"].asJsonArray + it["updated"].asJsonArray }
            .map { it.asJsonObject }.associateBy { it["id"].asLong }

    /** The account's folders by id. */
    fun listedFolders(): Map<Long, JsonObject> =
        get("api/v2/map_listing")["folders"].asJsonObject.let { it["created"].asJsonArray + it["updated"].asJsonArray }
            .map { it.asJsonObject }.associateBy { it["id"].asLong }

    /** Creates a map on the server with a root titled [title] and ideas [children] under it; gives its id. */
    fun createMap(title: String, vararg children: String): Long {
        val created = post("api/v3/maps", JsonObject().apply { addProperty("layout", 0) })
        val mapId = created["map"].asJsonObject["id"].asLong
        val rootId = created["ideas"].asJsonArray[0].asJsonObject["id"].asLong
        val changes = JsonArray()
        changes.add(ideaChange("Edit", rootId, JsonObject().apply { addProperty("title", title) }))
        children.forEachIndexed { i, child ->
            changes.add(ideaChange("Add", -(i + 1L), JsonObject().apply {
                addProperty("title", child); addProperty("parentId", rootId); addProperty("rank", i + 1)
            }))
        }
        post("api/v3/maps/$mapId/do", JsonObject().apply { addProperty("revision", 1); add("changes", changes) })
        return mapId
    }

    fun ideaChange(operation: String, ideaId: Long, newData: JsonObject) = JsonObject().apply {
        addProperty("entity", "Idea"); addProperty("operation", operation); addProperty("ideaId", ideaId)
        add("newData", newData)
    }

    fun revision(mapId: Long): Int = get("api/v3/maps/$mapId/revision")["revision"].asInt

    /** The changes made to the map after [revision], as `poll` hands them to this client. */
    fun poll(mapId: Long, revision: Int): JsonArray =
        post("api/v3/maps/$mapId/poll", JsonObject().apply { addProperty("revision", revision) })["changes"].asJsonArray

    /** The map's ideas by title. */
    fun ideaTitles(mapId: Long): List<String> =
        get("api/v3/maps/$mapId")["ideas"].asJsonArray.map { it.asJsonObject["title"]?.takeIf { t -> !t.isJsonNull }?.asString.orEmpty() }
}
