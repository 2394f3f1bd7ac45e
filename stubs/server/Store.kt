// Stand-in for the app's own servers (API v1/v2/v3, the older form API and the accounts server):
// the in-memory state they keep — users, tokens, folders, maps with their ideas, connections and
// change history, and uploaded files. Nothing is written to disk; a restart starts empty.
package server

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class User(
    val id: Long,
    var email: String,
    var firstname: String,
    var lastname: String,
    var activated: Boolean,
    val createdAt: Long,
    val personId: Long,
) {
    var salt: String = ""
    var passwordHash: String = ""
    var activationCode: String? = null
    val preferences = LinkedHashMap<String, String>()
    val name: String get() = listOf(firstname, lastname).filter { it.isNotBlank() }.joinToString(" ")
}

internal class Token(
    val access: String,
    val refresh: String?,
    val userId: Long?,
    val scope: String,
    val clientId: String?,
    val expiresAt: Long,
) {
    /** The OpenID Connect id token handed out with this token by the standard code exchange. */
    var idToken: String? = null
}

internal class AuthCode(
    val code: String,
    val userId: Long,
    val clientId: String?,
    val redirectUri: String?,
    val scope: String,
    val codeChallenge: String?,
    val challengeMethod: String?,
    val expiresAt: Long,
    /** The OpenID Connect nonce of the authorization request, repeated in the id token. */
    val nonce: String? = null,
)

internal class Folder(val id: Long, val ownerId: Long, var name: String, var parentId: Long?, val created: Long) {
    var modified: Long = created
    var isOpen: Boolean = true
    var deletedAt: Long? = null
}

/** One applied change: the revision it made and the change as handed to clients. */
internal class AppliedChange(val revision: Int, val clientId: Long?, val change: JsonObject)

internal class MindMap(val id: Long, val ownerId: Long, var folderId: Long?, var layout: Int, val teamMap: Boolean, val created: Long) {
    var modified: Long = created
    var revision: Int = 1
    var deletedAt: Long? = null
    var description: String? = null
    var isPublic: Boolean = false
    var themeId: Long? = null
    var rootId: Long = 0
    var shareToken: String = ""
    val readers = LinkedHashSet<Long>()
    val writers = LinkedHashSet<Long>()
    val invited = LinkedHashMap<String, String>() // e-mail -> "reader" | "writer"
    val invitationIds = HashMap<String, Long>() // e-mail -> the invitation right's id
    val starredBy = HashSet<Long>()
    val withdrawnBy = HashMap<Long, Long>() // user -> time
    val nodes = LinkedHashMap<Long, JsonObject>()
    val connections = LinkedHashMap<Long, JsonObject>()
    val history = ArrayList<AppliedChange>()
    val appliedClientIds = HashSet<Long>()
    /** Ids clients gave new entities -> the ids this server gave them. */
    val aliases = HashMap<Long, Long>()
    /** The older realtime (v1) change log: revision and change. */
    val realtimeLog = ArrayList<Pair<Int, JsonObject>>()

    val title: String get() = nodes[rootId]?.get("title")?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    fun permissionOf(userId: Long): Int = when {
        ownerId == userId || userId in writers -> 2
        userId in readers -> 1
        else -> 0
    }

    fun resolve(id: Long): Long = if (nodes.containsKey(id) || connections.containsKey(id)) id else aliases[id] ?: id
}

internal class StoredFile(
    val id: Long,
    val ownerId: Long,
    val mapId: Long?,
    val name: String,
    val contentType: String,
    val data: ByteArray,
    val width: Int,
    val height: Int,
)

/**
 * All state of the stand-in. Every handler runs while holding this object's lock, so the
 * collections need no further guarding.
 */
class Store @JvmOverloads constructor(
    /** Lifetime of an access token in seconds; refresh tokens live until revoked. */
    val accessTokenSeconds: Long = 7200,
    /** The clock, in milliseconds; replaceable so that token expiry can be reached. */
    var clock: () -> Long = System::currentTimeMillis,
) {
    internal var baseUrl: String = "http://127.0.0.1"
    private val random = SecureRandom()
    private var nextId = 1000L

    internal val users = LinkedHashMap<Long, User>()
    internal val tokens = HashMap<String, Token>()
    internal val refreshTokens = HashMap<String, Token>()
    internal val authCodes = HashMap<String, AuthCode>()
    internal val folders = LinkedHashMap<Long, Folder>()
    internal val maps = LinkedHashMap<Long, MindMap>()
    internal val files = LinkedHashMap<Long, StoredFile>()
    internal val themes = ArrayList<JsonObject>()
    /** Icons a node image can be picked from: `{imageIdentifier, imageURL, category}`; empty until added. */
    internal val tintableIcons = ArrayList<JsonObject>()

    /** Id tokens of the Google sign-in stand-in, by token: the Google account's e-mail. */
    internal val googleIdTokens = HashMap<String, String>()

    /** Activation and password-reset mails, kept instead of being sent: (to, text). */
    val outbox = ArrayList<Pair<String, String>>()

    /** Play purchases sent for verification, each refused: (user id, subscription id, token). */
    val purchaseChecks = ArrayList<Triple<Long, String, String>>()

    init {
        themes += obj("id" to 1L, "name" to "meister", "isDefault" to true, "isTemplate" to true)
        themes += obj("id" to 2L, "name" to "Plain", "isDefault" to false, "isTemplate" to true)
    }

    internal fun newId(): Long = nextId++
    fun now(): Long = clock()
    internal fun nowSeconds(): Long = clock() / 1000

    internal fun randomToken(bytes: Int = 24): String {
        val data = ByteArray(bytes).also { random.nextBytes(it) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data)
    }

    // ---- users and tokens ----

    /** Adds a user and returns its id; an activated user can sign in at once. */
    @JvmOverloads
    @Synchronized
    fun addUser(email: String, password: String, firstname: String = "", lastname: String = "", activated: Boolean = true): Long {
        if (findUser(email) != null) throw IllegalArgumentException("E-mail $email is taken")
        val user = User(newId(), email.trim(), firstname, lastname, activated, now(), newId())
        setPassword(user, password)
        if (!activated) user.activationCode = randomToken(12)
        users[user.id] = user
        return user.id
    }

    /**
     * Stand-in for Google's sign-in: the id token it would hand the app for the Google account [email];
     * the sign-in call with `service=google` accepts it for that e-mail.
     */
    @Synchronized
    fun googleIdToken(email: String): String = randomToken().also { googleIdTokens[it] = email.trim() }

    /** The activation code the server "mailed" to [email], if the account waits for activation. */
    @Synchronized
    fun activationCode(email: String): String? = findUser(email)?.activationCode

    internal fun findUser(email: String): User? = users.values.firstOrNull { it.email.equals(email.trim(), true) }

    internal fun setPassword(user: User, password: String) {
        user.salt = randomToken(8)
        user.passwordHash = hash(user.salt + password)
    }

    internal fun checkPassword(user: User, password: String): Boolean = hash(user.salt + password) == user.passwordHash

    internal fun issueToken(userId: Long?, scope: String, clientId: String?, withRefresh: Boolean = userId != null): Token {
        val token = Token(randomToken(), if (withRefresh) randomToken() else null, userId, scope, clientId, now() + accessTokenSeconds * 1000)
        tokens[token.access] = token
        token.refresh?.let { refreshTokens[it] = token }
        return token
    }

    internal fun revoke(value: String): Boolean {
        val byAccess = tokens.remove(value)
        val byRefresh = refreshTokens.remove(value)
        byAccess?.refresh?.let { refreshTokens.remove(it) }
        byRefresh?.let { tokens.remove(it.access) }
        return byAccess != null || byRefresh != null
    }

    /** The valid token of a request, or a refusal for a missing, unknown or expired one. */
    internal fun token(req: Req): Token {
        val value = req.bearer ?: throw HttpError(401, "unauthorized", "Authorization token is missing")
        val token = tokens[value] ?: throw HttpError(401, "accessTokenInvalid", "Access token is invalid")
        if (token.expiresAt <= now()) throw HttpError(401, "accessTokenInvalid", "Access token has expired")
        return token
    }

    /** The signed-in user of a request. */
    internal fun user(req: Req): User {
        val token = token(req)
        val userId = token.userId ?: throw HttpError(403, "unauthorizedScopes", "The token belongs to no user")
        return users[userId] ?: throw HttpError(401, "accessTokenInvalid", "Access token is invalid")
    }

    /** A client (or user) token whose scope holds [scope]. */
    internal fun clientToken(req: Req, scope: String? = null): Token {
        val token = token(req)
        if (scope != null && token.userId == null && scope !in token.scope.split(' ', ','))
            throw HttpError(403, "unauthorizedScopes", "The token lacks the scope $scope")
        return token
    }

    internal fun deleteUser(user: User) {
        users.remove(user.id)
        tokens.values.filter { it.userId == user.id }.forEach { revoke(it.access) }
        val time = now()
        maps.values.filter { it.ownerId == user.id && it.deletedAt == null }.forEach { it.deletedAt = time; it.modified = time }
        maps.values.forEach { it.readers.remove(user.id); it.writers.remove(user.id) }
        folders.values.filter { it.ownerId == user.id }.forEach { it.deletedAt = time }
    }

    // ---- maps ----

    /** A map the user may see; unknown, deleted or foreign maps are refused. */
    internal fun readableMap(user: User, id: Long): MindMap {
        val map = maps[id]?.takeIf { it.deletedAt == null } ?: throw HttpError(404, "notFound", "Map $id not found")
        if (map.permissionOf(user.id) == 0 && !map.isPublic) throw HttpError(403, "forbidden", "No access to map $id")
        return map
    }

    internal fun writableMap(user: User, id: Long): MindMap {
        val map = readableMap(user, id)
        if (map.permissionOf(user.id) < 2) throw HttpError(403, "forbidden", "No write access to map $id")
        return map
    }

    internal fun ownFolder(user: User, id: Long?): Folder? {
        if (id == null || id == 0L) return null
        return folders[id]?.takeIf { it.ownerId == user.id && it.deletedAt == null }
            ?: throw HttpError(404, "notFound", "Folder $id not found")
    }

    internal fun createMap(user: User, folderId: Long?, layout: Int, teamMap: Boolean, rootTitle: String): MindMap {
        val map = MindMap(newId(), user.id, folderId?.takeIf { it != 0L }, layout, teamMap, now())
        map.shareToken = randomToken(9)
        val root = newId()
        map.rootId = root
        map.nodes[root] = obj(
            "id" to root, "parentId" to null, "title" to rootTitle, "rank" to 1, "isCollapsed" to false, "layout" to layout,
            "x" to 0, "y" to 0, "isFree" to false, "isFloating" to false, "isBoundary" to false,
            "comments" to emptyList<Any>(), "attachments" to emptyList<Any>(), "threadResolutionStatus" to "unresolved",
        )
        maps[map.id] = map
        return map
    }

    internal fun fileUrl(file: StoredFile): String = "$baseUrl/api/v2/files/${file.id}/${urlEncode(file.name)}"

    companion object {
        private fun hash(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        internal fun iso(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

        internal fun legacyDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(millis))
    }
}
