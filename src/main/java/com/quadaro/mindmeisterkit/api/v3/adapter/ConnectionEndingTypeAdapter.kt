/*
 * Maps ConnectionEndingType to and from its toInt() number; through BaseEnumAdapter, a JSON null
 * or unmatched number reads as NONE and a null value writes NONE's number.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.quadaro.mindmeisterkit.model.panda.ConnectionEndingType

class ConnectionEndingTypeAdapter: BaseIntEnumAdapter<ConnectionEndingType>(defaultValue = ConnectionEndingType.NONE) {

    override fun getJsonValue(value: ConnectionEndingType?): Int? {
        return if (value != null) value.toInt() else null
    }

    override fun getValue(jsonValue: Int): ConnectionEndingType? {
        // The first enum constant whose toInt() equals the number wins, and null means unmatched.
        return ConnectionEndingType.values().find { it.toInt() == jsonValue }
    }
}
