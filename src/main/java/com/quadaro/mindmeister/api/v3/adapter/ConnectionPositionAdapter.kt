/*
 * Converts connection positions through their integer keys. The default is null, so JSON null or
 * an unmatched int reads as null, and null writes JSON null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ConnectionPosition

class ConnectionPositionAdapter : BaseIntEnumAdapter<ConnectionPosition>(defaultValue = null) {
    override fun getJsonValue(value: ConnectionPosition?): Int? =
        value?.asJsonKey

    override fun getValue(value: Int): ConnectionPosition? =
        ConnectionPosition.values().firstOrNull { (it.asJsonKey == value) }
}
