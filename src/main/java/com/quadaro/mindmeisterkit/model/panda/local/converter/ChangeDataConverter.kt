/*
 * Stores a ChangeData value in a Room column as a JSON string, using the injected Jackson mapper
 * both to parse on read and to serialize on write.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.quadaro.mindmeisterkit.changes.panda.ChangeData

class ChangeDataConverter(private val mapper: ObjectMapper) {
    @TypeConverter
    fun from(value: String): ChangeData {
        // If the stored text is not valid JSON for ChangeData, the mapper throws and the read
        // fails.
        return mapper.readValue<ChangeData>(value)
    }

    @TypeConverter
    fun to(changeData: ChangeData): String {
        return mapper.writeValueAsString(changeData)
    }

}
