/*
 * Turns JSON into map changes and back with Gson. Parsing runs in two steps: deserializeChange
 * reads a base Change through the ChangeTypeAdapter built from mindMapId and database.
 * deserializeConcreteChange then picks a concrete class by the change's type, parses that class
 * from the change's data string and copies the base change's metadata onto it. Two Gson instances
 * share the same base adapters, and both skip fields without the Expose annotation. Only gson also
 * carries the four response result deserializers, and each of those is given defaultGson.
 */
package com.quadaro.mindmeisterkit.changes.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddAttachmentResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddImageResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponse
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimePollResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.serialization.FilesAddAttachmentResponseResultDeserializer
import com.quadaro.mindmeisterkit.api.v1.responses.serialization.FilesAddImageResponseResultDeserializer
import com.quadaro.mindmeisterkit.api.v1.responses.serialization.RealtimeDoResponseResponseTypeAdapter
import com.quadaro.mindmeisterkit.api.v1.responses.serialization.RealtimeDoResponseResultDeserializer
import com.quadaro.mindmeisterkit.api.v1.responses.serialization.RealtimePollResponseResultDeserializer
import com.quadaro.mindmeisterkit.changes.AddAttachmentChange
import com.quadaro.mindmeisterkit.changes.AddBoundaryChange
import com.quadaro.mindmeisterkit.changes.AddCommentChange
import com.quadaro.mindmeisterkit.changes.AddConnectionChange
import com.quadaro.mindmeisterkit.changes.AddImageChange
import com.quadaro.mindmeisterkit.changes.AddVideoChange
import com.quadaro.mindmeisterkit.changes.AddVoteChange
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.ConnectionPropertiesChange
import com.quadaro.mindmeisterkit.changes.DeleteChange
import com.quadaro.mindmeisterkit.changes.EditBoundaryChange
import com.quadaro.mindmeisterkit.changes.EditCommentChange
import com.quadaro.mindmeisterkit.changes.EditVideoChange
import com.quadaro.mindmeisterkit.changes.EditVoteChange
import com.quadaro.mindmeisterkit.changes.IconChange
import com.quadaro.mindmeisterkit.changes.IdeaPropertiesChange
import com.quadaro.mindmeisterkit.changes.InsertChange
import com.quadaro.mindmeisterkit.changes.LinkChange
import com.quadaro.mindmeisterkit.changes.MapPropertiesChange
import com.quadaro.mindmeisterkit.changes.MapThemeChange
import com.quadaro.mindmeisterkit.changes.MoveChange
import com.quadaro.mindmeisterkit.changes.NoteChange
import com.quadaro.mindmeisterkit.changes.RemoveAttachmentChange
import com.quadaro.mindmeisterkit.changes.RemoveBoundaryChange
import com.quadaro.mindmeisterkit.changes.RemoveChange
import com.quadaro.mindmeisterkit.changes.RemoveCommentChange
import com.quadaro.mindmeisterkit.changes.RemoveConnectionChange
import com.quadaro.mindmeisterkit.changes.RemoveImageChange
import com.quadaro.mindmeisterkit.changes.RemoveVideoChange
import com.quadaro.mindmeisterkit.changes.RemoveVoteChange
import com.quadaro.mindmeisterkit.changes.RenameChange
import com.quadaro.mindmeisterkit.changes.RepositionChange
import com.quadaro.mindmeisterkit.changes.ResizeImageChange
import com.quadaro.mindmeisterkit.changes.TaskChange
import com.quadaro.mindmeisterkit.changes.TextStyleChange
import com.quadaro.mindmeisterkit.changes.TitleChange
import com.quadaro.mindmeisterkit.changes.ToggleOpenChange
import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.extensions.fetchNode

import java.util.Date

/**
 * Each of the two Gson builders below creates its own ChangeTypeAdapter from mindMapId and
 * database, so both instances read Change objects against the same map and database.
 */
class ChangeParser(val mindMapId: Long, val database: Database) {

    /**
     * Gson without the response deserializers; it is handed to the deserializers registered on [gson].
     */

    private val defaultGson = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .registerTypeAdapter(Change::class.java, ChangeTypeAdapter(mindMapId, database))
            .registerTypeAdapter(RealtimeDoResponse.Response::class.java, RealtimeDoResponseResponseTypeAdapter())
            .registerTypeAdapter(TaskData::class.java, TaskDataTypeAdapter())
            .create()

    /**
     * This is built after defaultGson because Kotlin runs property initializers in declaration
     * order; placed above it, the deserializers would receive null instead of a Gson. Since
     * defaultGson lacks the four result deserializers, any parsing they delegate to it does not
     * come back into them. The first four registrations repeat those of defaultGson, so a change
     * to one list changes how Date, Change, Response and TaskData are read only where it is made.
     */
    val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .registerTypeAdapter(Change::class.java, ChangeTypeAdapter(mindMapId, database))
            .registerTypeAdapter(RealtimeDoResponse.Response::class.java, RealtimeDoResponseResponseTypeAdapter())
            .registerTypeAdapter(TaskData::class.java, TaskDataTypeAdapter())
            .registerTypeAdapter(
                RealtimeDoResponseResult::class.java,
                RealtimeDoResponseResultDeserializer(defaultGson)
            )
            .registerTypeAdapter(
                RealtimePollResponseResult::class.java,
                RealtimePollResponseResultDeserializer(defaultGson)
            )
            .registerTypeAdapter(
                FilesAddImageResponseResult::class.java,
                FilesAddImageResponseResultDeserializer(defaultGson)
            )
            .registerTypeAdapter(
                FilesAddAttachmentResponseResult::class.java,
                FilesAddAttachmentResponseResultDeserializer(defaultGson)
            )
            .create()

    /**
     * Deserializes a base `Change`. It needs to be converted to a concrete change with [deserializeConcreteChange].
     * @param json A JSON String that represents a `Change`.
     * @return Returns the base `Change`.
     *
     */
    fun deserializeChange(json: String): Change {
        // Parsed with gson, so the adapter registered for Change decides how the base fields are
        // read; no concrete subclass is produced here.
        return gson.fromJson(json, Change::class.java)
    }

    /**
     * Converts a base `Change` to its concrete subclass.
     * @param change Change that needs to be converted.
     * @return Returns the concrete `Change`, or `null` if the change has no type.
     */
    fun deserializeConcreteChange(change: Change): Change? {
        // The elvis return leaves the function with null when type is absent, so the when below
        // sees a non-null type; since it has no else branch, every ChangeType value needs a branch
        // here or the code does not compile.
        return when (change.type ?: return null) {
            // Each branch parses only the change's data string, not the outer JSON, into the
            // matching class; Gson returns null for a null data string, and then the apply below
            // is skipped and the method returns null.
            ChangeType.ADD_ATTACHMENT -> gson.fromJson(change.data, AddAttachmentChange::class.java)
            ChangeType.ADD_CONNECTION -> gson.fromJson(change.data, AddConnectionChange::class.java)
            ChangeType.CONNECTION_PROPERTIES -> gson.fromJson(change.data, ConnectionPropertiesChange::class.java)
            ChangeType.REMOVE_CONNECTION -> gson.fromJson(change.data, RemoveConnectionChange::class.java)
            ChangeType.ADD_IMAGE -> gson.fromJson(change.data, AddImageChange::class.java)
            ChangeType.INSERT -> gson.fromJson(change.data, InsertChange::class.java)
            ChangeType.LINK -> gson.fromJson(change.data, LinkChange::class.java)
            ChangeType.NOTE -> gson.fromJson(change.data, NoteChange::class.java)
            ChangeType.RENAME -> gson.fromJson(change.data, RenameChange::class.java)
            ChangeType.TITLE -> gson.fromJson(change.data, TitleChange::class.java)
            ChangeType.IDEA_PROPERTIES -> gson.fromJson(change.data, IdeaPropertiesChange::class.java)
            ChangeType.ICON -> gson.fromJson(change.data, IconChange::class.java)
            ChangeType.TOGGLE_OPEN -> gson.fromJson(change.data, ToggleOpenChange::class.java)
            ChangeType.MAP_PROPERTIES -> gson.fromJson(change.data, MapPropertiesChange::class.java)
            ChangeType.REPOSITION -> gson.fromJson(change.data, RepositionChange::class.java)
            ChangeType.MOVE -> gson.fromJson(change.data, MoveChange::class.java)
            ChangeType.REMOVE -> gson.fromJson(change.data, RemoveChange::class.java)
            ChangeType.DELETE -> gson.fromJson(change.data, DeleteChange::class.java)
            ChangeType.REMOVE_IMAGE -> gson.fromJson(change.data, RemoveImageChange::class.java)
            ChangeType.RESIZE_IMAGE -> gson.fromJson(change.data, ResizeImageChange::class.java)
            ChangeType.REMOVE_ATTACHMENT -> gson.fromJson(change.data, RemoveAttachmentChange::class.java)
            ChangeType.TEXT_STYLE -> gson.fromJson(change.data, TextStyleChange::class.java)
            ChangeType.MAP_THEME -> gson.fromJson(change.data, MapThemeChange::class.java)
            ChangeType.ADD_VOTE -> gson.fromJson(change.data, AddVoteChange::class.java)
            ChangeType.EDIT_VOTE -> gson.fromJson(change.data, EditVoteChange::class.java)
            ChangeType.REMOVE_VOTE -> gson.fromJson(change.data, RemoveVoteChange::class.java)
            ChangeType.ADD_COMMENT -> gson.fromJson(change.data, AddCommentChange::class.java)
            ChangeType.EDIT_COMMENT -> gson.fromJson(change.data, EditCommentChange::class.java)
            ChangeType.REMOVE_COMMENT -> gson.fromJson(change.data, RemoveCommentChange::class.java)
            ChangeType.ADD_VIDEO -> gson.fromJson(change.data, AddVideoChange::class.java)
            ChangeType.EDIT_VIDEO -> gson.fromJson(change.data, EditVideoChange::class.java)
            ChangeType.REMOVE_VIDEO -> gson.fromJson(change.data, RemoveVideoChange::class.java)
            ChangeType.ADD_BOUNDARY -> gson.fromJson(change.data, AddBoundaryChange::class.java)
            ChangeType.EDIT_BOUNDARY -> gson.fromJson(change.data, EditBoundaryChange::class.java)
            ChangeType.REMOVE_BOUNDARY -> gson.fromJson(change.data, RemoveBoundaryChange::class.java)
            ChangeType.TASK -> gson.fromJson(change.data, TaskChange::class.java)
        }
            ?.apply {
                // The concrete object was built from data alone, so the base change's metadata is
                // copied over here; otherwise these fields would keep whatever parsing data left
                // in them.
                type = change.type
                // The raw data string is kept on the concrete change too, so it still holds the
                // payload it was parsed from.
                data = change.data
                id = change.id
                isRemote = change.isRemote
                committed = change.committed
                executed = change.executed
                // mapId comes from the base change, not from the parser's own mindMapId.
                mapId = change.mapId
                ownerId = change.ownerId
                nodeId = change.nodeId
                userId = change.userId
                // For example, a node found with onlineID null and a change nodeId of 42 gives
                // ideaId 42, while a node with onlineID 7 gives 7; the catch takes any Exception
                // that fetchNode throws, not only a missing node.
                ideaId = try {
                    // Prefer the node's online ID, falling back to the local node ID
                    val node = change.fetchNode()
                    node.onlineID ?: change.nodeId
                } catch (e: Exception) {
                    // Node lookup failed: keep the ideaId stored on the change
                    change.ideaId
                }
            }
    }

    /**
     * Gson's toJson(Object) uses the runtime class, so a concrete subclass is written from its
     * Expose fields rather than through the adapter registered for the exact Change class; any
     * Date field still goes through DateTypeAdapter.
     */
    fun serialize(change: Change) = gson.toJson(change)
}
