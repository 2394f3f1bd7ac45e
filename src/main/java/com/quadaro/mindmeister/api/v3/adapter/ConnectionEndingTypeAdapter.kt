/*
 * Converts connection endings through their integer keys. With NONE as the default, JSON null, an
 * unmatched int or a null value to write all become NONE, whose key is 0.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ConnectionEndingType

class ConnectionEndingTypeAdapter : BaseIntEnumAdapter<ConnectionEndingType>(defaultValue = ConnectionEndingType.NONE) {
    override fun getJsonValue(value: ConnectionEndingType?): Int? =
        value?.asJsonKey

    /**
     * Scans every constant for a key match; for example, 3 reads as `SOLID_ARROW`.
     */
    override fun getValue(value: Int): ConnectionEndingType? =
        ConnectionEndingType.values().firstOrNull { (it.asJsonKey == value) }
}
