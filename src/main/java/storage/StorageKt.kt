/*
 * Typed helpers over Storage. writeSerialized encodes a value with the given serializer into a
 * JSON element before calling write. readSerialized decodes what read returns and passes null
 * straight through.
 */
package storage

import java.io.IOException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

@Throws(IOException::class)
fun <T> Storage.readSerialized(fileName: String, serializer: KSerializer<T>): T? {
    val element = read(fileName) ?: return null
    return Json.decodeFromJsonElement(serializer, element)
}

@Throws(IOException::class)
internal fun <T> Storage.writeSerialized(fileName: String, content: T, serializer: KSerializer<T>) {
    write(fileName, Json.encodeToJsonElement(serializer, content))
}
