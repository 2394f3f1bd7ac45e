/*
 * Supplies a LongSource value from the low 64 bits of a random UUID.
 */
package com.quadaro.mindmeister.data.utils

import java.util.UUID

class UuidLongSource : LongSource {
    override fun get(): Long = leastSignificantBits(UUID.randomUUID())

    fun leastSignificantBits(uuid: UUID): Long = uuid.leastSignificantBits
}
