package extensions

import java.text.ParseException
import java.util.Date

/**
 * Readers for the maps an API v1 response is parsed into. Values come as text or as numbers; a
 * missing key, JSON null or the text "null" count as no value.
 */
private fun Map<*, *>.valueOf(key: String): Any? {
    val value = this[key]
    return if (value is String && value.equals("null", ignoreCase = true)) null else value
}

fun Map<*, *>.getLongOrNull(key: String): Long? = when (val value = valueOf(key)) {
    is Number -> value.toLong()
    is String -> value.trim().toLongOrNull()
    else -> null
}

/**
 * 0 when there is no value.
 */
fun Map<*, *>.getLong(key: String): Long = getLongOrNull(key) ?: 0L

fun Map<*, *>.getInteger(key: String): Int? = when (val value = valueOf(key)) {
    is Number -> value.toInt()
    is String -> value.trim().toIntOrNull()
    else -> null
}

/**
 * 0 when there is no value.
 */
fun Map<*, *>.getInt(key: String): Int = getInteger(key) ?: 0

/**
 * 0 when there is no value.
 */
fun Map<*, *>.getFloat(key: String): Float = when (val value = valueOf(key)) {
    is Number -> value.toFloat()
    is String -> value.trim().toFloatOrNull() ?: 0f
    else -> 0f
}

/**
 * "1" and "true" (any case) are true; 0, other text and no value are false.
 */
fun Map<*, *>.getBoolean(key: String): Boolean = when (val value = valueOf(key)) {
    is Boolean -> value
    is Number -> value.toInt() == 1
    is String -> value.trim().let { it == "1" || it.equals("true", ignoreCase = true) }
    else -> false
}

fun Map<*, *>.getString(key: String): String? = valueOf(key)?.toString()

/**
 * A date written "yyyy-MM-dd HH:mm:ss" in GMT; null when there is none.
 *
 * @throws ParseException when the value is not such a date
 */
@Throws(ParseException::class)
fun Map<*, *>.getDate(key: String): Date? = parseDate(getString(key))

@Suppress("UNCHECKED_CAST")
fun Map<*, *>.getMap(key: String): Map<String, Any?>? = valueOf(key) as? Map<String, Any?>

/**
 * The entries under [key]: a list as it is, a single entry as a list of one, no value as an
 * empty list.
 */
@Suppress("UNCHECKED_CAST")
fun Map<*, *>.getList(key: String): List<Map<String, Any?>> = when (val value = valueOf(key)) {
    is List<*> -> value.filterIsInstance<Map<*, *>>() as List<Map<String, Any?>>
    is Map<*, *> -> listOf(value as Map<String, Any?>)
    else -> emptyList()
}

fun Map<*, *>.getMapList(key: String): List<Map<String, Any?>> = getList(key)
