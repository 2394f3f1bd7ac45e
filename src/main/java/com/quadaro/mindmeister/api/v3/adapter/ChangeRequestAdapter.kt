/*
 * Deserializes a change in two passes. It reads the "entity" and "operation" strings, maps them
 * through `deductChangeType` to a concrete generic change type, and then has the context
 * deserialize the same JSON as that type. Serialization hands the object straight back to the
 * context.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.quadaro.mindmeister.data.changes.Change
import java.lang.reflect.Type
import kotlin.reflect.jvm.javaType

class ChangeRequestAdapter : JsonSerializer<Change<*>>, JsonDeserializer<Change<*>> {
    override fun serialize(src: Change<*>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src).asJsonObject

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Change<*> {
        val source = json.asJsonObject
        // Fails if the field is missing or the name is not an exact constant name.
        val entity = Change.Entity.valueOf(source["entity"].asString)
        val operation = Change.Operation.valueOf(source["operation"].asString)

        // `javaType` keeps the type argument, so the payload is read as its concrete data class.
        return context.deserialize(json, deductChangeType(entity, operation).javaType)
    }
}
