// Stand-in for the app's own servers: the calls of API v2 (users/me, user_preferences, rights,
// licences, android_purchase, map_listing, share_link, debug_upload, files, previews) and API v3
// (maps: revision, do, poll, get, create, duplicate, withdraw, share, move, starred, delete,
// export, attachments; geistesblitzes; folders; tasks; themes/templates and their thumbnails), answered from the Store.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

// ---------------- API v2 ----------------

internal fun Store.userPreferences(req: Req): Resp {
    val user = user(req)
    val time = Store.iso(user.createdAt)
    return json(toJson(user.preferences.map { (name, value) -> obj("name" to name, "value" to value, "created_at" to time, "updated_at" to time) }))
}

internal fun Store.licence(req: Req, product: String): Resp {
    val user = user(req)
    if (product.isBlank()) throw HttpError(404, "productUnknown", "Product is unknown")
    return json(freeLicence(user))
}

/** Purchases can't be verified with the store here, so every one is refused. */
internal fun Store.androidPurchase(req: Req): Resp {
    val user = user(req)
    if (req.param("token").isNullOrBlank() || req.param("subscription_id").isNullOrBlank())
        throw HttpError(400, "badRequest", "package_name, subscription_id and token are required")
    purchaseChecks += Triple(user.id, req.param("subscription_id")!!, req.param("token")!!)
    throw HttpError(422, "androidPurchaseInvalid", "The purchase could not be verified")
}

private fun userJson(user: User?): JsonObject? = user?.let {
    obj("id" to it.id, "username" to it.email, "firstname" to it.firstname, "lastname" to it.lastname,
        "email" to it.email, "skype" to null, "avatar" to null)
}

internal fun Store.shareLinkUrl(map: MindMap) = "$baseUrl/m/${map.shareToken}"

internal fun Store.listingMap(map: MindMap, user: User): JsonObject = obj(
    "id" to map.id, "title" to map.title, "revision" to map.revision, "description" to map.description,
    "created" to map.created / 1000, "modified" to map.modified / 1000, "public" to map.isPublic,
    "permission" to map.permissionOf(user.id).toString(), "share_link" to shareLinkUrl(map), "default" to false,
    "subshare" to false, "layout" to map.layout, "has_presentation" to false, "favourite" to (user.id in map.starredBy),
    "folder_id" to if (map.ownerId == user.id) map.folderId else null, "owner" to userJson(users[map.ownerId]),
    "sharedwith" to (map.writers + map.readers).mapNotNull { userJson(users[it]) }, "groups" to emptyList<Any>(),
    "viewable" to true, "panda_changes" to "2", "team_map" to map.teamMap, "team_id" to null,
)

private fun folderJson(folder: Folder): JsonObject = obj(
    "id" to folder.id, "parent_id" to folder.parentId, "name" to folder.name, "is_open" to folder.isOpen,
    "created" to folder.created / 1000, "modified" to folder.modified / 1000,
)

/** GET api/v2/map_listing?timestamp=: all (empty timestamp) or what changed since then (seconds). */
internal fun Store.mapListing(req: Req): Resp {
    val user = user(req)
    val since = req.param("timestamp")?.takeIf { it.isNotBlank() }?.toLongOrNull()?.times(1000)
    val visible = maps.values.filter { it.permissionOf(user.id) > 0 }
    val created = JsonArray(); val updated = JsonArray(); val unchanged = JsonArray(); val trashed = JsonArray()
    for (map in visible) {
        when {
            map.deletedAt != null -> if (since != null && map.deletedAt!! > since) trashed.add(obj("id" to map.id.toString(), "title" to map.title))
            since == null || map.created > since -> created.add(listingMap(map, user))
            map.modified > since -> updated.add(listingMap(map, user))
            else -> unchanged.add(map.id)
        }
    }
    // maps withdrawn from by this user are no longer visible, but a sync since then learns of it
    if (since != null) maps.values.filter { m -> m.withdrawnBy[user.id]?.let { it > since } == true && m.permissionOf(user.id) == 0 }
        .forEach { trashed.add(obj("id" to it.id.toString(), "title" to it.title)) }
    val fCreated = JsonArray(); val fUpdated = JsonArray(); val fUnchanged = JsonArray()
    for (folder in folders.values.filter { it.ownerId == user.id && it.deletedAt == null }) {
        when {
            since == null || folder.created > since -> fCreated.add(folderJson(folder))
            folder.modified > since -> fUpdated.add(folderJson(folder))
            else -> fUnchanged.add(folder.id)
        }
    }
    return json(obj(
        "maps" to obj("created" to created, "updated" to updated, "unchanged" to unchanged, "trashed" to trashed),
        "folders" to obj("created" to fCreated, "updated" to fUpdated, "unchanged" to fUnchanged),
        "timestamp" to nowSeconds(),
    ))
}

internal fun Store.mapRights(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    val rights = JsonArray()
    fun add(userId: Long, role: String) = users[userId]?.let {
        rights.add(obj("id" to it.id, "type" to "user", "role" to role, "name" to it.name.ifEmpty { it.email },
            "avatar_thumb" to null, "email" to it.email, "protectable_id" to map.id))
    }
    add(map.ownerId, "owner")
    map.writers.forEach { add(it, "writer") }
    map.readers.forEach { add(it, "reader") }
    map.invited.forEach { (email, role) ->
        rights.add(obj("id" to map.invitationIds.getOrPut(email) { newId() }, "type" to "invitation", "role" to role, "name" to email, "avatar_thumb" to null, "email" to email, "protectable_id" to map.id))
    }
    return json(rights)
}

internal fun Store.shareLink(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    return json(obj("url" to shareLinkUrl(map), "token" to map.shareToken, "permission" to (if (map.isPublic) "1" else "0")))
}

/** POST api/v2/users/debug_upload: keeps the uploaded logs as a support ticket. */
internal fun Store.debugUpload(req: Req): Resp {
    val user = user(req)
    val file = req.parts.firstOrNull { it.fileName != null } ?: throw HttpError(400, "badRequest", "file is missing")
    val stored = StoredFile(newId(), user.id, null, file.fileName ?: "logs.zip", file.contentType ?: "application/zip", file.data, 0, 0)
    files[stored.id] = stored
    return json(obj("ticket_id" to stored.id.toString(), "download_url" to fileUrl(stored)))
}

/** GET api/v2/files/{id}/{name}: an uploaded file. */
internal fun Store.file(id: Long): Resp {
    val file = files[id] ?: throw HttpError(404, "notFound", "File not found")
    return Resp(200, file.data, file.contentType)
}

/** GET api/v2/maps/{id}.jpeg: a preview picture of the map drawn from its ideas. */
internal fun Store.preview(mapId: Long): Resp {
    val map = maps[mapId]?.takeIf { it.deletedAt == null } ?: throw HttpError(404, "notFound", "Map not found")
    val image = BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color.WHITE; g.fillRect(0, 0, 320, 200)
    g.color = Color.DARK_GRAY
    g.drawString(map.title.take(40), 20, 30)
    map.nodes.values.filter { it.get("parentId").asLongOrNull() == map.rootId }.take(8).forEachIndexed { i, node ->
        g.drawString("- " + node.get("title")?.takeIf { !it.isJsonNull }?.asString.orEmpty().take(40), 30, 55 + i * 18)
    }
    g.dispose()
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "jpeg", out)
    return Resp(200, out.toByteArray(), "image/jpeg")
}

// ---------------- API v3 ----------------

internal fun Store.mapResponse(map: MindMap, user: User): JsonObject {
    val canvas = obj("scale" to 1.0)
    map.themeId?.let { id -> canvas.add("theme", themes.firstOrNull { it.get("id").asLong == id }?.deepCopy() ?: obj("id" to id)) }
    return obj(
        "map" to obj("id" to map.id, "revision" to map.revision, "shouldPoll" to (map.readers.size + map.writers.size > 0),
            "permission" to map.permissionOf(user.id).coerceAtLeast(1).toString(), "pandaChanges" to "2",
            "title" to map.title, "layout" to map.layout),
        "canvas" to canvas,
        "ideas" to toJson(map.nodes.values.map { it.deepCopy() }),
        "connections" to toJson(map.connections.values.map { it.deepCopy() }),
    )
}

private fun revisionOf(body: JsonObject): Int {
    val value = body.get("revision") ?: throw HttpError(400, "badRequest", "revision is missing")
    return if (value.isJsonObject) value.asJsonObject.get("value").asInt else value.asInt
}

internal fun Store.doChanges(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = writableMap(user, mapId)
    val body = req.jsonObject
    val since = revisionOf(body)
    if (since > map.revision) throw HttpError(422, "unprocessableEntity", "Revision $since is ahead of the map")
    val changes = body.get("changes")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    val errors = applyChanges(map, user, changes)
    return json(obj("revision" to map.revision, "changes" to map.changesAfter(since), "errors" to errors))
}

internal fun Store.pollChanges(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    val since = revisionOf(req.jsonObject)
    if (since > map.revision) throw HttpError(422, "unprocessableEntity", "Revision $since is ahead of the map")
    return json(obj("revision" to map.revision, "changes" to map.changesAfter(since), "errors" to JsonArray()))
}

internal fun Store.createMapCall(req: Req): Resp {
    val user = user(req)
    val body = req.jsonObject
    // the app names the root folder, which has no id of its own, as -1
    val folderId = body.get("folder_id").asLongOrNull()?.takeIf { it > 0 }
    ownFolder(user, folderId)
    val layout = body.get("layout").asLongOrNull()?.toInt() ?: 0
    val map = createMap(user, folderId, layout, body.get("team_map")?.takeIf { it.isJsonPrimitive }?.asBoolean == true, "")
    return json(mapResponse(map, user))
}

internal fun Store.duplicateMap(req: Req, mapId: Long): Resp {
    val user = user(req)
    val source = readableMap(user, mapId)
    val copy = createMap(user, if (source.ownerId == user.id) source.folderId else null, source.layout, source.teamMap, "")
    copyContent(source, copy)
    return json(mapResponse(copy, user))
}

internal fun Store.deleteMap(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    if (map.ownerId != user.id) throw HttpError(403, "forbidden", "Only the owner may delete the map")
    map.deletedAt = now(); map.modified = now()
    return json(obj("status" to "OK"))
}

internal fun Store.withdrawMap(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    if (map.ownerId == user.id) throw HttpError(422, "unprocessableEntity", "The owner can't withdraw from a map")
    if (!map.readers.remove(user.id) && !map.writers.remove(user.id)) throw HttpError(403, "forbidden", "The map is not shared with you")
    map.withdrawnBy[user.id] = now()
    return json(obj("status" to "OK"))
}

internal fun Store.shareMap(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = writableMap(user, mapId)
    val body = req.jsonObject
    val users = body.get("users")?.takeIf { it.isJsonObject }?.asJsonObject
    fun emails(key: String): List<String> = users?.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
        ?: req.param(if (key == "readers") "invite_view" else "invite_edit")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        ?: emptyList()
    val readers = emails("readers"); val writers = emails("writers")
    if (readers.isEmpty() && writers.isEmpty()) throw HttpError(422, "unprocessableEntity", "Nobody to share with")
    for ((list, role) in listOf(readers to "reader", writers to "writer")) for (email in list) {
        val target = findUser(email)
        if (target == null) { map.invited[email] = role; continue }
        if (target.id == map.ownerId) continue
        map.readers.remove(target.id); map.writers.remove(target.id)
        if (role == "writer") map.writers += target.id else map.readers += target.id
        map.withdrawnBy.remove(target.id)
        // The sharing notice is not e-mailed in this stub; it is only added to outbox, and only
        // for users who already have an account.
        if (body.get("skipEmail")?.takeIf { it.isJsonPrimitive }?.asBoolean != true) outbox += target.email to "${user.name} shared \"${map.title}\": ${shareLinkUrl(map)}"
    }
    map.modified = now()
    return json(obj("status" to "OK"))
}

internal fun Store.moveMap(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    if (map.ownerId != user.id) throw HttpError(403, "forbidden", "Only the owner may move the map")
    val folderId = req.jsonObject.get("folder_id").asLongOrNull()
    ownFolder(user, folderId)
    map.folderId = folderId?.takeIf { it != 0L }
    map.modified = now()
    return json(obj("moved" to true))
}

internal fun Store.starMap(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    val starred = req.jsonObject.get("starred")?.takeIf { it.isJsonPrimitive }?.asBoolean
        ?: throw HttpError(400, "badRequest", "starred is missing")
    if (starred) map.starredBy += user.id else map.starredBy -= user.id
    map.modified = now()
    return json(obj("starred" to starred))
}

internal fun Store.exportUrls(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    val base = "$baseUrl/api/v3/maps/${map.id}/export"
    return json(obj(
        "docx" to null, "freemind" to "$base/freemind", "jpg" to "$baseUrl/api/v2/maps/${map.id}.jpeg", "mindmanager" to null,
        "mindmeister" to "$base/mindmeister", "pdf" to null, "png" to null, "pptx" to null, "presentation" to null, "rtf" to null, "xmind" to null,
    ))
}

/** GET api/v3/maps/{id}/export/{format}: FreeMind XML or the map's own JSON. */
internal fun Store.exportFile(req: Req, mapId: Long, format: String): Resp {
    val user = user(req)
    val map = readableMap(user, mapId)
    return when (format) {
        "mindmeister" -> json(mapResponse(map, user))
        "freemind" -> {
            val out = StringBuilder("<map version=\"1.0.1\">\n")
            fun write(id: Long, depth: Int) {
                val node = map.nodes[id] ?: return
                val text = node.get("title")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
                    .replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
                out.append("  ".repeat(depth)).append("<node TEXT=\"").append(text).append("\">\n")
                map.nodes.values.filter { it.get("parentId").asLongOrNull() == id }
                    .sortedBy { it.get("rank").asLongOrNull() ?: 0 }.forEach { write(it.get("id").asLong, depth + 1) }
                out.append("  ".repeat(depth)).append("</node>\n")
            }
            write(map.rootId, 1)
            out.append("</map>\n")
            Resp(200, out.toString().toByteArray(), "application/x-freemind")
        }
        else -> throw HttpError(404, "notFound", "Format $format is not offered")
    }
}

/** POST api/v3/maps/{id}/attachments, multipart `file` and `file_type` (idea_image | attachment_file). */
internal fun Store.uploadAttachment(req: Req, mapId: Long): Resp {
    val user = user(req)
    val map = writableMap(user, mapId)
    val part = req.parts.firstOrNull { it.name == "file" } ?: throw HttpError(400, "badRequest", "file is missing")
    val fileType = req.param("file_type") ?: throw HttpError(400, "badRequest", "file_type is missing")
    val name = part.fileName ?: "file"
    val contentType = part.contentType ?: "application/octet-stream"
    return when (fileType) {
        "idea_image" -> {
            val image = runCatching { ImageIO.read(ByteArrayInputStream(part.data)) }.getOrNull()
                ?: throw HttpError(422, "resourceInvalid", "The file is no image")
            val file = StoredFile(newId(), user.id, map.id, name, contentType, part.data, image.width, image.height)
            files[file.id] = file
            json(obj("file" to obj("id" to file.id, "api_url" to fileUrl(file), "owner" to user.id,
                "size" to obj("width" to image.width, "height" to image.height))))
        }
        "attachment_file" -> {
            val file = StoredFile(newId(), user.id, map.id, name, contentType, part.data, 0, 0)
            files[file.id] = file
            json(obj("file" to obj("id" to file.id, "api_url" to fileUrl(file), "owner" to user.id,
                "size" to part.data.size.toLong(), "contentType" to contentType)))
        }
        else -> throw HttpError(422, "unprocessableEntity", "file_type $fileType is unknown")
    }
}

/** POST api/v3/geistesblitzes `{map_id, title}`: a quick idea under the map's root. */
internal fun Store.geistesblitz(req: Req): Resp {
    val user = user(req)
    val body = req.jsonObject
    val mapId = body.get("map_id").asLongOrNull() ?: throw HttpError(400, "badRequest", "map_id is missing")
    val title = body.get("title")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
        ?: throw HttpError(422, "unprocessableEntity", "title is missing")
    val map = writableMap(user, mapId)
    val rank = map.nodes.values.count { it.get("parentId").asLongOrNull() == map.rootId } + 1
    applyServerChange(map, user, obj(
        "entity" to "Idea", "operation" to "Add", "ideaId" to null, "clientId" to null, "userId" to user.id,
        "newData" to obj("title" to title, "parentId" to map.rootId, "rank" to rank, "x" to 0, "y" to 0, "layout" to null,
            "isFree" to false, "isFloating" to false, "threadResolutionStatus" to "unresolved"),
        "oldData" to null,
    ))
    return json(obj("status" to "OK"))
}

internal fun Store.createFolder(req: Req): Resp {
    val user = user(req)
    val name = req.param("name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(422, "unprocessableEntity", "name is missing")
    val parent = ownFolder(user, req.param("parent_id")?.toLongOrNull())
    val folder = Folder(newId(), user.id, name, parent?.id, now())
    folders[folder.id] = folder
    return json(obj("folder_id" to folder.id))
}

internal fun Store.renameFolder(req: Req): Resp {
    val user = user(req)
    val folder = ownFolder(user, req.param("folder_id")?.toLongOrNull() ?: throw HttpError(400, "badRequest", "folder_id is missing"))!!
    folder.name = req.param("name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(422, "unprocessableEntity", "name is missing")
    folder.modified = now()
    return json(obj("folder_id" to folder.id))
}

internal fun Store.moveFolder(req: Req): Resp {
    val user = user(req)
    val folder = ownFolder(user, req.param("folder_id")?.toLongOrNull() ?: throw HttpError(400, "badRequest", "folder_id is missing"))!!
    val parent = ownFolder(user, req.param("parent_id")?.toLongOrNull())
    var cursor = parent
    while (cursor != null) {
        if (cursor.id == folder.id) throw HttpError(422, "unprocessableEntity", "A folder can't move into itself")
        cursor = cursor.parentId?.let { folders[it] }
    }
    folder.parentId = parent?.id
    folder.modified = now()
    return json(obj("folder_id" to folder.id))
}

internal fun Store.deleteFolder(req: Req): Resp {
    val user = user(req)
    val folder = ownFolder(user, req.param("folder_id")?.toLongOrNull() ?: throw HttpError(400, "badRequest", "folder_id is missing"))!!
    val time = now()
    fun delete(f: Folder) {
        f.deletedAt = time
        maps.values.filter { it.folderId == f.id && it.deletedAt == null }.forEach { it.deletedAt = time; it.modified = time }
        folders.values.filter { it.parentId == f.id && it.deletedAt == null }.forEach { delete(it) }
    }
    delete(folder)
    return json(obj("status" to "OK"))
}

internal fun Store.taskDetails(req: Req, nodeId: Long): Resp {
    val user = user(req)
    val map = maps.values.firstOrNull { it.deletedAt == null && it.nodes.containsKey(nodeId) }
        ?: throw HttpError(404, "notFound", "Idea $nodeId not found")
    if (map.permissionOf(user.id) == 0) throw HttpError(403, "forbidden", "No access to this task")
    val task = map.nodes[nodeId]?.get("task")?.takeIf { it.isJsonObject }?.asJsonObject
        ?: throw HttpError(404, "notFound", "The idea has no task")
    return json(obj("url" to task.get("url"), "assignee" to null))
}

internal fun Store.themeTemplates(req: Req): Resp {
    user(req)
    return json(toJson(themes.filter { it.get("isTemplate")?.asBoolean == true }.map {
        it.deepCopy().apply { addProperty("thumbnail", "$baseUrl/api/v3/themes/${it.get("id").asLong}/thumbnail.png") }
    }))
}

/** GET api/v3/themes/{id}/thumbnail.png: a plain placeholder picture of the theme, one solid shape with its name. */
internal fun Store.themeThumbnail(themeId: Long): Resp {
    val theme = themes.firstOrNull { it.get("id").asLong == themeId } ?: throw HttpError(404, "notFound", "Theme not found")
    val image = BufferedImage(240, 96, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color.getHSBColor((themeId * 0.29f) % 1f, 0.45f, 0.85f); g.fillRect(0, 0, 240, 96)
    g.color = Color.BLACK
    g.font = g.font.deriveFont(20f)
    g.drawString(theme.get("name").asString.take(20), 16, 56)
    g.dispose()
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "png", out)
    return Resp(200, out.toByteArray(), "image/png")
}

/** GET api/v3/assets/tintable_icons: the icons a node image can be picked from. */
internal fun Store.tintableIconsCall(req: Req): Resp {
    user(req)
    return json(toJson(tintableIcons.map { it.deepCopy() }))
}
