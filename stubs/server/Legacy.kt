// Stand-in for the app's own servers: the older form API (POST services/rest/oauth2/ with
// method=mm.*, replies {"rsp":{"stat":"ok"|"fail",...}}) and the v1 realtime calls (realtime do and
// poll, file uploads), over the same maps, folders and users as API v2/v3.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

private class LegacyError(val code: Int, message: String) : Exception(message)

private fun ok(vararg pairs: Pair<String, Any?>): Resp = json(obj("rsp" to obj("stat" to "ok", *pairs)))

private fun fail(code: Int, message: String): Resp =
    json(obj("rsp" to obj("stat" to "fail", "err" to obj("code" to code.toString(), "msg" to message))))

private fun Req.required(name: String): String = param(name)?.takeIf { it.isNotEmpty() }
    ?: throw LegacyError(23, "Parameter $name is missing")

private fun Req.requiredLong(name: String): Long = required(name).toLongOrNull()
    ?: throw LegacyError(23, "Parameter $name is no number")

private fun flag(value: Boolean) = if (value) "1" else "0"

private fun Store.legacyMap(map: MindMap, user: User): JsonObject = obj(
    "id" to map.id.toString(), "title" to map.title, "created" to Store.legacyDate(map.created),
    "modified" to Store.legacyDate(map.modified), "revision" to map.revision.toString(), "public" to flag(map.isPublic),
    "layout" to map.layout.toString(), "has_presentation" to "false", "viewonly" to (map.permissionOf(user.id) < 2).toString(),
    "folder" to (if (map.ownerId == user.id) map.folderId?.toString() else null), "description" to map.description.orEmpty(),
    "owner" to users[map.ownerId]?.id?.toString(), "share_link" to shareLinkUrl(map), "theme" to map.themeId?.toString(),
)

private fun legacyIdea(node: JsonObject): JsonObject {
    fun s(key: String) = node.get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    return obj(
        "id" to s("id"), "title" to s("title").orEmpty(), "parent" to s("parentId"), "rank" to s("rank"),
        "closed" to (node.get("isCollapsed")?.takeIf { it.isJsonPrimitive }?.asBoolean == true).toString(),
        "x_pos" to s("x"), "y_pos" to s("y"), "note" to s("note"), "link" to null,
    )
}

/** POST services/rest/oauth2/ with method=mm.*. Errors are answered with HTTP 200 and stat "fail". */
internal fun Store.legacy(req: Req): Resp = try {
    legacyCall(req, req.param("method") ?: throw LegacyError(112, "Method is missing"))
} catch (e: LegacyError) {
    fail(e.code, e.message ?: "Error")
} catch (e: HttpError) {
    fail(when (e.status) { 401 -> 98; 403 -> 99; 404 -> 20; 400 -> 23; else -> 10 }, e.message ?: e.type)
}

private fun Store.legacyCall(req: Req, method: String): Resp {
    if (method == "mm.auth.getToken") {
        val code = authCodes.remove(req.required("frob"))?.takeIf { it.expiresAt > now() } ?: throw LegacyError(108, "Invalid frob")
        val user = users[code.userId] ?: throw LegacyError(108, "Invalid frob")
        val token = issueToken(user.id, code.scope, code.clientId)
        return ok("auth" to obj("token" to token.access, "perms" to "delete",
            "user" to obj("id" to user.id.toString(), "username" to user.email, "fullname" to user.name, "email" to user.email)))
    }
    val user = user(req)
    fun map(write: Boolean = false) = req.requiredLong("map_id").let { if (write) writableMap(user, it) else readableMap(user, it) }
    fun folder(key: String) = ownFolder(user, req.param(key)?.toLongOrNull())
    fun ideaChange(map: MindMap, operation: String, entity: String, ideaId: Long?, newData: JsonObject?, oldData: JsonObject? = newData) =
        obj("entity" to entity, "operation" to operation, "ideaId" to ideaId, "clientId" to null, "userId" to user.id, "newData" to newData, "oldData" to oldData)
            .also { applyServerChange(map, user, it) }
    fun idea(map: MindMap): JsonObject = map.nodes[req.requiredLong("idea_id")] ?: throw LegacyError(20, "Idea not found")
    fun nodeData(node: JsonObject) = obj(
        "title" to node.get("title"), "parentId" to node.get("parentId"), "rank" to node.get("rank"), "x" to (node.get("x") ?: toJson(0)),
        "y" to (node.get("y") ?: toJson(0)), "layout" to node.get("layout"), "isFree" to node.get("isFree"), "isFloating" to node.get("isFloating"),
        "threadResolutionStatus" to node.get("threadResolutionStatus"),
    )
    return when (method) {
        "mm.maps.getList" -> ok("maps" to obj("map" to maps.values.filter { it.deletedAt == null && it.permissionOf(user.id) > 0 }.map { legacyMap(it, user) }))
        "mm.maps.getPublicList" -> ok("maps" to obj("map" to maps.values.filter { it.deletedAt == null && it.isPublic }.map { legacyMap(it, user) }))
        "mm.maps.getMap", "mm.maps.getPublicMap", "mm.ideas.getMap" -> {
            val map = map()
            ok("map" to legacyMap(map, user), "revision" to map.revision.toString(),
                "ideas" to obj("idea" to map.nodes.values.map { legacyIdea(it) }),
                "connections" to obj("connection" to map.connections.values.map {
                    obj("id" to it.get("id").asString, "from_id" to it.get("fromId").asString, "to_id" to it.get("toId").asString,
                        "label" to it.get("label")?.takeIf { l -> !l.isJsonNull }?.asString)
                }))
        }
        "mm.maps.history" -> {
            val map = map()
            ok("history" to obj("revision" to obj("revision" to map.revision.toString(), "timestamp" to Store.legacyDate(map.modified))))
        }
        "mm.maps.add" -> {
            val folder = folder("folder_id")
            val map = createMap(user, folder?.id, 0, false, req.param("title").orEmpty())
            ok("map" to legacyMap(map, user))
        }
        "mm.maps.duplicate" -> {
            val source = map()
            val copy = createMap(user, if (source.ownerId == user.id) source.folderId else null, source.layout, source.teamMap, "")
            copyContent(source, copy)
            ok("map" to legacyMap(copy, user))
        }
        "mm.maps.delete" -> {
            val map = map()
            if (map.ownerId != user.id) throw LegacyError(99, "Only the owner may delete the map")
            map.deletedAt = now(); map.modified = now(); ok()
        }
        "mm.maps.withdraw" -> {
            val map = map()
            if (map.ownerId == user.id || (!map.readers.remove(user.id) && !map.writers.remove(user.id))) throw LegacyError(99, "Nothing to withdraw")
            map.withdrawnBy[user.id] = now(); ok()
        }
        "mm.maps.share" -> {
            val map = map(write = true)
            val viewers = req.param("invite_view")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
            val editors = req.param("invite_edit")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
            if (viewers.isEmpty() && editors.isEmpty()) throw LegacyError(21, "Collaborators and viewers are empty")
            for ((list, role) in listOf(viewers to "reader", editors to "writer")) for (email in list) {
                if (!email.contains('@')) throw LegacyError(22, "Invalid e-mail $email")
                val target = findUser(email)
                if (target == null) map.invited[email] = role
                else if (target.id != map.ownerId) { map.readers -= target.id; map.writers -= target.id; if (role == "writer") map.writers += target.id else map.readers += target.id }
            }
            map.modified = now(); ok()
        }
        "mm.maps.publish", "mm.maps.unPublish" -> {
            val map = map(write = true)
            map.isPublic = method == "mm.maps.publish"; map.modified = now(); ok("map" to legacyMap(map, user))
        }
        "mm.maps.setProperties" -> {
            val map = map(write = true)
            req.param("description")?.let { map.description = it }
            req.param("title")?.let { title -> ideaChange(map, "Edit", "Idea", map.rootId, nodeData(map.nodes[map.rootId]!!).apply { addProperty("title", title) }, nodeData(map.nodes[map.rootId]!!)) }
            map.modified = now(); ok("map" to legacyMap(map, user))
        }
        "mm.maps.setTheme" -> {
            val map = map(write = true)
            ideaChange(map, "Edit", "Theme", map.rootId, obj("id" to req.requiredLong("theme_id")), obj("id" to (map.themeId ?: 0L)))
            ok()
        }
        "mm.maps.export" -> {
            val map = map()
            ok("export" to obj("freemind" to "$baseUrl/api/v3/maps/${map.id}/export/freemind", "jpg" to "$baseUrl/api/v2/maps/${map.id}.jpeg"))
        }
        "mm.maps.getSlides" -> { map(); ok("slides" to obj("slide" to JsonArray())) }
        "mm.maps.insertGeistesblitz" -> {
            val map = req.param("map_id")?.toLongOrNull()?.let { writableMap(user, it) }
                ?: maps.values.firstOrNull { it.ownerId == user.id && it.deletedAt == null }
                ?: throw LegacyError(31, "No default map for the quick idea")
            val rank = map.nodes.values.count { it.get("parentId").asLongOrNull() == map.rootId } + 1
            val change = ideaChange(map, "Add", "Idea", null, obj("title" to req.required("title"), "parentId" to map.rootId, "rank" to rank,
                "x" to 0, "y" to 0, "layout" to null, "isFree" to false, "isFloating" to false, "threadResolutionStatus" to "unresolved"), null)
            ok("idea" to obj("id" to change.get("ideaId").asString))
        }
        "mm.ideas.insert" -> {
            val map = map(write = true)
            val parent = req.requiredLong("parent_id")
            if (!map.nodes.containsKey(parent)) throw LegacyError(20, "Parent idea not found")
            val rank = req.param("rank")?.toIntOrNull() ?: (map.nodes.values.count { it.get("parentId").asLongOrNull() == parent } + 1)
            val change = ideaChange(map, "Add", "Idea", null, obj("title" to req.param("title").orEmpty(), "parentId" to parent, "rank" to rank,
                "x" to (req.param("x_pos")?.toIntOrNull() ?: 0), "y" to (req.param("y_pos")?.toIntOrNull() ?: 0), "layout" to null,
                "isFree" to false, "isFloating" to false, "threadResolutionStatus" to "unresolved"), null)
            ok("idea" to obj("id" to change.get("ideaId").asString), "revision" to map.revision.toString())
        }
        "mm.ideas.change" -> {
            val map = map(write = true)
            val node = idea(map)
            val id = node.get("id").asLong
            req.param("title")?.let { ideaChange(map, "Edit", "Idea", id, nodeData(node).apply { addProperty("title", it) }, nodeData(node)) }
            req.param("note")?.let { ideaChange(map, "Edit", "Note", id, obj("note" to it), obj("note" to node.get("note"))) }
            if (req.param("x_pos") != null || req.param("y_pos") != null) {
                val data = nodeData(node)
                req.param("x_pos")?.toIntOrNull()?.let { data.addProperty("x", it) }
                req.param("y_pos")?.toIntOrNull()?.let { data.addProperty("y", it) }
                ideaChange(map, "Edit", "Idea", id, data, nodeData(node))
            }
            ok("revision" to map.revision.toString())
        }
        "mm.ideas.move" -> {
            val map = map(write = true)
            val node = idea(map)
            val data = nodeData(node)
            data.addProperty("parentId", req.requiredLong("parent_id"))
            req.param("rank")?.toIntOrNull()?.let { data.addProperty("rank", it) }
            val errors = applyChanges(map, user, JsonArray().apply { add(obj("entity" to "Idea", "operation" to "Edit", "ideaId" to node.get("id").asLong,
                "clientId" to null, "newData" to data, "oldData" to nodeData(node))) })
            if (errors.size() > 0) throw LegacyError(42, "The idea can't be moved there")
            ok("revision" to map.revision.toString())
        }
        "mm.ideas.delete" -> {
            val map = map(write = true)
            val node = idea(map)
            if (node.get("id").asLong == map.rootId) throw LegacyError(10, "The root idea can't be deleted")
            ideaChange(map, "Remove", "Idea", node.get("id").asLong, null, nodeData(node))
            ok("revision" to map.revision.toString())
        }
        "mm.ideas.toggleClosed" -> {
            val map = map(write = true)
            val node = idea(map)
            node.addProperty("isCollapsed", node.get("isCollapsed")?.takeIf { it.isJsonPrimitive }?.asBoolean != true)
            map.revision += 1; map.modified = now()
            ok("revision" to map.revision.toString())
        }
        "mm.images.delete", "mm.tasks.delete" -> {
            val map = map(write = true)
            val node = idea(map)
            ideaChange(map, "Remove", if (method == "mm.images.delete") "Image" else "Task", node.get("id").asLong, null, JsonObject())
            ok("revision" to map.revision.toString())
        }
        "mm.connections.delete", "mm.connections.changeLabel", "mm.connections.changeControlPoints" -> {
            val map = map(write = true)
            val id = req.requiredLong("connection_id")
            val connection = map.connections[id] ?: throw LegacyError(20, "Connection not found")
            when (method) {
                "mm.connections.delete" -> map.connections.remove(id)
                "mm.connections.changeLabel" -> connection.addProperty("label", req.param("label").orEmpty())
                else -> {
                    val points = JsonArray()
                    listOf("1", "2").forEach { n ->
                        val x = req.param("x$n")?.toLongOrNull(); val y = req.param("y$n")?.toLongOrNull()
                        if (x != null && y != null) points.add(obj("x" to x, "y" to y))
                    }
                    connection.add("controlPoints", points)
                }
            }
            map.revision += 1; map.modified = now()
            ok("revision" to map.revision.toString())
        }
        "mm.folders.getList" -> ok("folders" to obj("folder" to folders.values.filter { it.ownerId == user.id && it.deletedAt == null }.map {
            obj("id" to it.id.toString(), "name" to it.name, "parent_id" to it.parentId?.toString())
        }))
        "mm.folders.add" -> {
            val parent = folder("parent_id")
            val created = Folder(newId(), user.id, req.required("name"), parent?.id, now())
            folders[created.id] = created
            ok("folder" to obj("id" to created.id.toString(), "name" to created.name, "parent_id" to parent?.id?.toString()))
        }
        "mm.folders.rename" -> {
            val f = folder("folder_id") ?: throw LegacyError(23, "Parameter folder_id is missing")
            f.name = req.required("name"); f.modified = now()
            ok("folder" to obj("id" to f.id.toString(), "name" to f.name, "parent_id" to f.parentId?.toString()))
        }
        "mm.folders.move" -> {
            val f = folder("folder_id") ?: throw LegacyError(23, "Parameter folder_id is missing")
            val parent = folder("parent_id")
            var cursor = parent
            while (cursor != null) {
                if (cursor.id == f.id) throw LegacyError(42, "A folder can't move into its children")
                cursor = cursor.parentId?.let { folders[it] }
            }
            f.parentId = parent?.id; f.modified = now()
            ok("folder" to obj("id" to f.id.toString(), "name" to f.name, "parent_id" to f.parentId?.toString()))
        }
        "mm.folders.delete" -> {
            val f = folder("folder_id") ?: throw LegacyError(23, "Parameter folder_id is missing")
            val time = now()
            fun delete(folder: Folder) {
                folder.deletedAt = time
                maps.values.filter { it.folderId == folder.id && it.deletedAt == null }.forEach { it.deletedAt = time; it.modified = time }
                folders.values.filter { it.parentId == folder.id && it.deletedAt == null }.forEach { delete(it) }
            }
            delete(f); ok()
        }
        "mm.themes.defaultList", "mm.themes.templates" -> ok("themes" to obj("theme" to themes.map {
            obj("id" to it.get("id").asString, "name" to it.get("name").asString, "default" to flag(it.get("isDefault")?.asBoolean == true))
        }))
        else -> throw LegacyError(112, "Method $method not found")
    }
}

// ---------------- v1 realtime ----------------

private fun v1Error(e: HttpError): Resp = json(obj("rsp" to obj("stat" to "fail", "err" to obj(
    "code" to when (e.status) { 401 -> 98; 403 -> 1000; 404 -> 20; else -> 10 }, "msg" to (e.message ?: e.type)))))

/**
 * POST api/v1/realtime/do (form: map_id, client_version, timestamp, changes as a JSON array):
 * keeps the changes in the map's realtime log and hands back those of others since client_version.
 */
internal fun Store.realtimeDo(req: Req): Resp = try {
    val user = user(req)
    val map = writableMap(user, req.param("map_id")?.toLongOrNull() ?: throw HttpError(400, "badRequest", "map_id is missing"))
    val since = (req.param("client_version") ?: req.param("client_revision"))?.toIntOrNull() ?: 0
    val changes = runCatching { com.google.gson.JsonParser.parseString(req.param("changes") ?: "[]").asJsonArray }
        .getOrElse { throw HttpError(400, "badRequest", "changes is no JSON array") }
    val others = JsonArray()
    map.realtimeLog.filter { it.first > since && it.second.get("user_id").asLongOrNull() != user.id }.forEach { others.add(it.second.deepCopy()) }
    val responses = JsonArray(); val flawed = JsonArray()
    for (element in changes) {
        val change = element.takeIf { it.isJsonObject }?.asJsonObject
        if (change == null || change.get("type") == null) {
            flawed.add(obj("exception" to obj("message" to "The change has no type", "error_code" to 10), "change" to element)); continue
        }
        change.addProperty("user_id", user.id)
        val clientId = change.get("id").asLongOrNull()
        // a new entity gets its id here; every change answers with the id it now stands under
        val entityId = change.get("idea_id").asLongOrNull()?.let { map.aliases[it] ?: it }
            ?: newId().also { id -> clientId?.let { map.aliases[it] = id } }
        change.addProperty("idea_id", entityId)
        map.revision += 1
        map.modified = now()
        map.realtimeLog += map.revision to change
        clientId?.let { responses.add(obj("client_id" to it, "id" to entityId)) }
    }
    json(obj("revision" to map.revision, "changes" to others, "responses" to responses, "flawed_changes" to flawed))
} catch (e: HttpError) { v1Error(e) }

/** POST api/v1/realtime/poll (form: map_id, client_version). */
internal fun Store.realtimePoll(req: Req): Resp = try {
    val user = user(req)
    val map = readableMap(user, req.param("map_id")?.toLongOrNull() ?: throw HttpError(400, "badRequest", "map_id is missing"))
    val since = (req.param("client_version") ?: req.param("client_revision"))?.toIntOrNull() ?: 0
    val changes = JsonArray()
    map.realtimeLog.filter { it.first > since }.forEach { changes.add(it.second.deepCopy()) }
    json(obj("timestamp" to now(), "changes" to changes, "revision" to map.revision, "slides" to JsonArray(), "updatedSlides" to JsonArray()))
} catch (e: HttpError) { v1Error(e) }

/** POST api/v1/files/add_image and api/v1/files/add_attachment (multipart map_id, file_type, file). */
internal fun Store.realtimeFile(req: Req, image: Boolean): Resp = try {
    val user = user(req)
    val map = writableMap(user, req.param("map_id")?.toLongOrNull() ?: throw HttpError(400, "badRequest", "map_id is missing"))
    val part = req.parts.firstOrNull { it.name == "file" } ?: throw HttpError(400, "badRequest", "file is missing")
    val picture = if (image) runCatching { ImageIO.read(ByteArrayInputStream(part.data)) }.getOrNull()
        ?: throw HttpError(422, "resourceInvalid", "The file is no image") else null
    val file = StoredFile(newId(), user.id, map.id, part.fileName ?: "file", part.contentType ?: "application/octet-stream",
        part.data, picture?.width ?: 0, picture?.height ?: 0)
    files[file.id] = file
    val url = fileUrl(file)
    val created = Store.iso(now())
    json(obj("file" to if (picture != null) obj(
        "id" to file.id, "picture_file_id" to file.id, "url" to url, "secure_url" to url,
        "size" to obj("width" to picture.width, "height" to picture.height), "createdAt" to created,
        "locally_stored" to false, "mm_default" to false, "def_linked" to false, "owner" to user.id,
    ) else obj(
        "id" to file.id, "filename" to file.name, "size" to file.data.size.toLong(), "url" to url, "owner" to user.id,
        "createdAt" to created, "contentType" to file.contentType, "api_url" to url, "localAttachmentId" to null,
    )))
} catch (e: HttpError) { v1Error(e) }
