// Stand-in for the app's own servers (API v1/v2/v3, the older form API and the accounts server):
// the small request/response layer of the loopback server, on the JDK's built-in HTTP server.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** A refusal, answered with [status] and a body in the shape the caller's API reads. */
internal class HttpError(
    val status: Int,
    val type: String,
    message: String,
    val details: JsonObject? = null,
) : Exception(message)

/** One part of a multipart body. */
internal class Part(val name: String, val fileName: String?, val contentType: String?, val data: ByteArray) {
    val text: String get() = String(data, StandardCharsets.UTF_8)
}

/** One incoming request: path without leading slash, query, body and its parsed forms. */
internal class Req(private val exchange: HttpExchange, val body: ByteArray) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath
        .split('/').filter { it.isNotEmpty() }
        .joinToString("/") { URLDecoder.decode(it, "UTF-8") }
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val contentType: String = exchange.requestHeaders.getFirst("Content-Type").orEmpty()

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    val form: Map<String, String> by lazy {
        if (contentType.startsWith("application/x-www-form-urlencoded") ||
            (contentType.isEmpty() && body.isNotEmpty() && !looksLikeJson())
        ) parseForm(String(body, StandardCharsets.UTF_8)) else emptyMap()
    }

    val json: JsonElement? by lazy {
        if (contentType.contains("json") || (contentType.isEmpty() && looksLikeJson())) {
            runCatching { JsonParser.parseString(String(body, StandardCharsets.UTF_8)) }
                .getOrElse { throw HttpError(400, "badRequest", "The body is no valid JSON") }
        } else null
    }

    val jsonObject: JsonObject get() = (json as? JsonObject) ?: JsonObject()

    val parts: List<Part> by lazy { parseMultipart() }

    /** A value from the query, the form body, the top level of a JSON body or a text part. */
    fun param(name: String): String? =
        query[name] ?: form[name]
            ?: (json as? JsonObject)?.get(name)?.takeIf { it.isJsonPrimitive }?.asString
            ?: parts.firstOrNull { it.name == name && it.fileName == null }?.text

    /** The token of an `Authorization: Bearer` header. */
    val bearer: String?
        get() = header("Authorization")?.trim()?.takeIf { it.startsWith("Bearer ", true) }
            ?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }

    private fun looksLikeJson(): Boolean {
        val first = String(body, StandardCharsets.UTF_8).trimStart().firstOrNull()
        return first == '{' || first == '['
    }

    private fun parseMultipart(): List<Part> {
        if (!contentType.startsWith("multipart/")) return emptyList()
        val boundary = contentType.split(';').map { it.trim() }
            .firstOrNull { it.startsWith("boundary=") }?.substringAfter('=')?.trim('"')
            ?: throw HttpError(400, "badRequest", "Multipart body without boundary")
        val delimiter = "--$boundary".toByteArray(StandardCharsets.ISO_8859_1)
        val result = ArrayList<Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            var partStart = start + delimiter.size
            // "--" right after the boundary closes the body
            if (partStart + 1 < body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
            partStart += 2 // CRLF
            val next = indexOf(body, delimiter, partStart)
            if (next < 0) break
            val partEnd = next - 2 // CRLF before the next boundary
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), partStart)
            if (headerEnd in partStart until partEnd) {
                val headers = String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8).split("\r\n")
                val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1).orEmpty()
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val type = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                result += Part(name, fileName?.let { URLDecoder.decode(it, "UTF-8") }, type, body.copyOfRange(headerEnd + 4, partEnd))
            }
            start = next
        }
        return result
    }
}

/** One answer. */
internal class Resp(
    val status: Int,
    val body: ByteArray,
    val contentType: String,
    val headers: Map<String, String> = emptyMap(),
)

internal fun json(element: JsonElement?, status: Int = 200): Resp =
    Resp(status, gson.toJson(element ?: JsonNull.INSTANCE).toByteArray(StandardCharsets.UTF_8), "application/json; charset=utf-8")

internal fun html(text: String, status: Int = 200): Resp =
    Resp(status, text.toByteArray(StandardCharsets.UTF_8), "text/html; charset=utf-8")

internal fun redirect(location: String): Resp = Resp(302, ByteArray(0), "text/plain", mapOf("Location" to location))

internal fun noContent(): Resp = Resp(204, ByteArray(0), "text/plain")

/** Builds a JsonObject from pairs; values may be JsonElements, strings, numbers, booleans or null. */
internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((key, value) in pairs) add(key, toJson(value))
}

internal fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> com.google.gson.JsonPrimitive(value)
    is Number -> com.google.gson.JsonPrimitive(value)
    is Boolean -> com.google.gson.JsonPrimitive(value)
    is Iterable<*> -> com.google.gson.JsonArray().apply { value.forEach { add(toJson(it)) } }
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), toJson(v)) } }
    else -> com.google.gson.JsonPrimitive(value.toString())
}

internal fun parseForm(text: String?): Map<String, String> {
    if (text.isNullOrEmpty()) return emptyMap()
    val result = LinkedHashMap<String, String>()
    for (pair in text.split('&')) {
        if (pair.isEmpty()) continue
        val key = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
        val value = if ('=' in pair) URLDecoder.decode(pair.substringAfter('='), "UTF-8") else ""
        result[key] = value
    }
    return result
}

internal fun urlEncode(text: String): String = URLEncoder.encode(text, "UTF-8")

private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - pattern.size) {
        for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
        return i
    }
    return -1
}
