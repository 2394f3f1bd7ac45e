// Stand-in for the app's own servers: how the map service applies the changes of API v3's
// maps/{id}/do (entity Idea|Style|Note|Theme|Image|Comment|Attachment|Video|Connection|Link|Task,
// operation Add|Edit|Remove) to its ideas and connections, and keeps them for other clients' poll.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

private class ChangeError(val code: String) : Exception(code)

private fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it.isJsonPrimitive }?.asLong
private fun JsonObject.string(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.objectAt(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
private fun JsonObject.arrayAt(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray
    ?: JsonArray().also { add(key, it) }

private val NODE_FIELDS = listOf("title", "parentId", "rank", "x", "y", "layout", "isFree", "isFloating", "threadResolutionStatus")
private val STYLE_FIELDS = listOf(
    "backgroundColor", "borderColor", "borderStyle", "borderWidth", "isBoundary", "fontColor", "fontSize",
    "fontStyle", "fontWeight", "lineColor", "lineStyle", "lineType", "lineWidth", "linePosition", "font", "shape", "imageColor",
)

/**
 * Applies [changes] sent by [user] to [map]: each group of changes with the same clientId makes one
 * revision. Groups already applied (a resent request) are skipped. Returns the errors, in the
 * shape of SyncChangesResponse.errors.
 */
internal fun Store.applyChanges(map: MindMap, user: User, changes: JsonArray): JsonArray {
    val errors = JsonArray()
    var lastGroup: Long? = null
    var groupRevision = 0
    var groupOpen = false
    for (element in changes) {
        val change = element.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy()
        if (change == null) {
            errors.add(errorJson("isInvalid")); continue
        }
        val clientId = change.long("clientId")
        if (clientId != null && clientId in map.appliedClientIds && clientId != lastGroup) continue
        try {
            val applied = applyOne(map, user, change)
            // A new revision starts with every clientId group, and with each change that has none
            if (!groupOpen || clientId == null || clientId != lastGroup) {
                map.revision += 1
                groupRevision = map.revision
                groupOpen = true
            }
            lastGroup = clientId
            clientId?.let { map.appliedClientIds += it }
            map.history += AppliedChange(groupRevision, clientId, applied)
            map.modified = now()
        } catch (e: ChangeError) {
            errors.add(errorJson(e.code))
        } catch (e: RuntimeException) {
            errors.add(errorJson("isInvalid"))
        }
    }
    return errors
}

/** Adds a change made by the server itself (e.g. a quick idea) as its own revision. */
internal fun Store.applyServerChange(map: MindMap, user: User, change: JsonObject) {
    val applied = applyOne(map, user, change)
    map.revision += 1
    map.history += AppliedChange(map.revision, null, applied)
    map.modified = now()
}

/** The changes made after [revision], as handed back by do and poll. */
internal fun MindMap.changesAfter(revision: Int): JsonArray =
    JsonArray().also { out -> history.filter { it.revision > revision }.forEach { out.add(it.change.deepCopy()) } }

private fun errorJson(code: String) = obj("message" to obj("code" to code))

private fun Store.applyOne(map: MindMap, user: User, change: JsonObject): JsonObject {
    val entity = change.string("entity") ?: throw ChangeError("invalidEntity")
    val operation = change.string("operation") ?: throw ChangeError("operationNotSupported")
    if (operation !in listOf("Add", "Edit", "Remove")) throw ChangeError("operationNotSupported")
    change.addProperty("userId", user.id)
    val newData = change.objectAt("newData")
    val oldData = change.objectAt("oldData")
    val data = newData ?: oldData ?: throw ChangeError("isInvalid")
    // ideaId as the client knows it, turned into this server's id
    val clientIdeaId = change.long("ideaId")

    fun node(): JsonObject {
        val id = map.resolve(clientIdeaId ?: throw ChangeError("isInvalid"))
        change.addProperty("ideaId", id)
        return map.nodes[id] ?: throw ChangeError("resourceNonExistent")
    }

    fun resolveIn(json: JsonObject?, key: String) {
        val value = json?.long(key) ?: return
        json.addProperty(key, map.resolve(value))
    }

    when (entity) {
        "Idea" -> when (operation) {
            "Add" -> {
                resolveIn(newData, "parentId")
                val parentId = newData?.long("parentId") ?: throw ChangeError("isInvalid")
                if (!map.nodes.containsKey(parentId)) throw ChangeError("resourceNonExistent")
                val id = newId()
                clientIdeaId?.let { map.aliases[it] = id }
                change.addProperty("ideaId", id)
                val node = obj(
                    "id" to id, "isCollapsed" to false, "isBoundary" to false,
                    "comments" to emptyList<Any>(), "attachments" to emptyList<Any>(), "threadResolutionStatus" to "unresolved",
                )
                copyFields(newData, node, NODE_FIELDS)
                map.nodes[id] = node
            }
            "Edit" -> {
                val node = node()
                resolveIn(newData, "parentId"); resolveIn(oldData, "parentId")
                val parentId = newData?.long("parentId")
                if (parentId != null && (!map.nodes.containsKey(parentId) || isDescendant(map, parentId, node.long("id")!!)))
                    throw ChangeError("isInvalid")
                if (node.long("id") == map.rootId && parentId != null) throw ChangeError("isInvalid")
                copyFields(newData, node, NODE_FIELDS)
            }
            else -> {
                val node = node()
                val id = node.long("id")!!
                if (id == map.rootId) throw ChangeError("operationNotSupported")
                removeSubtree(map, id)
            }
        }
        "Style" -> { val node = node(); if (operation != "Remove") copyFields(newData, node, STYLE_FIELDS) else STYLE_FIELDS.forEach { node.add(it, null) } }
        "Note" -> { val node = node(); node.add("note", if (operation == "Remove") null else newData?.get("note")) }
        "Video" -> {
            val node = node()
            val remove = operation == "Remove"
            node.add("videoURL", if (remove) null else newData?.get("url"))
            node.add("videoTitle", if (remove) null else newData?.get("title"))
            node.add("videoThumbnailURL", if (remove) null else newData?.get("thumbnailUrl"))
        }
        "Task" -> {
            val node = node()
            node.add("task", if (operation == "Remove") null else newData?.let {
                obj("taskId" to it.get("taskId"), "token" to it.get("token"), "projectId" to it.get("projectId"), "url" to it.get("url"))
            })
        }
        "Image" -> {
            val node = node()
            if (operation == "Remove") {
                listOf("imageId", "imageURL", "imageApiURL", "imageWidth", "imageHeight", "imagePosition", "imageSource", "imageIdentifier", "imageOwnerId")
                    .forEach { node.add(it, null) }
            } else {
                val image = newData ?: throw ChangeError("isInvalid")
                val imageId = image.long("ideaImageId")
                if (operation == "Add" && imageId != null && image.get("imageApiUrl")?.isJsonNull != false) {
                    // an uploaded image: its URL comes from the stored file
                    files[imageId]?.let { image.addProperty("imageApiUrl", fileUrl(it)) }
                }
                node.add("imageId", image.get("ideaImageId"))
                node.add("imageURL", image.get("imageApiUrl"))
                node.add("imageApiURL", image.get("imageApiUrl"))
                node.add("imageWidth", image.get("width"))
                node.add("imageHeight", image.get("height"))
                node.add("imagePosition", image.get("position"))
                node.add("imageSource", image.get("source"))
                node.add("imageIdentifier", image.get("imageIdentifier"))
                node.add("imageOwnerId", image.get("ownerId") ?: toJson(user.id))
            }
        }
        "Comment" -> {
            val node = node()
            val comments = node.arrayAt("comments")
            val commentId = data.long("ideaCommentId")
            when (operation) {
                "Add" -> {
                    val id = newId()
                    commentId?.let { map.aliases[it] = id }
                    newData?.addProperty("ideaCommentId", id)
                    val time = Store.iso(now())
                    comments.add(obj("id" to id, "createdAt" to time, "updatedAt" to time, "text" to newData?.get("text"), "userId" to user.id))
                }
                else -> {
                    val id = commentId?.let { map.aliases[it] ?: it } ?: throw ChangeError("isInvalid")
                    newData?.addProperty("ideaCommentId", id); oldData?.addProperty("ideaCommentId", id)
                    val index = comments.indexOfFirst { it.asJsonObject.long("id") == id }
                    if (index < 0) throw ChangeError("resourceNonExistent")
                    if (operation == "Remove") comments.remove(index)
                    else comments[index].asJsonObject.apply {
                        add("text", newData?.get("text")); addProperty("updatedAt", Store.iso(now()))
                    }
                }
            }
        }
        "Attachment", "Link" -> {
            val node = node()
            val attachments = node.arrayAt("attachments")
            when (operation) {
                "Add" -> {
                    val item = newData ?: throw ChangeError("isInvalid")
                    val nodeAttachmentId = newId()
                    item.long("ideaAttachmentId")?.let { map.aliases[it] = nodeAttachmentId }
                    item.addProperty("ideaAttachmentId", nodeAttachmentId)
                    if (entity == "Attachment") {
                        val file = files[item.long("attachmentId") ?: throw ChangeError("isInvalid")]
                            ?: throw ChangeError("resourceNonExistent")
                        attachments.add(obj(
                            "id" to file.id, "ideaAttachmentId" to nodeAttachmentId, "name" to (item.string("name") ?: file.name),
                            "contentType" to file.contentType, "size" to file.data.size.toLong(), "downloadUrl" to fileUrl(file), "ownerId" to file.ownerId,
                        ))
                    } else {
                        // A link is no stored file: its id is its ideaAttachmentId (the app keys a link by its change's remote id)
                        val linkId = nodeAttachmentId
                        item.long("attachmentId")?.let { map.aliases[it] = linkId }
                        item.addProperty("attachmentId", linkId)
                        attachments.add(obj(
                            "id" to linkId, "ideaAttachmentId" to nodeAttachmentId, "name" to (item.string("name") ?: item.string("downloadUrl")),
                            "contentType" to "application/url", "size" to 0L, "downloadUrl" to item.get("downloadUrl"), "ownerId" to user.id,
                        ))
                    }
                }
                else -> {
                    val attachmentId = data.long("attachmentId")?.let { map.aliases[it] ?: it }
                    val nodeAttachmentId = data.long("ideaAttachmentId")?.let { map.aliases[it] ?: it }
                    val index = attachments.indexOfFirst {
                        val a = it.asJsonObject
                        a.long("id") == attachmentId || (nodeAttachmentId != null && a.long("ideaAttachmentId") == nodeAttachmentId)
                    }
                    if (index < 0) throw ChangeError("resourceNonExistent")
                    val stored = attachments[index].asJsonObject
                    listOfNotNull(newData, oldData).forEach {
                        it.addProperty("attachmentId", stored.long("id")); it.addProperty("ideaAttachmentId", stored.long("ideaAttachmentId"))
                    }
                    if (operation == "Remove") attachments.remove(index)
                    else newData?.string("name")?.let { stored.addProperty("name", it) }
                }
            }
        }
        "Connection" -> {
            listOfNotNull(newData, oldData).forEach { resolveIn(it, "fromId"); resolveIn(it, "toId") }
            when (operation) {
                "Add" -> {
                    val item = newData ?: throw ChangeError("isInvalid")
                    val fromId = item.long("fromId"); val toId = item.long("toId")
                    if (fromId == null || toId == null || !map.nodes.containsKey(fromId) || !map.nodes.containsKey(toId))
                        throw ChangeError("resourceNonExistent")
                    val id = newId()
                    item.long("id")?.let { map.aliases[it] = id }
                    clientIdeaId?.let { if (!map.nodes.containsKey(map.resolve(it))) map.aliases[it] = id }
                    item.addProperty("id", id)
                    // the change's idea is the connection's source node, as the client sends it
                    clientIdeaId?.let { change.addProperty("ideaId", map.resolve(it)) }
                    map.connections[id] = connectionJson(id, item)
                }
                else -> {
                    val id = (data.long("id") ?: clientIdeaId)?.let { map.resolve(it) } ?: throw ChangeError("isInvalid")
                    if (!map.connections.containsKey(id)) throw ChangeError("resourceNonExistent")
                    listOfNotNull(newData, oldData).forEach { it.addProperty("id", id) }
                    clientIdeaId?.let { change.addProperty("ideaId", map.resolve(it)) }
                    if (operation == "Remove") map.connections.remove(id) else map.connections[id] = connectionJson(id, newData!!)
                }
            }
        }
        "Theme" -> {
            map.themeId = if (operation == "Remove") null else newData?.long("id")
            clientIdeaId?.let { change.addProperty("ideaId", map.resolve(it)) }
        }
        else -> throw ChangeError("invalidEntity")
    }
    return change
}

private fun copyFields(from: JsonObject?, to: JsonObject, fields: List<String>) {
    if (from == null) return
    for (field in fields) if (from.has(field)) to.add(field, from.get(field))
}

private fun connectionJson(id: Long, data: JsonObject): JsonObject {
    val points = JsonArray()
    val x = data.get("x"); val y = data.get("y")
    if (x != null && y != null && !x.isJsonNull && !y.isJsonNull) points.add(obj("x" to x, "y" to y))
    return obj(
        "id" to id, "fromId" to data.get("fromId"), "toId" to data.get("toId"), "color" to data.get("color"),
        "label" to data.get("label"), "fromPosition" to data.get("fromPosition"), "toPosition" to data.get("toPosition"),
        "fromEndingType" to data.get("fromEndingType"), "toEndingType" to data.get("toEndingType"),
        "lineStyle" to data.get("lineStyle"), "lineType" to data.get("lineType"), "controlPoints" to points,
    )
}

private fun isDescendant(map: MindMap, candidate: Long, ancestor: Long): Boolean {
    var current: Long? = candidate
    while (current != null) {
        if (current == ancestor) return true
        current = map.nodes[current]?.get("parentId")?.takeIf { !it.isJsonNull }?.asLong
    }
    return false
}

private fun removeSubtree(map: MindMap, id: Long) {
    val children = map.nodes.values.filter { it.get("parentId")?.takeIf { p -> !p.isJsonNull }?.asLong == id }
        .map { it.get("id").asLong }
    children.forEach { removeSubtree(map, it) }
    map.nodes.remove(id)
    map.connections.values.removeIf { c -> c.get("fromId").asLong == id || c.get("toId").asLong == id }
}

/** Copies a map's ideas and connections into [target] under new ids. */
internal fun Store.copyContent(source: MindMap, target: MindMap) {
    val ids = HashMap<Long, Long>()
    target.nodes.clear()
    source.nodes.keys.forEach { ids[it] = newId() }
    for ((id, node) in source.nodes) {
        val copy = node.deepCopy()
        copy.addProperty("id", ids[id])
        copy.get("parentId")?.takeIf { !it.isJsonNull }?.let { copy.addProperty("parentId", ids[it.asLong]) }
        target.nodes[ids[id]!!] = copy
    }
    target.rootId = ids[source.rootId]!!
    for (connection in source.connections.values) {
        val id = newId()
        val copy = connection.deepCopy()
        copy.addProperty("id", id)
        copy.addProperty("fromId", ids[connection.get("fromId").asLong])
        copy.addProperty("toId", ids[connection.get("toId").asLong])
        target.connections[id] = copy
    }
    target.themeId = source.themeId
    target.description = source.description
}

internal fun JsonElement?.asLongOrNull(): Long? = this?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }
