/*
 * Base class for Jackson value mappings. Each subclass supplies fromValue and toValue between T
 * and a plain JSON type. addToModule wraps these two hooks in StdConverter objects and registers
 * them on a SimpleModule as a delegating serializer and deserializer for clazz. Jackson then
 * writes T as Plain and reads Plain back into T through the subclass hooks.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.fasterxml.jackson.databind.deser.std.StdDelegatingDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.ser.std.StdDelegatingSerializer
import com.fasterxml.jackson.databind.util.StdConverter

abstract class JacksonConverter<T, Plain>(private val clazz: Class<T>) {

	private val serializer = object : StdConverter<T, Plain>() {
		override fun convert(value: T?) = toValue(value)
	}

	private val deserializer = object : StdConverter<Plain, T>() {
		override fun convert(value: Plain?) = fromValue(value)
	}

	fun addToModule(simpleModule: SimpleModule) {
		simpleModule
			.addSerializer(StdDelegatingSerializer(clazz, serializer))
			.addDeserializer(clazz, StdDelegatingDeserializer(deserializer))
	}

	abstract fun fromValue(value: Plain?): T?

	abstract fun toValue(value: T?): Plain?
}
