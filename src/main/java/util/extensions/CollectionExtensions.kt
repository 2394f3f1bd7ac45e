package util.extensions

/**
 * Appends all the elements to [buffer], separated using [separator] and using the given [prefix] and [postfix].
 * If the collection could be huge, you can specify a non-negative value of [limit], in which case only the first [limit]
 * elements will be appended, followed by the [truncated] string.
 */
fun <T, A : Appendable> List<T>.joinTo(
        buffer: A,
        separator: CharSequence,
        prefix: CharSequence,
        postfix: CharSequence,
        limit: Int,
        truncated: CharSequence,
        transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    // A negative limit means no limit.
    var count = 0
    for (index in indices) {
        val element = get(index)
        // The separator is written before the limit check. For [a, b, c] with limit 2 the result
        // is "a, b, ..." with a separator before the truncation marker.
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) buffer.appendElement(element, transform)
        else break
    }
    // Truncated is only appended if elements remain past the limit. An empty list gives just
    // prefix and postfix. Limit 0 on a non-empty list gives only the truncated string.
    if (limit in 0..count - 1) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

/**
 * Creates a string from all the elements separated using [separator] and using the given [prefix] and [postfix] if supplied.
 * If the collection could be huge, you can specify a non-negative value of [limit], in which case only the first [limit]
 * elements will be appended, followed by the [truncated] string (which defaults to "...").
 */
fun <T> List<T>.joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((T) -> CharSequence)? = null
): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    if (transform != null) append(transform(element))
    else if (element is CharSequence?) append(element)
    else if (element is Char) append(element)
    else append(element.toString())
}


/**
 * Throws an UnsupportedOperationException with the given [message].
 */
fun unsupported(message: String) {
    // Always throws, so a call never returns normally.
    throw UnsupportedOperationException(message)
}
