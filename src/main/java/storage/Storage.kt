/*
 * Contract for storing and loading named JSON elements; read may return null when nothing is
 * stored.
 */
package storage

import java.io.IOException
import kotlinx.serialization.json.JsonElement

interface Storage {

    @Throws(IOException::class)
    fun write(fileName: String, content: JsonElement)

    @Throws(IOException::class)
    fun read(fileName: String): JsonElement?
}
