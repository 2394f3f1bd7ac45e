/*
 * Turns one remote change, given as a JSON object, into a Change entity linked to local map, node
 * and person rows found through the Database. deserialize reads type, user_id and idea_id, and
 * uses extractNestedUserId when user_id is missing or null. It stores the whole incoming object as
 * the change's data. The map is always looked up by the mindMapId given at construction, so every
 * change this adapter yields belongs to that one map.
 */
package com.quadaro.mindmeisterkit.changes.serialization

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchOwner
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNode
import java.lang.reflect.Type

class ChangeTypeAdapter(
        private val mindMapId: Long,
        val database: Database
) : JsonDeserializer<Change> {

    /**
     * Sometimes the remote insert changes dont have a specified user id, so we have to parse it out of the data object
     */
    private fun extractNestedUserId(type: String, jsonObject: JsonObject): Long? {
        // Types that ChangeType.from does not recognise return null at once, so no user id is
        // recovered for them.
        val changeType = ChangeType.from(type) ?: return null
        var originalUserId: Long? = null

        // Find the user id while inserting a new node.
        if (changeType == ChangeType.INSERT && jsonObject.has("new_data")) {
            val dataObject = jsonObject.getAsJsonObject("new_data")
            if (dataObject.has("modifiedBy")) {
                val modifiedBy = dataObject.getAsJsonPrimitive("modifiedBy")

                // Only a numeric modifiedBy is taken. For example, new_data {"modifiedBy": 42} on
                // an INSERT yields 42, while a string value leaves the result null.
                if (modifiedBy.isNumber) {
                    originalUserId = modifiedBy.asLong
                }
            }
        }

        return originalUserId
    }

    @Throws(Exception::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Change? {
        try {
            val jsonObject = json?.asJsonObject ?: return null
            val type = jsonObject.getAsJsonPrimitive("type")?.asString ?: return null
            // A user_id key that is present but JSON null counts as missing, so the nested
            // fallback also applies to it.
            val userId: Long? = if (jsonObject.has("user_id") && !jsonObject.get("user_id").isJsonNull) {
                jsonObject.getAsJsonPrimitive("user_id")?.asLong
            } else {
                extractNestedUserId(type, jsonObject)
            }
            val ideaId: Long? = if (jsonObject.has("idea_id") && !jsonObject.get("idea_id").isJsonNull) {
                jsonObject.getAsJsonPrimitive("idea_id")?.asLong
            } else {
                null
            }

            // Re-serializes the complete incoming object with a default Gson that has none of this
            // adapter's registrations.
            val serializedChangeObject = GsonBuilder().create().toJson(jsonObject)

            val change = Change().apply {
                this.type = ChangeType.from(type)
                isRemote = true

                val mindMap = database.mindMapRepository.findById(mindMapId) ?: throw IllegalStateException("Cannot deserialize change without a MindMap.")
                mapId = mindMap.id

                // Try to find node based on onlineId. If there is no ideaId available, get the root node.
                if (ideaId != null) {
                    val node = database.nodeRepository.findByOnlineId(ideaId)
                    if (node != null) nodeId = node.id
                    this.ideaId = ideaId
                } else {
                    // With no idea_id, the change is attached to the map's root node, and ideaId
                    // is copied from that node. fetchMap is called on the change being built,
                    // after mapId has been assigned.
                    val node = fetchMap().fetchRootNode()
                    nodeId = node.id
                    this.ideaId = node.onlineID
                }

                // If userId is null or matches no local person, the map owner is used for ownerId.
                // userId is still stored as it was read, so ownerId and userId may name different
                // people.
                val person = userId?.let { database.personRepository.findByOnlineId(it) } ?: fetchMap().fetchOwner()
                if (person != null) this.ownerId = person.onlineID
                this.userId = userId

                this.data = serializedChangeObject
            }

            return change
        } catch (exception: Exception) {
            // Every failure, including the missing-map IllegalStateException, is wrapped with the
            // raw JSON text so the failing change can be seen.
            throw Exception("Could not parse change: " + (json?.asJsonObject?.toString() ?: ""), exception)
        }
    }
}
