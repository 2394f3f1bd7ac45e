/*
 * Maps ConnectionPosition to and from its toInt() number; with no default, a JSON null reads as
 * null, an unmatched number is logged and reads as null, and null writes JSON null.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition

class ConnectionPositionAdapter: BaseIntEnumAdapter<ConnectionPosition>(defaultValue = null) {

    override fun getJsonValue(value: ConnectionPosition?): Int? {
        return if (value != null) value.toInt() else null
    }

    override fun getValue(jsonValue: Int): ConnectionPosition? {
        return ConnectionPosition.values().find { it.toInt() == jsonValue }
    }
}
