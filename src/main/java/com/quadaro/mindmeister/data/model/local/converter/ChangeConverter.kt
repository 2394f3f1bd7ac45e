package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.fasterxml.jackson.module.kotlin.convertValue
import com.fasterxml.jackson.databind.ObjectMapper
import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.Change
import kotlin.reflect.jvm.javaType

/**
 * A TypeConverter for Room to store [Change] objects as JSON strings.
 * This converter uses Jackson to serialize given [Change] objects, read a JSON string and deduct the type from
 * this, convert this to a [Change] object again.
 */
class ChangeConverter(private val mapper: ObjectMapper) {

	@TypeConverter
	fun from(value: String): Change<*> {
		// The JSON is read as a tree first, only to pick out the entity and operation fields.
		val jsonNode = mapper.readTree(value)
		val entity: Change.Entity = mapper.convertValue<Change.Entity>(
			jsonNode.get("entity"),
		)
		val operation: Change.Operation = mapper.convertValue<Change.Operation>(
			jsonNode.get("operation"),
		)

		// Change is generic, so its payload type comes from entity and operation before the full
		// string is parsed again.
		val javaType = mapper.typeFactory.constructType(deductChangeType(entity, operation).javaType)
		return mapper.readValue<Change<*>>(value, javaType)
	}

	@TypeConverter
	fun to(change: Change<*>): String {
		return mapper.writeValueAsString(change)
	}
}
