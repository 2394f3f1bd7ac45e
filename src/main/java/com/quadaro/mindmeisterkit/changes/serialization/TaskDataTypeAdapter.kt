/*
 * Maps TaskData to and from JSON for Gson. Reading accepts two shapes for the assigned resource,
 * but writing always produces the nested-object shape, so written data reads back through the
 * object branch. The from, due and effort fields pass through unchanged as strings.
 */
package com.quadaro.mindmeisterkit.changes.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.quadaro.mindmeisterkit.changes.data.TaskData
import java.lang.reflect.Type
import json.JsonHelper

/**
 * Converter for [TaskData.from] [TaskData.due] [TaskData.effort].
 */
class TaskDataTypeAdapter : JsonDeserializer<TaskData>, JsonSerializer<TaskData> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TaskData {
        // A null element leaves every field null, giving a TaskData with no values.
        val from = json?.let { JsonHelper.getString(it, "from") }
        val due = json?.let { JsonHelper.getString(it, "due") }
        val effort = json?.let { JsonHelper.getString(it, "effort") }

        // The resource is either an object with id and name, or a name with a separate resource_id.
        val resourceElement = json?.let { JsonHelper.getJsonElement(it, "resource") }
        val resourceId: Long?
        val resourceName: String?
        if (resourceElement != null) {
            if (resourceElement.isJsonObject) {
                resourceId = JsonHelper.getLong(resourceElement, "id")
                resourceName = JsonHelper.getString(resourceElement, "name")
            } else if (resourceElement.isJsonPrimitive) {
                // In the flat shape the name is the primitive itself and the id sits beside it.
                // For example, {"resource": "Ops", "resource_id": 7} yields id 7 and name Ops.
                resourceId = JsonHelper.getLong(json, "resource_id")
                resourceName = JsonHelper.getString(json, "resource")
            } else {
                resourceId = null
                resourceName = null
            }
        } else {
            resourceId = null
            resourceName = null
        }

        // A Resource is built only when both id and name were found. One without the other drops
        // the resource entirely.
        val resource = resourceId?.let { id -> resourceName?.let { name -> TaskData.Resource(id, name) } }

        return TaskData(from, due, effort, resource)
    }

    override fun serialize(taskData: TaskData, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("from", taskData.from)
            addProperty("due", taskData.due)
            addProperty("effort", taskData.effort)
            // The resource is written as {"id", "name"} and never as resource_id. Null from, due
            // or effort values are added as JSON null.
            taskData.resource?.let { resource ->
                add("resource", JsonObject().apply {
                    addProperty("id", resource.id)
                    addProperty("name", resource.name)
                })
            }
        }
    }
}
