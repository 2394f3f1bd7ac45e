/*
 * Rebuilds an ExportFormat from JSON by reading the whole node as a tree and mapping its name
 * field to a fresh instance of the matching subclass.
 */
package com.quadaro.mindmeister.model

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.io.IOException

class ExportFormatDeserializer : StdDeserializer<ExportFormat>(ExportFormat::class.java) {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): ExportFormat {
        val oc = jp.codec as ObjectMapper

        val node = oc.readTree<JsonNode>(jp)

        // Each string must match the name its subclass passes to ExportFormat, for example "MS
        // Word" yields MSWord. A new subclass needs its own branch here, because the else branch
        // keeps the compiler from flagging the gap, and any other name raises
        // IllegalArgumentException.
        return when (node["name"].asText()) {
            "MindMeister" -> ExportFormat.MindMeister()
            "JPG" -> ExportFormat.JPG()
            "PDF" -> ExportFormat.PDF()
            "PNG" -> ExportFormat.PNG()
            "RTF" -> ExportFormat.RTF()
            "Presentation ZIP" -> ExportFormat.PresentationZIP()
            "MS PowerPoint" -> ExportFormat.MSPowerPoint()
            "MS Word" -> ExportFormat.MSWord()
            else -> throw IllegalArgumentException("The provided name does not match a sealed class of ExportFormat")
        }
    }
}
