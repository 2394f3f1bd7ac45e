// Stand-in for the app's own servers, which can't be reached here: API v1 realtime, API v2, API v3,
// the older form API (services/rest/oauth2/) and the accounts server (OAuth, sign-up, activation,
// password reset, account deletion). One small HTTP server on a loopback port answers them all
// from in-memory state; every base URL of the app can point at it.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInServer private constructor(
    private val http: HttpServer,
    private val executor: ExecutorService,
    /** The state the server answers from; tests may add users through it. */
    val store: Store,
) {
    val port: Int get() = http.address.port

    /** The root every service URL of the app is set to, without a trailing slash. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private class Route(val method: String, val pattern: Regex, val handler: Store.(Req, MatchResult) -> Resp)

    private val routes: List<Route> = listOf(
        // accounts server
        Route("GET", Regex("oauth2?/authorize")) { req, _ -> authorize(req) },
        Route("POST", Regex("oauth2?/authorize")) { req, _ -> authorize(req) },
        Route("POST", Regex("oauth/token")) { req, _ -> tokenCall(req, standard = true) },
        Route("POST", Regex("oauth2/token")) { req, _ -> tokenCall(req, standard = false) },
        Route("POST", Regex("oauth2?/revoke")) { req, _ -> revokeCall(req) },
        Route("POST", Regex("api/v2/users")) { req, _ -> register(req) },
        Route("POST", Regex("api/v2/users/password")) { req, _ -> requestPasswordReset(req) },
        Route("POST", Regex("api/v2/users/send_activation_email")) { req, _ -> sendActivationEmail(req) },
        Route("POST", Regex("api/v2/users/(\\d+)/activate")) { req, m -> activate(req, m.long(1)) },
        Route("GET", Regex("api/v2/users/delete_account_survey")) { req, _ -> deleteSurvey(req) },
        Route("POST", Regex("api/v2/users/delete_account")) { req, _ -> deleteAccount(req) },
        // API v2
        Route("GET", Regex("api/v2/users/me")) { req, _ -> json(personJson(user(req))) },
        Route("GET", Regex("api/v2/user_preferences")) { req, _ -> userPreferences(req) },
        Route("GET", Regex("api/v2/licenses/([^/]+)")) { req, m -> licence(req, m.groupValues[1]) },
        Route("POST", Regex("api/v2/licenses/android_purchase/([^/]+)")) { req, _ -> androidPurchase(req) },
        Route("GET", Regex("api/v2/map_listing")) { req, _ -> mapListing(req) },
        Route("GET", Regex("api/v2/maps/(\\d+)/rights")) { req, m -> mapRights(req, m.long(1)) },
        Route("GET", Regex("api/v2/maps/(\\d+)/share_link")) { req, m -> shareLink(req, m.long(1)) },
        Route("GET", Regex("api/v2/maps/(\\d+)\\.jpe?g")) { _, m -> preview(m.long(1)) },
        Route("POST", Regex("api/v2/users/debug_upload")) { req, _ -> debugUpload(req) },
        Route("GET", Regex("api/v2/files/(\\d+)(/.*)?")) { _, m -> file(m.long(1)) },
        // API v3
        Route("GET", Regex("api/v3/maps/(\\d+)/revision")) { req, m ->
            json(obj("revision" to readableMap(user(req), m.long(1)).revision))
        },
        Route("POST", Regex("api/v3/maps/(\\d+)/do")) { req, m -> doChanges(req, m.long(1)) },
        Route("POST", Regex("api/v3/maps/(\\d+)/poll")) { req, m -> pollChanges(req, m.long(1)) },
        Route("GET", Regex("api/v3/maps/(\\d+)")) { req, m -> user(req).let { json(mapResponse(readableMap(it, m.long(1)), it)) } },
        Route("POST", Regex("api/v3/maps")) { req, _ -> createMapCall(req) },
        Route("POST", Regex("api/v3/maps/(\\d+)/duplicate")) { req, m -> duplicateMap(req, m.long(1)) },
        Route("POST", Regex("api/v3/maps/(\\d+)/withdraw")) { req, m -> withdrawMap(req, m.long(1)) },
        Route("POST", Regex("api/v3/maps/(\\d+)/share")) { req, m -> shareMap(req, m.long(1)) },
        Route("POST", Regex("api/v3/maps/(\\d+)/move")) { req, m -> moveMap(req, m.long(1)) },
        Route("POST", Regex("api/v3/maps/(\\d+)/starred")) { req, m -> starMap(req, m.long(1)) },
        Route("DELETE", Regex("api/v3/maps/(\\d+)/delete")) { req, m -> deleteMap(req, m.long(1)) },
        Route("GET", Regex("api/v3/maps/(\\d+)/export")) { req, m -> exportUrls(req, m.long(1)) },
        Route("GET", Regex("api/v3/maps/(\\d+)/export/([a-z]+)")) { req, m -> exportFile(req, m.long(1), m.groupValues[2]) },
        Route("POST", Regex("api/v3/maps/(\\d+)/attachments")) { req, m -> uploadAttachment(req, m.long(1)) },
        Route("POST", Regex("api/v3/geistesblitzes")) { req, _ -> geistesblitz(req) },
        Route("POST", Regex("api/v3/folders/add")) { req, _ -> createFolder(req) },
        Route("POST", Regex("api/v3/folders/rename")) { req, _ -> renameFolder(req) },
        Route("POST", Regex("api/v3/folders/move")) { req, _ -> moveFolder(req) },
        Route("DELETE", Regex("api/v3/folders/delete")) { req, _ -> deleteFolder(req) },
        Route("GET", Regex("api/v3/tasks/(\\d+)")) { req, m -> taskDetails(req, m.long(1)) },
        Route("GET", Regex("api/v3/themes/templates")) { req, _ -> themeTemplates(req) },
        Route("GET", Regex("api/v3/themes/(\\d+)/thumbnail\\.png")) { _, m -> themeThumbnail(m.long(1)) },
        Route("GET", Regex("api/v3/assets/tintable_icons")) { req, _ -> tintableIconsCall(req) },
        // the older form API and API v1 realtime
        Route("POST", Regex("services/rest/oauth2")) { req, _ -> legacy(req) },
        Route("GET", Regex("services/rest/oauth2")) { req, _ -> legacy(req) },
        Route("POST", Regex("api/v1/realtime/do")) { req, _ -> realtimeDo(req) },
        Route("POST", Regex("api/v1/realtime/poll")) { req, _ -> realtimePoll(req) },
        Route("POST", Regex("api/v1/files/add_image")) { req, _ -> realtimeFile(req, image = true) },
        Route("POST", Regex("api/v1/files/add_attachment")) { req, _ -> realtimeFile(req, image = false) },
    )

    private fun handle(exchange: HttpExchange) {
        val response = try {
            val req = Req(exchange, exchange.requestBody.readBytes())
            val matches = routes.mapNotNull { route -> route.pattern.matchEntire(req.path)?.let { route to it } }
            val match = matches.firstOrNull { it.first.method == req.method }
            when {
                match != null -> synchronized(store) { match.first.handler(store, req, match.second) }
                matches.isNotEmpty() -> errorResp(HttpError(405, "badRequest", "Method ${req.method} is not allowed here"))
                else -> errorResp(HttpError(404, "notFound", "No such resource: /${req.path}"))
            }
        } catch (e: HttpError) {
            errorResp(e)
        } catch (e: Exception) {
            errorResp(HttpError(500, "internalServerError", e.toString()))
        }
        exchange.responseHeaders.set("Content-Type", response.contentType)
        response.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
        val length = if (response.body.isEmpty()) -1L else response.body.size.toLong()
        exchange.sendResponseHeaders(response.status, length)
        exchange.responseBody.use { if (response.body.isNotEmpty()) it.write(response.body) }
    }

    private fun errorResp(e: HttpError): Resp {
        val error = obj("type" to e.type, "message" to (e.message ?: e.type))
        e.details?.let { error.add("details", it) }
        return json(obj("error" to error), e.status)
    }

    companion object {
        /** Starts a server on 127.0.0.1; port 0 takes a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, store: Store = Store()): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "stand-in-server").apply { isDaemon = true } }
            http.executor = executor
            val server = StandInServer(http, executor, store)
            http.createContext("/") { exchange -> server.handle(exchange) }
            http.start()
            store.baseUrl = server.baseUrl
            return server
        }
    }
}

private fun MatchResult.long(group: Int): Long = groupValues[group].toLong()

/**
 * Starts the stand-in from the command line:
 * `[--port N] [--user EMAIL:PASSWORD]...` (default port 8089; without --user one account
 * demo@example.com with password "demo-password" is made). Prints the base URL and runs until killed.
 */
fun main(args: Array<String>) {
    var port = 8089
    val accounts = ArrayList<Pair<String, String>>()
    var i = 0
    while (i < args.size) {
        when (args[i]) {
            "--port" -> port = args.getOrNull(++i)?.toIntOrNull() ?: error("--port needs a number")
            "--user" -> args.getOrNull(++i)?.let { accounts += it.substringBefore(':') to it.substringAfter(':') } ?: error("--user needs EMAIL:PASSWORD")
            else -> error("Unknown argument ${args[i]}; use [--port N] [--user EMAIL:PASSWORD]")
        }
        i++
    }
    if (accounts.isEmpty()) accounts += "demo@example.com" to "demo-password"
    val server = StandInServer.start(port)
    for ((email, password) in accounts) {
        server.store.addUser(email, password, email.substringBefore('@'))
        println("[stand-in server] user $email")
    }
    println(server.baseUrl)
    Thread.currentThread().join()
}
